/*
 * Asks the fragment's video maker to build the video, passing the fragment's handler and its trim,
 * loop, audio-video and music-longer flags as they are when run() executes.
 */
package com.priledor.videowithmusic.videomaker.fragment

class MakeVideoRunnable : Runnable {
    val fragment: ProgressVideoCreateFragment

    constructor(fragment:com.priledor.videowithmusic.videomaker.fragment.ProgressVideoCreateFragment) : super() {
        this.fragment = fragment
    }

    override fun run() {
        val videoMaker = fragment.mVideoMaker
        // With no maker set, the runnable does nothing.
        if (videoMaker != null) {
            videoMaker.makeVideo(
                fragment.mMakeVideoHandler,
                this.fragment.mHasTrimAudio,
                this.fragment.mHasLoopAudio,
                this.fragment.isAudioVideo,
                this.fragment.isMusicLonger
            )
        }
    }
}
