/*
 * Forwards a tap to GifFragment.clickAddMusic, with no other work.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class AddMusicClickListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.clickAddMusic()
    }
}
