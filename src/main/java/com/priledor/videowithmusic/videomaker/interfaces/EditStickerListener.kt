/*
 * Callback contract for controlling video playback, including seeking to a percent position.
 */
package com.priledor.videowithmusic.videomaker.interfaces

interface EditStickerListener{
    fun previewAnimSticker()
    fun stopVideo()
    fun pauseVideo()
    fun resumeVideo()
    fun restartVideo()
    fun onlyPauseVideo()
    fun onlyResumeVideo()
    fun seekVideoTo(percent: Float)
}
