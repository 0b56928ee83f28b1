/*
 * Ticks the main preview one frame at a time on a Handler, as the GIF loop does, but also shapes
 * the preview music. It fades the volume in and out at the ends, and pauses or rewinds the audio
 * once frames pass the music length. Then it reschedules itself or asks the owner to restart,
 * updates the progress displays, draws the frame and advances the owner's shared counter.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.os.Handler

import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker

class PreviewFrameLoop(
    private val owner: MyVideoPlayer,
    private val handler: Handler,
    private val time: Long
) : Runnable {

    override fun run() {
        if (owner.mAudioPreview != null) {
            // Fade the music in over the first 30 frames and out over the last 30
            if (owner.mCurrentFrame < 30) {
                // Fade-in: frame 15 gives volume 0.5.
                owner.mVolume = (owner.mCurrentFrame * 1.0f) / 30.0f
            } else if (owner.mCurrentFrame >= owner.mVideoMaker!!.totalFrame - 30) {
                // With 300 total frames, frame 285 gives 1 - (285 - 300 + 30) / 30 = 0.5.
                owner.mVolume = 1.0f - (((owner.mCurrentFrame - owner.mVideoMaker!!.totalFrame) + 30) * 1.0f) / 30.0f
            } else {
                owner.mVolume = 1.0f
            }
            if (owner.mAudioPreview != null) {
                owner.mAudioPreview!!.setVolume(owner.mVolume, owner.mVolume)
            }
            // Past the music length, non-looping music is paused. Looping music rewinds to the
            // window start only while isChangeTime is set, and clearing the flag makes that happen
            // once.
            if (owner.mCurrentFrame > owner.totalFrameMusic) {
                if (!owner.isLoopMusic) {
                    if (owner.mAudioPreview != null) {
                        owner.mAudioPreview!!.pause()
                    }
                } else if (owner.isChangeTime) {
                    owner.isChangeTime = false
                    if (owner.mAudioPreview != null) {
                        owner.mAudioPreview!!.seekTo(owner.startTime * 1000)
                    }
                }
            }
        }
        // When this fails the owner restarts, yet this tick still draws and advances the frame.
        if (owner.mCurrentFrame < owner.mTotalFrames && owner.mIsImagePreviewing) {
            handler.postDelayed(this, time)
        } else {
            owner.restartEnd()
        }
        val currentVideoPercent = owner.mCurrentFrame / owner.mTotalFrames.toFloat()
        owner.videoPlayInterface?.currentVideoPercent(currentVideoPercent)
        if (owner.mSeekBar.isShown) {
            owner.mSeekBar.setProgress(currentVideoPercent * 100)
        }
        if (owner.mTvTimeControl.isShown) {
            owner.mTvTimeControl.setText(ConvertDuration.convertDurationText(owner.mCurrentFrame / VideoMaker.FPS))
        }
        owner.mCustomPreviewView?.previewAtFrame(owner.mCurrentFrame)
        owner.beforeFrame = owner.mCurrentFrame
        owner.mCurrentFrame++
    }
}
