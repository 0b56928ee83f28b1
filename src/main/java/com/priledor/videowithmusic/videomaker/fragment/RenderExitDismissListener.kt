/*
 * A single shared listener that only dismisses the dialog and leaves the fragment's state
 * unchanged.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

object RenderExitDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog:android.content.DialogInterface , which:Int ) {
        dialog.dismiss()
    }
}
