/*
 * Handles the end of one GIF sticker download and reports it to an optional DownLoadCallback. On
 * success it hands over a copy of the sticker that points at the downloaded file. On failure it
 * hides the shared download progress dialog, records an analytics event and calls error. With a
 * null callback, only the logging and events happen.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.models.GifSticker

class GifDownloadListener(
    val gif: GifSticker,
    val callback: DownLoadCallback?
) : DownloadListener {

    init {
        Log.e("kkk...", "..............\$gif..........." + gif)
        Log.e("kkk...", "..............\$callback..........." + callback)
    }

    override fun onDownloadComplete() {
        Log.e("kkk...", "..............onDownloadComplete...........")
        MainActivity_.logEvent("ItemDownloadSuccess", "Gif", gif.name)
        // Copy of the sticker pointing at the downloaded local file
        val item = GifSticker(gif)
        // The downloaded sticker points at FOLDER_TEMP_GIF + name, the same path GifListCallback
        // checks to reuse files that are already downloaded.
        item.image = AppConst_class.FOLDER_TEMP_GIF + gif.name
        // Marking the copy as local matches how GifListCallback flags stickers whose file it finds
        // on disk, so both paths yield the same shape of item.
        item.localFile = true
        callback?.complete(item)
    }

    override fun onError(anError: ANError?) {
        Log.e("kkk..", "..............ANError.............." + anError)
        Log.e("kkk..", ".........onError..adfsdfsdfd...hideDialogConnect....")
        // Only the error path hides the progress dialog in this class.
        DownloadProgressDialog.getInstance().hideDialogConnect()
        val name = gif.name
        Log.e("kkk..", "..............name..............." + name)
        MainActivity_.logEvent("ItemDownloadFailed", "Gif", name)
        callback?.let {
            Log.e("kkk..", "...............downLoadCallback.error()..............." + it.toString())
            it.error()
        }
    }
}
