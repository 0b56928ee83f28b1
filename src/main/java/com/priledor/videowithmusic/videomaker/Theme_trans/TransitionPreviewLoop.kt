/*
 * Runs the transition preview without end on a Handler. Each tick draws currentFrameTran and
 * advances it. Reaching totalFramesTran or leaving preview mode resets it to 0 instead of
 * stopping.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.os.Handler

class TransitionPreviewLoop(
    private val owner: MyVideoPlayer_Gif,
    private val handler: Handler,
    private val time: Long
) : Runnable {

    override fun run() {
        // Loops the transition preview: restarts from frame 0 once the end is reached
        if (this.owner.currentFrameTran < this.owner.totalFramesTran && this.owner.mIsImagePreviewing) {
            this.handler.postDelayed(this, this.time)
        } else {
            this.owner.currentFrameTran = 0
            this.handler.postDelayed(this, this.time)
        }
        this.owner.mCustomPreviewView?.previewAtFrame(this.owner.currentFrameTran)
        this.owner.currentFrameTran = this.owner.currentFrameTran + 1
    }
}
