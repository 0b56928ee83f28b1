/*
 * Logs the three call-stack frames that lead into its creation, then shows the activity_main_b
 * layout with no further behaviour.
 */
package com.priledor.videowithmusic.videomaker.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.priledor.videowithmusic.videomaker.R

class Mainctivity_b:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // thread...
        var stackTrace: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        // Indices 2 to 4 skip the frames belonging to the stack-trace call itself.
        for (i in 2..4) {
            Log.d(">>>>>>>>>>>....thread..", i.toString() + " : " + stackTrace.get(i).toString())
        }

        setContentView(R.layout.activity_main_b)

    }
}
