package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

/**
 * Same action as EditorEmptySongClickListener, and it also logs no event.
 */
class EditorAddMusicClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.clickAddMusic()
    }
}
