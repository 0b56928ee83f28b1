/*
 * Runnable that re-enables the music done view; requireView throws when the fragment has no view,
 * while a missing id is skipped.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.TextView
import com.priledor.videowithmusic.videomaker.R

class EditorEnableMusicDoneTask(val fragment: MainFragment_a) : Runnable {
    override fun run() {
        fragment.requireView().findViewById<TextView>(
            R.id.img_done_music
        )?.isEnabled = true
    }
}
