/*
 * Fills the editor's music timeline once a sound file is loaded. It hands the file and the
 * observer's start/end cut to the waveform view and player, shows the cut's length, zooms by the
 * file's duration, then resets scrolling and redraws. requireView() throws without a view, so run
 * it only while the fragment's view exists.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.TextView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView

class EditorShowWaveformTask (private val observer: EditorSoundFileObserver, private val file: CheapSoundFile):Runnable{
    override fun run() {
        observer.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).setSoundFile(file)

        observer.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).setTimeCutMusic(observer.start,observer.end)
        // setSoundFile gave a clip under 30 s whole to the player; it takes the cut back.
        observer.fragment.myVideoPlayer?.setStartEndMusic(observer.start, observer.end)
        observer.fragment.waveformZoomIn()
        observer.fragment.waveformZoomOut()
        observer.fragment.requireView().findViewById<TextView>(R.id.tv_music_duration_main).text=ConvertDuration.convertDurationText2(observer.end-observer.start)

        // The zooms add up: a duration over 600 gets three extra zoom-ins, over 40 two, otherwise
        // none.
        if (observer.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).getDuration()>40){
            observer.fragment.waveformZoomIn()
            observer.fragment.waveformZoomIn()
        }
        if (observer.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).getDuration()>600){
            observer.fragment.waveformZoomIn()
        }

        observer.fragment.mFlingVelocity=-80
        // Offset and its goal both start at 0 before updateDisplay redraws.
        observer.fragment.mOffset=0
        observer.fragment.mOffsetGoal=0

        observer.fragment.updateDisplay()
    }
}
