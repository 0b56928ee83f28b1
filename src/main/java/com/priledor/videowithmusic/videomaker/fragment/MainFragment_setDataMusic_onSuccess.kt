package com.priledor.videowithmusic.videomaker.fragment

import android.widget.TextView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView

class MainFragment_setDataMusic_onSuccess (private val line: MainFragment_setDataMusicTimeLine1, private val file: CheapSoundFile):Runnable{
    override fun run() {
        line.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).setSoundFile(file)

        // The cut range is set after setSoundFile, once the file is in the waveform view.
        line.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).setTimeCutMusic(line.start,line.end)
        // setSoundFile gave a clip under 30 s whole to the player; it takes the cut back.
        line.fragment.myVideoPlayer?.setStartEndMusic(line.start, line.end)
        // Zooms in and then out once, before the duration checks below.
        line.fragment.waveformZoomIn()
        line.fragment.waveformZoomOut()
        // The label shows the cut length, end minus start: 5000 and 20000 give 15000.
        line.fragment.requireView().findViewById<TextView>(R.id.tv_music_duration_main).text=ConvertDuration.convertDurationText2(line.end-line.start)

        // Over 40 zooms in twice. Over 600 both checks pass, so there are three steps in all.
        if (line.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).getDuration()>40){
            line.fragment.waveformZoomIn()
            line.fragment.waveformZoomIn()
        }
        if (line.fragment.requireView().findViewById<WaveformView>(R.id.music_main_time_line).getDuration()>600){
            line.fragment.waveformZoomIn()
        }

        // Resets the scroll to the start with a fixed fling velocity before redrawing.
        line.fragment.mFlingVelocity=-80
        line.fragment.mOffset=0
        line.fragment.mOffsetGoal=0

        line.fragment.updateDisplay()
    }
}
