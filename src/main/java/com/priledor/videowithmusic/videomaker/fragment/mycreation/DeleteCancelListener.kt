/*
 * Dismisses the dialog it is attached to, leaving the draft list unchanged.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.content.DialogInterface

object DeleteCancelListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
