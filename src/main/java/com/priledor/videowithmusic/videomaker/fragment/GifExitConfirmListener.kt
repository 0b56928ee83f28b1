/*
 * Dialog click handler that dismisses the dialog before popping the GIF fragment, whichever button
 * was pressed.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

class GifExitConfirmListener(val fragment: GifFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.pop()
    }
}
