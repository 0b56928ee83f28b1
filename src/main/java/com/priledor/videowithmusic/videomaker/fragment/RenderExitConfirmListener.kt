/*
 * Confirms leaving the render screen: it marks the fragment cancelled, dismisses the dialog,
 * cancels the service's render and pops the fragment, in that order.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

class RenderExitConfirmListener :
    DialogInterface.OnClickListener {
    val fragment: ProgressVideoCreateFragment

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.isCancel = true
        dialog.dismiss()
        fragment.mService.cancelRender()
        fragment.pop()
    }

    constructor(fragment: ProgressVideoCreateFragment) : super() {
        this.fragment = fragment
    }
}
