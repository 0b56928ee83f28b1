/*
 * Reacts to the end of a music download. On success it shows a toast, logs an analytics event and
 * passes a local-file copy of the music to the optional callback. On error it logs, hides the
 * shared DownloadProgressDialog, reports the error to the callback and logs a failure event. When
 * the callback is null, only these side effects happen.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.util.Log
import android.widget.Toast
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.models.music.Music

class MusicDownloadListener(private val music: Music, private val callback: MusicUtils.DownLoadCallback?) :
    DownloadListener {

    override fun onDownloadComplete() {
        Toast.makeText(MainActivity_.activity, R.string.download_sucessfully, Toast.LENGTH_SHORT).show()

        MainActivity_.logEvent("ItemDownloadSuccess", "Music", music.title)

        // Builds a new Music from the download, so the lines below leave the original object's
        // audio_on and localFile untouched.
        val finalMusic = Music(music)
        // The local path is built from the title, so a title "Song" gives FOLDER_TEMP_MUSIC +
        // "Song.mp3".
        finalMusic.audio_on = AppConst_class.FOLDER_TEMP_MUSIC + music.title + ".mp3"
        finalMusic.localFile = true

        if (callback != null) {
            callback.complete(finalMusic)
        }
        Log.e("kkk...", "..........onDownloadComplete.........")
    }

    override fun onError(anError: ANError?) {
        // anError may be null, and the safe call then writes null as the message.
        Log.d("downloadError", "onError:" + music.title + " audio " + music.audio_on + " " + anError?.message)
        Log.e("kkk..", ".........onError...ggggggg..hideDialogConnect....")
        // The dialog is hidden before callback.error() runs, so the caller reacts with the dialog
        // already gone.
        DownloadProgressDialog.getInstance().hideDialogConnect()
        if (callback != null) {
            callback.error()
        }

        //analytics
        MainActivity_.logEvent("ItemDownloadFailed", "Music", music.title)
    }


}
