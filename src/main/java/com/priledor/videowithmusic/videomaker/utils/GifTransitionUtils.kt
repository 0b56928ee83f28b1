/*
 * Loads transition GIF listings and their categories from the Retrofit ServiceInterface, and
 * downloads a chosen GIF into AppConst_class.FOLDER_JSON with AndroidNetworking. Answers are
 * handled by separate callback and listener classes that get this instance and use its shared gson
 * and getNameUrl. downloadTransition first records the current item in AppConst_class globals,
 * then refuses names that leave the folder, then starts the download with progress and completion
 * listeners. The caller only hears of the outcome through DownLoadCallback.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.androidnetworking.AndroidNetworking
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.interfaces.music.ServiceInterface
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.retro.RetrofitInstance
import com.google.gson.Gson
import java.io.File

class GifTransitionUtils {

    /**
     * Shared by the response callbacks to parse each item's JSON content.
     */
    val gson = Gson()

    /**Downloads the transition GIF into the JSON folder as "<displayName>.gif"*/
    fun downloadTransition(gif: GifTransition, callback: (DownLoadCallback?) = null) {

        // These globals are set before the name check, so a refused download still leaves them
        // naming this item.
        AppConst_class.current_type_download = "Transition"
        AppConst_class.current_name_item_download = gif.displayName

        MainActivity_.logEvent("ItemDownloadShow", "Transition", gif.displayName)

        PhotorTool.createFolder(AppConst_class.FOLDER_JSON)
        // A displayName such as "../x" resolves outside the folder. No request is made then: the
        // dialog is hidden and error is reported at once.
        if (!isInsideFolder(AppConst_class.FOLDER_JSON, "${gif.displayName}.gif")) {
            DownloadProgressDialog.getInstance().hideDialogConnect()
            MainActivity_.logEvent("ItemDownloadFailed", "Transition", gif.displayName)
            callback?.error()
            return
        }
        // Tagged with the music download tag, so anything that cancels downloads by that tag also
        // reaches this one.
        AndroidNetworking.download(
            gif.image,
            AppConst_class.FOLDER_JSON,
            "${gif.displayName}.gif"
        ).setTag(MusicUtils.MUSIC_DOWNLOAD_TAG)
            .build()
            .setDownloadProgressListener(
                TransitionProgressListener(
                    this,
                    callback
                )
            )
            .startDownload(
                TransitionDownloadListener(
                    gif,
                    callback
                )
            )
    }


    fun getGif(
        parentId: String, result: (ArrayList<GifTransition>) -> Unit
    ) {
        /** Asynchronous request for the items of parentId */


        val service = RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
        // Uses the same fixed first argument as getGifCategory. TransitionGetGifCallback puts a
        // "none" entry ahead of the server items.
        val call = service.getItem("120", parentId)
        call.enqueue(
            TransitionGetGifCallback(
                this,
                result
            )
        )
    }

    /** Lấy categories về*/
    fun getGifCategory(
        result: (List<DataCategory>) -> Unit
    ) {

        /** Asynchronous request for the categories */
        val service = RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
        val call = service.getCategory("120")
        call.enqueue(
            TransitionCategoryCallback(
                this,
                result
            )
        )

    }


    /**
     * Keeps the text after the last '/', so "a/b/c.gif" gives "c.gif". With no '/', lastIndexOf
     * gives -1, the substring starts at 0 and the whole string comes back.
     */
    fun getNameUrl(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1, url.length)
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator stops a sibling such
     * as "jsonX" from matching the base "json". A name of "." resolves to the base itself and is
     * refused.
     */
    private fun isInsideFolder(folder: String, fileName: String): Boolean {
        val base = File(folder).canonicalFile
        val target = File(base, fileName).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }


    /**
     * Every member has an empty default, so implementers override only the events they need.
     */
    interface DownLoadCallback {
        fun complete(gif: GifTransition) {}
        fun error() {}
        fun progress(download: Long, total: Long) {}
    }

}
