/*
 * Receives progress messages during video processing; the percentage arrives in arg1, and values
 * below 100 are formatted as text such as "42%".
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.os.Handler
import android.os.Message

class MakeVideoProgressHandler(val fragment: ProgressVideoCreateFragment) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val percent = msg.arg1
        if (percent < 100) {
            val percentText = "$percent%"
        }
    }
}
