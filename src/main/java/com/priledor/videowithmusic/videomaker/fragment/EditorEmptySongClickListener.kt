/*
 * Click handler that hands the empty song slot over to the fragment's clickAddMusic.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class EditorEmptySongClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.clickAddMusic()
    }
}
