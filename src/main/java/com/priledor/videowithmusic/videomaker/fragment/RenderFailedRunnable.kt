/*
 * Finishes a failed render on the UI thread by showing the error_render toast and then popping the
 * progress screen.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.widget.Toast

import com.priledor.videowithmusic.videomaker.R

class RenderFailedRunnable (val fragment: ProgressVideoCreateFragment) : Runnable {

    override fun run() {
        // Requires the fragment to still have a context when this runs; context!! throws
        // otherwise.
        Toast.makeText(fragment.context!!, fragment.context!!.getString(R.string.error_render), Toast.LENGTH_SHORT).show()
        fragment.pop()
    }
}
