package com.priledor.videowithmusic.videomaker.utils

import com.androidnetworking.interfaces.DownloadProgressListener

internal class TransitionProgressListener(
    private val utils: GifTransitionUtils,
    private val callback: GifTransitionUtils.DownLoadCallback?
) : DownloadProgressListener {

    /**
     * n is bytes received so far and n2 the total, passed unchanged.
     */
    override fun onProgress(n: Long, n2: Long) {
        callback?.progress(n, n2)
    }
}
