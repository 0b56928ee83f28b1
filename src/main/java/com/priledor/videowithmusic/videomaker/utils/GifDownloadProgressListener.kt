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

    /**
     * Both counts are logged on every progress tick. With a null callback, the logging is all that
     * happens.
     */
    override fun onProgress(n: Long, n2: Long) {
        Log.e("kkk...", "..............n..........." + n)
        Log.e("kkk...", "..............n2..........." + n2)
        Log.e("kkk...", "..............\$callback..........." + callback)
        callback?.progress(n, n2)
    }
}
