/*
 * Handles back on the editor: it logs, pauses both previews, then asks about exiting.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class BackClickListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("Edit_Back_Clicked")
        gifFragment.pausePreview()
        gifFragment.myVideoPlayer?.pausePreview()
        gifFragment.showPopupExit()
    }
}
