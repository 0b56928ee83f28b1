/*
 * Shared single-instance dialog button listener that dismisses the dialog, whichever button was
 * pressed.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

object GifExitCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
