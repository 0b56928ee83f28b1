/*
 * Dismisses the dialog on click; MyVideoFragment passes it as the delete confirmation's second
 * listener.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.content.DialogInterface

object VideoDeleteCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
