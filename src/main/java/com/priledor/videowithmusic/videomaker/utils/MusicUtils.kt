/*
 * Lists music categories and tracks through the Retrofit ServiceInterface and downloads MP3 files
 * into FOLDER_TEMP_MUSIC with AndroidNetworking. The listing calls are asynchronous:
 * MusicListCallback and MusicCategoryCallback receive this instance and the caller's lambda. A
 * download reports progress through an inline listener and its outcome through
 * MusicDownloadListener, both to the same optional DownLoadCallback.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.interfaces.music.ServiceInterface
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.retro.RetrofitInstance
import com.google.gson.Gson
import java.io.File

class MusicUtils {
    val gson = Gson()

    fun downloadMp3(music: Music, callback: DownLoadCallback? = null) {
        // The title becomes the file name, so a title such as "../x" would give "../x.mp3" in the
        // folder's parent. Such a download is refused with error() before any shared state is
        // changed.
        if (!isInsideFolder(AppConst_class.FOLDER_TEMP_MUSIC, music.title + ".mp3")) {
            callback?.error()
            return
        }
        // Records the current download in global fields on AppConst_class, overwriting the
        // previous one.
        AppConst_class.current_type_download = "Music"
        AppConst_class.current_name_item_download = music.title + ".mp3"
        MainActivity_.logEvent("ItemDownloadShow", "Music", music.title + ".mp3")

        Log.e("kkk...","...............download.....AndroidNetworking.......")
        // The tag groups music downloads so the library's tag-based calls can address them
        // together.
        AndroidNetworking.download( music.audio_on, AppConst_class.FOLDER_TEMP_MUSIC, music.title + ".mp3")
            .setTag(MUSIC_DOWNLOAD_TAG)
            .build().setDownloadProgressListener { download: Long, total: Long ->
                callback?.progress(
                    download,
                    total
                )
            }.startDownload(MusicDownloadListener(music, callback))
    }


    fun getMusic(parentId: String, result: (ArrayList<Music>) -> Unit) {
        RetrofitInstance
            .getRetrofit().create(ServiceInterface::class.java)
            .getItem("119", parentId)
            .enqueue(MusicListCallback(this, result))
    }

    fun getNameUrl(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1, url.length)
    }

    private fun isInsideFolder(folder: String, fileName: String): Boolean {
        val base = File(folder).canonicalFile
        val target = File(folder, fileName).canonicalFile
        // The added separator stops a sibling such as "/music2" from matching base "/music", and
        // it also rejects a name that resolves to the folder itself.
        return target.path.startsWith(base.path + File.separator)
    }

    fun getMusicCategory(result: (List<DataCategory>) -> Unit) {
        RetrofitInstance
            .getRetrofit().create(ServiceInterface::class.java)
            .getCategory("119")
            .enqueue(MusicCategoryCallback(this, result))
    }

    companion object {
        const val MUSIC_DOWNLOAD_TAG = "music_download_tag"
    }

    /**
     * Empty default bodies let implementers override only the events they need.
     */
    interface DownLoadCallback {
        fun complete(music: Music) {}
        fun progress(download: Long, total: Long) {}
        fun error() {}
    }
}
