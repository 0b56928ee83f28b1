/*
 * Dialog click handler that dismisses the confirmation dialog first and then calls pop on the held
 * ex.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

class EditorBaseExitConfirmListener(val ex: MainFragmentEx) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        ex.pop()
    }
}
