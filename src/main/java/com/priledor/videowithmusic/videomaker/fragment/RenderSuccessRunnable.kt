/*
 * Finishes a successful render on the UI thread; renderSuccess posts it only while the activity is
 * in the foreground.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.java.ConfirmDialog

class RenderSuccessRunnable(
    val fragment: ProgressVideoCreateFragment,
    val outputPath: String
) : Runnable {

    override fun run() {
        // Clearing the flag first stops onResume from calling nextAction a second time for the
        // same render.
        fragment.isRenderSuccess = false
        ConfirmDialog.getInstance().hideDialogConfirm()
        fragment.nextAction(outputPath)
    }
}
