package com.priledor.videowithmusic.videomaker.common

import android.os.Environment

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_

/**
 * App-wide folders and download state. The folders lie under the device's Download/<app_name>/
 * (the folder MainActivity_ creates as Download_path) and end with "/", since callers append file
 * names to them.
 */
object AppConst_class {
    /** No purchase exists in the app, so premium is never on. */
    @JvmField
    val isPREMIUM = false

    private val appFolder: String
        get() = MainActivity_.Download_path
            ?: (Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS +
                    "/" + MainActivity_.context.getString(R.string.app_name))

    /** Downloaded songs (<title>.mp3) and the downloaded album zips. */
    val FOLDER_TEMP_MUSIC: String
        get() = "$appFolder/Music/"

    /** Saved videos, listed by My Videos; the albums are unzipped here too. */
    val FOLDER_Video: String
        get() = "$appFolder/Video/"

    /** Downloaded transition GIFs (<displayName>.gif). */
    val FOLDER_JSON: String
        get() = "$appFolder/Transition/"

    /** Downloaded sticker GIFs. */
    val FOLDER_TEMP_GIF: String
        get() = "$appFolder/Gif/"

    /** Kind and name of the item being downloaded, for the download dialog's events. */
    var current_type_download: String = ""
    var current_name_item_download: String = ""
    var current_music_item_download: String? = null
}
