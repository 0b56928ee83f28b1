package com.priledor.videowithmusic.videomaker.fragment

import android.media.MediaPlayer
import android.media.TimedText

/**
 * Writes the text of each subtitle cue into tvCurrentMusicPreview; a null cue clears it.
 */
class TimedTextListener (val gifFragment: GifFragment) : MediaPlayer.OnTimedTextListener {
    override fun onTimedText(mp: MediaPlayer?, text: TimedText?) {
        gifFragment.tvCurrentMusicPreview?.text = text?.text
    }

}
