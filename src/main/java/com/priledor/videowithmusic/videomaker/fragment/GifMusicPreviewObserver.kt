/*
 * Plays a track chosen for preview: the shared player is reset, loaded with the track's audio_on
 * path and prepared asynchronously. Once prepared it plays from the start while the player panel,
 * song title and end time are shown.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.models.music.Music

class GifMusicPreviewObserver(val fragment: GifFragment)  : Observer<Music>{
    override fun onChanged(it: Music?) {
        it?.let { musicPreview ->
            try {
                // reset returns the player to idle so a new data source can be set even while
                // another track was loaded or playing.
                fragment.mMusicPreview.reset()
                fragment.mMusicPreview.setDataSource(musicPreview.audio_on)
                fragment.mMusicPreview.prepareAsync()
                fragment.animationShowFromBottom(fragment.view!!.findViewById(R.id.layout_play_music) as LinearLayout)
                fragment.currentMusicPreview = musicPreview
                fragment.view!!.findViewById<TextView>(R.id.txt_name_songgg).text = musicPreview.title

                // Once prepared, the player is rewound and started, and the end label gets the
                // length in whole seconds, e.g. 185400 ms becomes 185.
                fragment.mMusicPreview.setOnPreparedListener { mp ->
                    fragment.animationShowFromBottom(fragment.view!!.findViewById(R.id.layout_play_music) as LinearLayout)
                    mp.seekTo(0)
                    mp.start()
                    fragment.playMusic()
                    fragment.view?.findViewById<TextView>(R.id.txt_end_time)?.text =
                        ConvertDuration.convertDurationText(mp.duration / 1000)
                }

                fragment.musicViewModel.setMusicSelect(null, false)
            } catch (e: Exception) {
                // If setDataSource or prepareAsync throws, control lands in this toast and the
                // remaining steps, including clearing the selection, are skipped.
                Toast.makeText(fragment.requireActivity(), "Cannot play this song", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
