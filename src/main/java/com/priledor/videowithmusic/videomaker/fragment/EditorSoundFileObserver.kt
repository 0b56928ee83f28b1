package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Keeps start and end so the UI-thread step can apply them once the sound file has loaded.
 */
class EditorSoundFileObserver(val fragment: MainFragment_a, val start: Int, val end: Int):SingleObserver<CheapSoundFile> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: CheapSoundFile) {
        // Moves to the UI thread because views are touched. Nothing runs without an activity.
        fragment.activity?.runOnUiThread(EditorShowWaveformTask(this,t))
    }

    override fun onError(e: Throwable) {}
}
