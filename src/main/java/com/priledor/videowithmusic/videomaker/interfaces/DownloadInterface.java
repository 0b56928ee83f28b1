/*
 * Callback with a single no-argument method, called to signal completion.
 */
package com.priledor.videowithmusic.videomaker.interfaces;

public interface DownloadInterface {
    void complete();
}
