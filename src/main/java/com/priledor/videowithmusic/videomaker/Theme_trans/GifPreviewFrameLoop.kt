/*
 * Drives the GIF player's preview one frame per Handler tick. Each run reschedules itself while
 * frames remain and previewing is on, otherwise it asks the owner to restart. It then updates
 * listeners, seek bar, time text and the drawn frame, and advances the owner's shared frame
 * counter.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.os.Handler

import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker

class GifPreviewFrameLoop(
    private val owner: MyVideoPlayer_Gif,
    private val handler: Handler,
    private val time: Long
) : Runnable {

    override fun run() {
        if (owner.mCurrentFrame < owner.mTotalFrames && owner.mIsImagePreviewing) {
            // Rescheduling comes before drawing, so the delay counts from the start of this tick.
            handler.postDelayed(this, time)
        } else {
            owner.restartEnd()
        }
        // Fraction played: frame 150 of 300 gives 0.5, shown on the seek bar as 50.
        val currentVideoPercent = owner.mCurrentFrame / owner.mTotalFrames.toFloat()
        owner.videoPlayInterface?.currentVideoPercent(currentVideoPercent)
        if (owner.mSeekBar.isShown()) {
            owner.mSeekBar.setProgress(currentVideoPercent * 100)
        }
        if (owner.mTvTimeControl.isShown()) {
            owner.mTvTimeControl.setText(ConvertDuration.convertDurationText(owner.mCurrentFrame / VideoMaker.FPS))
        }
        owner.mCustomPreviewView?.previewAtFrame(owner.mCurrentFrame)
        owner.beforeFrame = owner.mCurrentFrame
        owner.mCurrentFrame++
    }
}
