/*
 * Runs one render by calling makeVideo with the service's handler and the four audio flags
 * unchanged. The call runs on whatever thread executes this runnable and returns when makeVideo
 * does.
 */
package com.priledor.videowithmusic.videomaker.utils

import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker

class RenderVideoRunnable( private val service: LocalService,

                                 val mVideoMaker: VideoMaker,
                                 val mHasTrimAudio: Boolean,
                                 val mHasLoopAudio: Boolean,
                                 val isAudioVideo: Boolean,
                                 val isMusicLonger: Boolean ) : Runnable {


    override fun run() {
        mVideoMaker.makeVideo(service.handler, mHasTrimAudio, mHasLoopAudio, isAudioVideo, isMusicLonger)

    }
}
