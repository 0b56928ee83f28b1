/*
 * Handles seek bar drags for the main preview. Touch down pauses it. Release maps the left thumb's
 * 0 to 100 progress onto a frame, shows its time and image, realigns any preview audio and
 * resumes. Unlike the GIF listener, it checks isLoopMusic when the audio has passed the window
 * end.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import kotlin.math.roundToInt

class PreviewSeekBarListener(
    private val owner: MyVideoPlayer
) : OnRangeChangedListener {

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        this.owner.pausePreview()
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        // Progress 25 with 400 total frames gives frame 100.
        this.owner.mCurrentFrame = (view!!.getLeftSeekBar().getProgress() * this.owner.mTotalFrames / 100.0f).roundToInt()
        this.owner.mTvTimeControl.setText(ConvertDuration.convertDurationText(this.owner.mCurrentFrame / VideoMaker.FPS))
        this.owner.mCustomPreviewView?.previewAtFrame(this.owner.mCurrentFrame)
        if (this.owner.mAudioPreview != null) {
            if (this.owner.mAudioPreview != null) {
                this.owner.mAudioPreview!!.pause()
            }
            // endTime is in seconds, hence times 1000. Looping music returns to the window start;
            // otherwise the audio rewinds to 0 and stays paused.
            if (this.owner.mAudioPreview!!.currentPosition >= this.owner.endTime * 1000) {
                if (this.owner.isLoopMusic) {
                    this.owner.mAudioPreview?.seekTo(this.owner.startTime * 1000)
                } else {
                    if (this.owner.mAudioPreview != null) {
                        this.owner.mAudioPreview!!.seekTo(0)
                    }
                    if (this.owner.mAudioPreview != null) {
                        this.owner.mAudioPreview!!.pause()
                    }
                }
            } else if (this.owner.mIsImagePreviewing && this.owner.mAudioPreview!!.isPlaying) {
                // Only audio that was playing during preview is realigned: the frame's time modulo
                // the window length, plus startTime, all in milliseconds.
                this.owner.mAudioPreview!!.seekTo((((this.owner.mCurrentFrame * 1.0f) / VideoMaker.FPS) * 1000.0f % ((this.owner.endTime - this.owner.startTime) * 1000) + this.owner.startTime * 1000).toInt())
            }
        }
        this.owner.resumePreview()
    }

    override fun onProgress(view: RangeSeekBar?, progress: Float) {}
}
