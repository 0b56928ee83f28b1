/*
 * Passes each observed download progress value to the fragment's setProgress as a Float.
 */
package com.priledor.videowithmusic.videomaker.fragment

import androidx.lifecycle.Observer

class GifDownloadProgressObserver(val fragment: GifFragment)  : Observer<Int>{
    override fun onChanged(it: Int?) {
        fragment.setProgress(it!!.toFloat())
    }
}
