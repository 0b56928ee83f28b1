/*
 * Closes the timeline panel, drops the player's music and empties oldMusicPath.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.priledor.videowithmusic.videomaker.R

class RemoveMusicListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.requireView().findViewById<ConstraintLayout>(R.id.layout_gif_music_time_line).visibility =
                View.GONE
        gifFragment.showMenu()
        gifFragment.isAudioVideo = false
        gifFragment.myVideoPlayer?.clearMusic()
        // An empty path makes the next music-button tap open the picker instead of this timeline.
        gifFragment.oldMusicPath = ""
    }
}
