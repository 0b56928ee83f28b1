/*
 * Stateless click handler for the exit dialog's cancel button that only dismisses the dialog.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

object GifBaseExitCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()

    }
}
