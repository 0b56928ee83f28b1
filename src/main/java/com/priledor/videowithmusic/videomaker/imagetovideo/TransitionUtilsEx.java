/*
 * Holds a single mutable Theme_Online reference, null until assigned.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.models.theme_online.Theme_Online;

public class TransitionUtilsEx {
    public Theme_Online mTheme;
}
