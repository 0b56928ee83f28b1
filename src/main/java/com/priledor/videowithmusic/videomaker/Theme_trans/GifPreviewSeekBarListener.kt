/*
 * Keeps the GIF preview in step with dragging on the range seek bar. Touch down pauses the
 * preview. Release turns the left thumb's percentage into a frame, redraws it, repositions any
 * preview audio inside the chosen music window and resumes. The other callbacks are empty.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import kotlin.math.roundToInt

class GifPreviewSeekBarListener(
    private val owner: MyVideoPlayer_Gif
) : OnRangeChangedListener {

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        owner.pausePreview()
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        // Progress runs 0 to 100, so 50 with 300 total frames gives frame 150.
        owner.mCurrentFrame = (view!!.leftSeekBar.progress * owner.mTotalFrames / 100.0f).roundToInt()
        owner.mTvTimeControl.setText(ConvertDuration.convertDurationText(owner.mCurrentFrame / VideoMaker.FPS))
        owner.mCustomPreviewView?.previewAtFrame(owner.mCurrentFrame)
        if (owner.mAudioPreview != null) {
            owner.mAudioPreview?.pause()
            // Audio at or past the window end, in milliseconds, jumps back to the window start.
            if (owner.mAudioPreview!!.currentPosition >= owner.endTime * 1000) {
                owner.mAudioPreview?.seekTo(owner.startTime * 1000)
            } else if (owner.mIsImagePreviewing && owner.mAudioPreview!!.isPlaying) {
                owner.mAudioPreview!!.seekTo((((owner.mCurrentFrame * 1.0f) / VideoMaker.FPS) * 1000.0f % ((owner.endTime - owner.startTime) * 1000) + owner.startTime * 1000).toInt())
            }
        }
        // Maps the frame's time into the music window by modulo: at 30 frames per second, frame 90
        // with start 5 and end 8 gives 3000 % 3000 + 5000 = 5000 ms.
        owner.mAudioPreview?.seekTo((((owner.mCurrentFrame * 1.0f) / VideoMaker.FPS) * 1000.0f % ((owner.endTime - owner.startTime) * 1000) + owner.startTime * 1000).toInt())
        owner.resumePreview()
    }

    override fun onProgress(view: RangeSeekBar?, progress: Float) {}
}
