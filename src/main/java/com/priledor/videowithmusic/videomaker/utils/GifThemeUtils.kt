/*
 * Fetches theme lists and downloads theme packages. downloadTheme checks the name and downloads
 * the zip, passing progress on to the callback. It then unzips the archive on a background thread,
 * and only after that marks the GifTheme as local and reports it complete. getGif and
 * getGifCategory query the server with the fixed "121" argument and hand their results to a
 * lambda. getGifCategory also caches the category list with Hawk and falls back to that cache when
 * the request fails. Analytics events record the start, success and failure of a download.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef
import com.priledor.videowithmusic.videomaker.interfaces.music.ServiceInterface
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.priledor.videowithmusic.videomaker.models.CategoryItem
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.DataModule
import com.priledor.videowithmusic.videomaker.models.DataItem
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.retro.RetrofitInstance
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class GifThemeUtils {
    val gson = Gson()
    fun downloadTheme(gif: GifTheme, callback: DownLoadCallback? = null) {
        // These shared fields are set before the name check below, so they also hold a name that
        // is then rejected.
        AppConst_class.current_type_download = "Themes"
        AppConst_class.current_name_item_download = gif.name
        MainActivity_.logEvent("ItemDownloadShow", "Themes", gif.name)
        // The theme name becomes both a file name and a folder name, so any name that resolves
        // outside the two base folders stops here. For example, "../x" moves the extract path out
        // of PATH_FOLDER_EXTRACT_THEMES, so the dialog is hidden, error is called and nothing is
        // downloaded.
        if (!isInsideFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP, "${gif.name}.zip") ||
            !isInsideFolder(GlobalDef.PATH_FOLDER_EXTRACT_THEMES, "${gif.name}")
        ) {
            DownloadProgressDialog.getInstance().hideDialogConnect()
            callback?.error()
            return
        }
        PhotorTool.createFolder(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP)
        // zipName is kept on the object because the unzip step reads it back to find the archive.
        gif.zipName = "${gif.name}.zip"
        AndroidNetworking.download(
            gif.otherFile,
            GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP,
            gif.zipName
        )
            .setTag(MUSIC_DOWNLOAD_TAG)
            .build()
            .setDownloadProgressListener { bytesDownloaded, totalBytes ->
                callback?.progress(bytesDownloaded, totalBytes)
            }
            .startDownload(object : DownloadListener {
                // At this point the zip is only on disk; the theme counts as local only in
                // onCompleted, after the unzip.
                override fun onDownloadComplete() {
                    MainActivity_.logEvent(
                        "ItemDownloadSuccess",
                        "Themes",
                        gif.name
                    )
                    PhotorTool.createFolder(GlobalDef.PATH_FOLDER_EXTRACT_THEMES)
                    PhotorThread.getInstance()
                        .runBackground(object :
                            PhotorThread.IBackground {
                            override fun doingBackground() {
                                //giai nen product
                                ZipFileUtils.unzip(
                                    GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP + gif.zipName,
                                    GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + gif.name
                                )
                            }

                            // themePath is set to the same folder doingBackground extracts into,
                            // and complete receives the updated gif.
                            override fun onCompleted() {
                                gif.themePath =
                                    GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + gif.name
                                gif.localFile = true
                                callback?.complete(gif)
                            }

                            override fun onCancel() {
                            }
                        })

                }

                // Only the failure paths, here and at the name check, hide the connect dialog; the
                // success path does not touch it.
                override fun onError(anError: ANError?) {
                    Log.e("kkk..", ".........onError.....hideDialogConnect....")
                    DownloadProgressDialog.getInstance().hideDialogConnect()
                    MainActivity_.logEvent(
                        "ItemDownloadFailed",
                        "Themes",
                        gif.name
                    )
                    callback?.error()
                }
            })
    }

    /**
     * Canonical paths resolve ".." and links, so this compares real locations. A child passes when
     * it equals the base or starts with the base plus a separator. A sibling such as base2 fails
     * that separator test.
     */
    private fun isInsideFolder(base: String, child: String): Boolean {
        val baseFile = File(base).canonicalFile
        val childFile = File(base, child).canonicalFile
        return childFile.path == baseFile.path ||
                childFile.path.startsWith(baseFile.path + File.separator)
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    interface DownLoadCallback {
        fun progress(download: Long, total: Long) {}
        fun complete(gif: GifTheme) {}
        fun error() {}
    }

    companion object {
        /**
         * Tags the download request, so AndroidNetworking can cancel it by this tag.
         */
        const val MUSIC_DOWNLOAD_TAG = "music_download_tag"
    }

    /**
     * result gets the "none" entry and the themes of parentId, each marked local when its folder
     * is already extracted (ThemeGetGifCallback). On failure it gets the list last cached for
     * parentId, if any.
     */
    fun getGif(parentId: String,  result: ((ArrayList<GifTheme>) -> Unit)) {
        // enqueue returns at once, so result never runs before getGif returns.
        val service = RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
        service.getItem("121", parentId)
            .enqueue(ThemeGetGifCallback(this, parentId, result))
    }
    /**
     * Takes everything after the last slash, so "a/b/c.zip" gives "c.zip". A string with no slash
     * comes back whole, because lastIndexOf gives -1.
     */
    fun getNameUrl(url: String): String {
        val lastIndexOf = url.lastIndexOf('/')
        return url.substring(lastIndexOf + 1, url.length)
    }
    fun getGifCategory( result: (List<DataCategory>?) -> Unit) {

            Log.e("kkk.....", ".............function1......if... ::: $result")
            val service = RetrofitInstance.getRetrofit().create(ServiceInterface::class.java)
            service.getCategory("121")
                .enqueue(object : Callback<DataModule<DataItem>> {
                    // On failure, result gets the cached list, or null when nothing or only an
                    // empty list is cached, so callers see null only on this path.
                    override fun onFailure(call: Call<DataModule<DataItem>>, t: Throwable) {
                        MainActivity_.logEvent("SS_Themes_LoadFailed")
                        VideoLog.d("nam21", "failed")
                        val listCategoryFromSharedPref =
                            Hawk.get<List<DataCategory>>("KEY_LIST_CATE_THEME")
                        if (listCategoryFromSharedPref == null || listCategoryFromSharedPref.isEmpty()) {
                            result.invoke(null)
                        } else {
                            result.invoke(listCategoryFromSharedPref)
                        }
                    }


                    override fun onResponse(
                        call: Call<DataModule<DataItem>>,
                        response: Response<DataModule<DataItem>>
                    ) {
                        Log.e("kkk.....", ".............function1......onResponse... ::: ")
                        Log.d("nam2", "onResponse")
                        MainActivity_.logEvent("SS_Themes_LoadSucces")
                        // body() is null for a non-2xx answer, which makes results null, so result
                        // then receives an empty list rather than null.
                        val dataModule = response.body()
                        Log.e(
                            "kkk.....",
                            ".............dataModule......dataModule... ::: $dataModule"
                        )
                        val results = dataModule?.data?.results
                        val list = ArrayList<DataCategory>()

                        if (results != null) {
                            // Each item's content is a JSON string parsed into CategoryItem. The
                            // item's id as a string and the parsed name form one DataCategory,
                            // kept in server order.
                            for (category_item in results) {
                                //category_item content
                                val category = gson.fromJson(
                                    category_item.content,
                                    CategoryItem::class.java
                                )
                                Log.e("kkk.....", ".............category......category... ::: $category")

                                list.add(
                                    DataCategory(
                                        category_item.id.toString(),
                                        category.name
                                    )
                                )
                            }
                        }
                        Log.d("nam2", "list $list")
                        // The list is cached for the onFailure fallback, only when the server sent
                        // results, so an error answer keeps the last list.
                        if (results != null) Hawk.put("KEY_LIST_CATE_THEME", list)
                        result.invoke(list)

                    }

                })

    }
}
