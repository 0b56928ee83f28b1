/*
 * Closes the GIF music picker by stopping playback and logging a no-change event if a change was
 * pending. It then hides the picker and returns to the menu or the music timeline.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.priledor.videowithmusic.videomaker.R

class GifCloseMusicPickerListener(val fragment: GifFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.pauseMusic()
        if (fragment.isChangeMusic) {
            fragment.vlogger("MP_Musicbar_Choosemusic_Clicked", "status_change_music", "No_Change")
            // The flag is cleared so this event is logged once per pending change.
            fragment.isChangeMusic = false
        }

        fragment.requireView().findViewById<ConstraintLayout>(
            R.id.layout_gif_music
        ).visibility = View.GONE

        // An empty oldMusicPath means no earlier song, so the menu comes back instead of the
        // timeline.
        if (fragment.oldMusicPath == "") {
            fragment.showMenu()
        } else {
            fragment.requireView().findViewById<ConstraintLayout>(
                R.id.layout_gif_music_time_line
            ).visibility = View.VISIBLE
        }
    }
}
