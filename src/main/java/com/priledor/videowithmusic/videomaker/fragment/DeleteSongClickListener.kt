/*
 * Removes the current song from the fragment, then has the player, if one exists, call restartEnd.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class DeleteSongClickListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("editorscreen_btndeletesong_clicked")
        gifFragment.removeCurrentMusic()
        gifFragment.myVideoPlayer?.restartEnd()
    }
}
