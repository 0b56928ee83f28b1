/*
 * Ties the fragment to the local render service: when the connection is made, it stores the
 * service, registers the fragment as its listener, and starts rendering with the fragment's video
 * maker and audio flags.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.priledor.videowithmusic.videomaker.utils.LocalService

class RenderServiceConnection : ServiceConnection {
    val fragment: ProgressVideoCreateFragment

    constructor(fragment:com.priledor.videowithmusic.videomaker.fragment.ProgressVideoCreateFragment) : super() {
        this.fragment = fragment
    }

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The binder must be a LocalBinder; any other binder throws ClassCastException here.
        fragment.mService = (service as LocalService.LocalBinder).getService()
       this.fragment.mService
            .setServiceListener(fragment)
        // The argument order here puts isAudioVideo first, while makeVideo takes it third.
        this.fragment.mService
            .renderVideo(
                this.fragment.mVideoMaker,
                this.fragment.isAudioVideo,
                this.fragment.mHasTrimAudio,
                this.fragment.mHasLoopAudio,
                this.fragment.isMusicLonger
            )
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
