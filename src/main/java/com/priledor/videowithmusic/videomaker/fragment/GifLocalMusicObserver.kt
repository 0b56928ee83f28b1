/*
 * Reacts when a local track is selected: stops the preview, hides the music picker and save
 * button, shows the timeline and loads the track into it.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music

class GifLocalMusicObserver(val fragment: GifFragment) : Observer<Music>{
    override fun onChanged(it: Music?) {
        it?.let {
            fragment.pauseMusic()
            Log.d("pathMusic", it.audio_on!!)
            (fragment.view!!.findViewById(R.id.layout_gif_music) as ConstraintLayout).visibility =
                View.GONE
            (fragment.view!!.findViewById(R.id.btn_save) as ImageView).visibility = View.GONE

            (fragment.view!!.findViewById(R.id.layout_gif_music_time_line) as ConstraintLayout).visibility =
                View.VISIBLE

            fragment.setDataMusicTimeLine(it)
            // Clears the selection right after use so the same value is not handled again; the
            // null this emits is ignored by the let above.
            fragment.musicViewModel.setSelectLocal(null)
            // Logs the change event once, then resets the flag that the change-music click set.
            if (fragment.isChangeMusic) {
                fragment.vlogger("MP_Musicbar_Choosemusic_Clicked", "status_change_music", "Change")
                fragment.isChangeMusic = false
            }
        }
    }
}
