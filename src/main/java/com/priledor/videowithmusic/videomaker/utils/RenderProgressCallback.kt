/*
 * Passes each handler message's arg1 to the service listener as render progress. Returning false
 * lets the Handler still run its own handling.
 */
package com.priledor.videowithmusic.videomaker.utils

import android.os.Handler
import android.os.Message

class RenderProgressCallback(private val service: LocalService) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        service.serviceListener?.renderProgress(msg.arg1)
        return false
    }
}
