package com.priledor.videowithmusic.videomaker.fragment

import android.media.MediaPlayer
import android.util.Log

/**
 * Singleton that writes a fixed debug log line whenever a seek finishes.
 */
object SeekTestListener : MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer?) {
        Log.d("testSeek", "aaaa")
    }
}
