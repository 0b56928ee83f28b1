/*
 * On confirm, drops the draft at the stored index from the displayed list, then starts a thread
 * that removes it from storage.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.content.DialogInterface

class DeleteConfirmListener(val parent: DeleteClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            parent.parent.parent.parent.parent.dataSourceImage.removeAt(parent.index)
            Thread(RemoveDraftRunnable(this)).start()
        }catch (ex :Exception){}

    }

}
