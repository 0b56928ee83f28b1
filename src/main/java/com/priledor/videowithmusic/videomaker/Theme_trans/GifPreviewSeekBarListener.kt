package com.priledor.videowithmusic.videomaker.Theme_trans

import com.priledor.videowithmusic.videomaker.imagetovideo.Conve_rtDuration
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import kotlin.math.roundToInt

class GifPreviewSeekBarListener(
    private val owner: MyVideoPlayer_Gif
) : OnRangeChangedListener {

    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        // Pausing first stops the frame loop from overwriting the dragged position.
        this.owner.pausePreview()
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
        val gif = this.owner
        val leftSeekBar = view!!.leftSeekBar
        // Progress is a 0 to 100 percentage, so 50 of 300 frames gives frame 150.
        gif.mCurrentFrame = (leftSeekBar.progress * this.owner.mTotalFrames / 100.0f).roundToInt()
        val gif2 = this.owner
        // Frames are rendered at 30 per second
        gif2.mTvTimeControl.setText(Conve_rtDuration.convertDurationText(gif2.mCurrentFrame / 30))
        val customPreviewView = this.owner.mCustomPreviewView
        customPreviewView?.previewAtFrame(this.owner.mCurrentFrame)
        if (this.owner.mAudioPreview != null) {
            val gif3 = this.owner
            val mediaPlayer = gif3.mAudioPreview
            mediaPlayer?.pause()
            val mAudioPreview = gif3.mAudioPreview!!
            // Player positions are in milliseconds, while startTime and endTime are in seconds.
            if (mAudioPreview.currentPosition >= this.owner.endTime * 1000) {
                val gif4 = this.owner
                val mediaPlayer2 = gif4.mAudioPreview
                mediaPlayer2?.seekTo(gif4.startTime * 1000)
            } else {
                val gif5 = this.owner
                if (gif5.mIsImagePreviewing) {
                    val mAudioPreview3 = gif5.mAudioPreview!!
                    if (mAudioPreview3.isPlaying) {
                        val mAudioPreview4 = this.owner.mAudioPreview!!
                        mAudioPreview4.seekTo((((this.owner.mCurrentFrame * 1.0f) / 30.0f) * 1000.0f % ((this.owner.endTime - this.owner.startTime) * 1000) + this.owner.startTime * 1000).toInt())
                    }
                }
            }
        }
        val gif6 = this.owner
        val mediaPlayer3 = gif6.mAudioPreview
        // Wraps the frame time into the start to end window. Frame 450 is 15000 ms, and with start
        // 10 s and end 20 s, 15000 % 10000 + 10000 gives 15000 ms.
        mediaPlayer3?.seekTo((((gif6.mCurrentFrame * 1.0f) / 30.0f) * 1000.0f % ((this.owner.endTime - this.owner.startTime) * 1000) + this.owner.startTime * 1000).toInt())
        this.owner.resumePreview()
    }

    override fun onProgress(view: RangeSeekBar?, progress: Float) {}
}
