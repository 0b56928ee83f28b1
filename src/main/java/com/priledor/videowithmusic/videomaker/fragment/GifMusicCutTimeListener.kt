/*
 * Links the waveform's cut handles to the GIF's music: only the combined start/end callback acts,
 * passing both bounds in milliseconds to setTimeMusic, while the other callbacks do nothing.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView

class GifMusicCutTimeListener  (val fragment: GifFragment) : WaveformView.WaveFormListenerTime{
    override fun setStartTime(milliSecs: Int) {

    }

    override fun setEndTime(milliSecs: Int) {

    }

    override fun onUpdateTimeCut(duration: Int) {
    }

    override fun setScroll(isScroll: Boolean) {
    }

    override fun setStartEndTime(startMilliSecs: Int, endMilliSecs: Int) {
        android.util.Log.d("testTouch", "set 2")
        fragment.setTimeMusic(startMilliSecs,endMilliSecs)
    }

}
