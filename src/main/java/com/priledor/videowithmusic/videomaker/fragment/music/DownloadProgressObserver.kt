/*
 * Forwards each observed integer download progress to the music fragment as a float.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import androidx.lifecycle.Observer

 class DownloadProgressObserver(val fragment: MusicFragment) :
    Observer<Int> {

    override fun onChanged(integer: Int) {
        fragment.setProgress(integer.toFloat())
    }
}
