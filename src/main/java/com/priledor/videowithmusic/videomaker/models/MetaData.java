package com.priledor.videowithmusic.videomaker.models;

import java.io.Serializable;

/**
 * The meta part of a NetResponse; the replies the app reads carry none it uses.
 */
public class MetaData implements Serializable {
}
