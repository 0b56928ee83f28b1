/*
 * Wraps sticker catalogue requests through Retrofit and sticker file downloads through
 * AndroidNetworking. Nothing is returned directly: each request finishes later in a callback
 * object that is handed this instance, along with the caller's result function or
 * DownLoadCallback. downloadGif also records the item's type and name in AppConst_class globals
 * before the download starts.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.androidnetworking.AndroidNetworking
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.interfaces.music.ServiceInterface
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifSticker
import com.priledor.videowithmusic.videomaker.retro.RetrofitInstance
import com.google.gson.Gson

/** GIF stickers (server module 73): categories, the stickers of one category, and downloads. */
class GifUtils {
    /**
     * One Gson per instance, shared with the callbacks that receive this object.
     */
    val gson = Gson()

    fun getGifCategory(result: (ArrayList<DataCategory>) -> Unit) {
        // A new service proxy is built on every call, and the list reaches result only through
        // GifCategoryCallback.
        RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
            .getCategory("73")
            .enqueue(GifCategoryCallback(this, result))
    }

    /**
     * parentId goes both into the request and to GifListCallback, so the callback knows which
     * category the answer belongs to.
     */
    fun getGif(parentId: String, result: (ArrayList<GifSticker>) -> Unit) {
        RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
            .getItem("73", parentId)
            .enqueue(GifListCallback(this, parentId, result))
    }

    /** Saves the sticker as FOLDER_TEMP_GIF + name, where GifListCallback looks for it. */
    fun downloadGif(gif: GifSticker, callback: DownLoadCallback? = null) {
        // These globals are overwritten by each new download, so they describe only the latest
        // one.
        AppConst_class.current_type_download = "Gif"
        AppConst_class.current_name_item_download = gif.name
        MainActivity_.logEvent("ItemDownloadShow", "Gif", gif.name)
        // The folder is created before the download is queued, because the file is written into
        // it.
        PhotorTool.createFolder(AppConst_class.FOLDER_TEMP_GIF)
        // The request shares MusicUtils.MUSIC_DOWNLOAD_TAG with music downloads, so cancelling
        // that tag in AndroidNetworking stops sticker downloads too.
        AndroidNetworking.download(gif.image, AppConst_class.FOLDER_TEMP_GIF, gif.name)
            .setTag(MusicUtils.MUSIC_DOWNLOAD_TAG)
            .build()
            .setDownloadProgressListener(GifDownloadProgressListener(this, callback))
            .startDownload(GifDownloadListener(gif, callback))
    }

    /** The text after the last '/', e.g. "a/b/c.gif" gives "c.gif". */
    fun getNameUrl(url: String): String {
        // With no '/', lastIndexOf gives -1 and the whole string is returned. A URL ending in '/'
        // gives "".
        return url.substring(url.lastIndexOf('/') + 1, url.length)
    }
}
