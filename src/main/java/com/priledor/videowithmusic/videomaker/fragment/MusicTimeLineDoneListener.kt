/*
 * Closes the music timeline panel and saves the player's song path, start time and end time into
 * the fragment's old* fields, then logs the chosen span. MusicButtonListener reads oldMusicPath
 * later to pick which panel to open.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.priledor.videowithmusic.videomaker.R

class MusicTimeLineDoneListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.requireView().findViewById<ConstraintLayout>(R.id.layout_gif_music_time_line).visibility =
                View.GONE
        gifFragment.showMenu()
        // Each field needs a player; with none, the old values stay as they were.
        if (gifFragment.myVideoPlayer !=null)  {

            if (gifFragment.myVideoPlayer!!.mCurrentSongPath!=null)  {
                gifFragment.oldMusicPath = gifFragment.myVideoPlayer!!.mCurrentSongPath!!
            }
        }
        if (gifFragment.myVideoPlayer !=null)  {
            gifFragment.oldStart = gifFragment.myVideoPlayer!!.getStartTime()
        }
        if (gifFragment.myVideoPlayer !=null)  {
            gifFragment.oldEnd = gifFragment.myVideoPlayer!!.endTime
        }
        // Logs end minus start as text, for example 20000 and 5000 give "15000".
        gifFragment.vlogger("SS_Music_Timeduration", "Duration",
            (gifFragment.oldEnd -gifFragment.oldStart).toString())
    }
}
