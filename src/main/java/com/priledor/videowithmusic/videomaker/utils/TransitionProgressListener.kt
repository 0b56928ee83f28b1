/*
 * Passes AndroidNetworking download progress for a transition GIF to the optional
 * DownLoadCallback. With no callback the progress is dropped.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.androidnetworking.interfaces.DownloadProgressListener

internal class TransitionProgressListener(
    private val utils: GifTransitionUtils,
    private val callback: GifTransitionUtils.DownLoadCallback?
) : DownloadProgressListener {

    /**
     * Bytes received so far and the total, passed unchanged.
     */
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        callback?.progress(bytesDownloaded, totalBytes)
    }
}
