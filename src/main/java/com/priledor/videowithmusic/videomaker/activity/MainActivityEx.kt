/*
 * Base activity that sets up blur, debug logging, downloading and FFmpeg in init, marks setup
 * completion in isDone, and can relaunch MainActivity_.
 */
package com.priledor.videowithmusic.videomaker.activity

import android.content.Intent
import com.priledor.videowithmusic.videomaker.MySupportActivity
import com.priledor.videowithmusic.videomaker.imagetovideo.FfmpegUtils
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.liulishuo.filedownloader.FileDownloader
import io.alterac.blurkit.BlurKit

open class MainActivityEx : MySupportActivity() {
    /**
     * Stays false until doneAllSetupIAP runs; a subclass that overrides it keeps this flag only by
     * calling super.
     */
    @JvmField
    var isDone = false
    private fun restart() {
        // The new MainActivity_ is started before finish is called, so this activity is replaced
        // rather than simply closed.
        startActivity(Intent(this, MainActivity_::class.java))
        finish()
    }

    open fun doneAllSetupIAP() {
        isDone = true
    }

    fun init() {
        BlurKit.init(this)
        VideoLog.setDEBUG(true)
        FileDownloader.setup(this)
        FfmpegUtils.loadLibrary(this)
    }
}
