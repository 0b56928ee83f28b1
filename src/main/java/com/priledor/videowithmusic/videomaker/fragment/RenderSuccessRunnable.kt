package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.java.MyDialog_op_show

class RenderSuccessRunnable(
    val fragment: ProgressVideoCreateFragment,
    val outputPath: String
) : Runnable {

    /**
     * Clearing the flag stops onResume from navigating to the save screen a second time.
     */
    override fun run() {
        fragment.isRenderSuccess = false
        MyDialog_op_show.getInstance().hideDialogConfirm()
        fragment.nextAction(outputPath)
    }
}
