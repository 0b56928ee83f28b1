/*
 * Finishes a transition download started by GifTransitionUtils.downloadTransition. On success it
 * logs the event and passes the callback a GifTransition built from the original, marked local and
 * pointing at the saved file. On error it hides the progress dialog and reports failure.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.models.GifTransition

internal class TransitionDownloadListener(
    private val gif: GifTransition,
    private val callback: GifTransitionUtils.DownLoadCallback?
) : DownloadListener {

    override fun onDownloadComplete() {
        MainActivity_.logEvent("ItemDownloadSuccess", "Transition", gif.displayName)
        val gifCallBack = GifTransition(gif)
        // Built by the same plain concatenation TransitionGetGifCallback uses for its existence
        // check, so the two agree on where the file lives.
        gifCallBack.path = AppConst_class.FOLDER_JSON + gif.displayName + ".gif"
        gifCallBack.localFile = true
        // With a null callback the download still completes and is logged, but nobody receives the
        // result.
        callback?.complete(gifCallBack)
    }

    /**
     * This mirrors the rejected-name branch of downloadTransition: hide the dialog, log the failure, then
     * report the error.
     */
    override fun onError(anError: ANError) {
        Log.e("kkk..", ".........onError.....hideDialogConnect..1111..")
        DownloadProgressDialog.getInstance().hideDialogConnect()
        MainActivity_.logEvent("ItemDownloadFailed", "Transition", gif.displayName)
        callback?.error()
    }
}
