/*
 * Restart callback with no background work: on completion it dismisses the owner's progress
 * dialog, then starts the GIF preview again.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import com.priledor.videowithmusic.videomaker.java.PhotorThread

class GifPreviewRestartTask(
    private val owner: MyVideoPlayer_Gif
) : PhotorThread.IBackground {

    override fun onCancel() {}

    override fun onCompleted() {
        this.owner.mainFragment?.dismissProgressDialog()
        this.owner.startPreview()
    }

    override fun doingBackground() {}
}
