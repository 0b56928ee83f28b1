/*
 * Forwards byte progress from the networking library to the optional MusicUtils callback, and does
 * nothing when it is null.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.androidnetworking.interfaces.DownloadProgressListener

class MusicDownloadProgressListener (
    val utils: MusicUtils,
    val callback: MusicUtils.DownLoadCallback?
) : DownloadProgressListener{
    override fun onProgress(download: Long, total: Long) {
        callback?.progress(download, total)
    }
}
