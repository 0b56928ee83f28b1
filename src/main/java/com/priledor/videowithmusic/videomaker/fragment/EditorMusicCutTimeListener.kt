/*
 * Waveform callbacks for the music trimmer; only the cut-length and start/end callbacks act, and
 * the others are left empty.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.TextView
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView

class EditorMusicCutTimeListener(val fragment: MainFragment_a) :
    WaveformView.WaveFormListenerTime {
    override fun setStartTime(milliSecs: Int) {
    }

    override fun setEndTime(milliSecs: Int) {
    }

    /**
     * Pauses the preview while the user trims and shows the new cut duration, formatted by
     * ConvertDuration, in the main music label.
     */
    override fun onUpdateTimeCut(duration: Int) {
        fragment.myVideoPlayer?.pausePreview()
        fragment.requireView().findViewById<TextView>(
            R.id.tv_music_duration_main
        ).text = ConvertDuration.convertDurationText2(duration)
    }

    override fun setScroll(isScroll: Boolean) {
    }

    override fun setStartEndTime(startMilliSecs: Int, endMilliSecs: Int) {
        // Integer division turns milliseconds into whole seconds, so 2500 ms becomes 2 before it
        // reaches the player.
        fragment.myVideoPlayer?.setStartEndMusic(startMilliSecs / 1000, endMilliSecs / 1000)
    }
}
