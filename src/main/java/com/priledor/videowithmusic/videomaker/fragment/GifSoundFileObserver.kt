/*
 * Single observer for a loaded sound file that posts MusicSetDataRunnable with the file to the UI
 * thread. The result is dropped if the fragment has no activity, and errors are ignored.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GifSoundFileObserver(val fragment: GifFragment) :
    SingleObserver<CheapSoundFile> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(t: CheapSoundFile) {
        fragment.activity?.runOnUiThread(MusicSetDataRunnable(this, t))
    }

    override fun onError(e: Throwable) {
    }
}
