/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

object EditorBaseExitCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }

}
