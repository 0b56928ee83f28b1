/*
 * Loads a decoded CheapSoundFile into the music_gif_time_line waveform, shows its length in
 * tv_music_duration, picks a zoom level from that length, resets scrolling and redraws. It reaches
 * the fragment through the GifSoundFileObserver passed in. requireView throws if the fragment has
 * no view when this runs.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.TextView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView

class MusicSetDataRunnable(
    private val timeLine: GifSoundFileObserver,
    private val file: CheapSoundFile
) : Runnable {
    override fun run() {

            timeLine.fragment.requireView().findViewById<WaveformView>(R.id.music_gif_time_line).setSoundFile(file)
            timeLine.fragment.requireView().findViewById<WaveformView>(R.id.music_gif_time_line).setDefaultTimeSelect()

            // Zooms in and then straight back out once before the length-based zoom below.
            timeLine.fragment.waveformZoomIn()
            timeLine.fragment.waveformZoomOut()

        timeLine.fragment.requireView().findViewById<TextView>(R.id.tv_music_duration).text =
                ConvertDuration.convertDurationText2(timeLine.fragment.requireView().findViewById<WaveformView>(R.id.music_gif_time_line).duration)

            // Both checks are strict and add up. A duration of 700 gets three extra zoom-ins, 100
            // gets two, and exactly 40 gets none.
            if (timeLine.fragment.requireView().findViewById<WaveformView>(R.id.music_gif_time_line).duration > 40) {
                timeLine.fragment.waveformZoomIn()
                timeLine.fragment.waveformZoomIn()
            }
            if (timeLine.fragment.requireView().findViewById<WaveformView>(R.id.music_gif_time_line).duration > 600) {
                timeLine.fragment.waveformZoomIn()
            }
        // Sets a fixed fling velocity and puts the view back at offset zero, then redraws.
        timeLine.fragment.mFlingVelocity = -80
        timeLine.fragment.mOffset = 0
        timeLine.fragment.mOffsetGoal = 0
        timeLine.fragment.updateDisplay()
        }
}
