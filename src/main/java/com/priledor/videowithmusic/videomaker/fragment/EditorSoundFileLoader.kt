/*
 * Wraps CheapSoundFile.create for path in a Callable, passing null as its second argument, and
 * gives the caller the loaded file or null.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import java.io.IOException
import java.util.concurrent.Callable

class EditorSoundFileLoader(val path: String) : Callable<CheapSoundFile?> {
    /**
     * Returns null when an IOException occurs; other exceptions still propagate.
     */
    override fun call(): CheapSoundFile? {
        var cf: CheapSoundFile? = null
        try {
            // create runs again on every call(), so each invocation reloads the file from path.
            cf = CheapSoundFile.create(path, null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return cf
    }
}
