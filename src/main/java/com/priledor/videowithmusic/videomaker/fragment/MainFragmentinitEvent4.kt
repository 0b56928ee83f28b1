package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

/**
 * Same action as MainFragmentinitEvent2, and it also logs no event.
 */
class MainFragmentinitEvent4(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.clickAddMusic()
    }
}
