package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

/**
 * Forwards a tap to GifFragment.clickPlayPause and does nothing else.
 */
class PlayPauseButtonListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.clickPlayPause()
    }

}
