/*
 * On a tap, opens a confirmation dialog on the activity reached through the binder's parent chain;
 * yes runs DeleteConfirmListener with this listener's row index, no just dismisses.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.view.View
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog

class DeleteClickListener(
    val parent: DraftBinder,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ConfirmDialog.getInstance().showDialogConfirmCancelFalse(
            parent.parent.parent.parent.activity,
            R.string.title_detele,
            R.string.yes,
            R.string.no,
            DeleteConfirmListener(this),
            DeleteCancelListener
        )
    }
}
