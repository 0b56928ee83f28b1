/*
 * Logs each download progress event from the AndroidNetworking progress listener, together with
 * the callback it holds, then forwards the byte counts to that callback; when the callback is null
 * the event is only logged.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.androidnetworking.interfaces.DownloadProgressListener

internal class GifDownloadProgressListener(
    private val utils: GifUtils,
    private val callback: DownLoadCallback?
) : DownloadProgressListener {

    init {
        Log.e("kkk...", "..............GifUtils\$downloadMp3\$1...........")
    }

    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        Log.e("kkk...", "..............n..........." + bytesDownloaded)
        Log.e("kkk...", "..............n2..........." + totalBytes)
        Log.e("kkk...", "..............\$callback..........." + callback)
        // Counts reach the callback as the library gave them, after the log lines above.
        callback?.progress(bytesDownloaded, totalBytes)
    }
}
