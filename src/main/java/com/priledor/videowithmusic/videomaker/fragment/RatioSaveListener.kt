package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.LinearLayout

import com.priledor.videowithmusic.videomaker.R

/**
 * Closes the ratio panel and keeps the current ratio as oldRation, which Cancel restores later.
 */
class RatioSaveListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.requireView().findViewById<LinearLayout>(R.id.layout_gif_ration).visibility = View.GONE
        gifFragment.showMenu()
        gifFragment.oldRation = gifFragment.currentVideoRatio
        gifFragment.logRatio(gifFragment.currentVideoRatio, true)
    }
}
