/*
 * A work callback that stores the current time in milliseconds as the fragment's render start time
 * and then starts the fragment's service.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.java.PhotorThread

class StartRenderServiceWork : PhotorThread.IHandler {
    val fragment: ProgressVideoCreateFragment

    constructor(fragment:com.priledor.videowithmusic.videomaker.fragment.ProgressVideoCreateFragment) : super() {
        this.fragment = fragment
    }

    override fun onWork() {
        this.fragment.startTime = System.currentTimeMillis()
        fragment.startMyService()
    }
}
