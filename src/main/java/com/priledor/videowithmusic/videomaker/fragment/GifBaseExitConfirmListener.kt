/*
 * Confirm handler for the exit dialog: it dismisses the dialog, then calls pop on the fragment it
 * was built with.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

class GifBaseExitConfirmListener(val gifFragment: GifFragmentEx) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        gifFragment.pop()
    }
}
