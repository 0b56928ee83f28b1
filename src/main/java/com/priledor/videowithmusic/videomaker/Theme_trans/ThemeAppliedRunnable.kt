/*
 * Restarts the fragment's preview, then dismisses its progress dialog; skipped when no fragment.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

class ThemeAppliedRunnable(val action: ApplyThemeTask) : Runnable {
    override fun run() {
        action.controller.fragment?.restartPreview()
        action.controller.fragment?.dismissProgressDialog()
    }

}
