/*
 * Applies the theme to the controller's video maker on the background thread, then, after 500 ms,
 * restarts the preview and dismisses the progress dialog.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.os.Handler
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.models.ThemeModel

class ApplyThemeTask(val controller: ThemeController, val theme: ThemeModel) : PhotorThread.IBackground {
    override fun doingBackground() {
        controller.mVideoMaker?.setTheme(theme)
    }

    override fun onCancel() {

    }

    override fun onCompleted() {
        Handler().postDelayed(ThemeAppliedRunnable(this), 500)
    }
}
