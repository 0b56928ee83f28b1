package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.orhanobut.hawk.Hawk

// Removes the draft from the stored list, run off the main thread
class RemoveDraftRunnable(private val parent: DeleteConfirmListener) : Runnable {
    override fun run() {
        val list: java.util.ArrayList<DrafVideoModel> =
            Hawk.get("KEY_LIST_DRAFT", ArrayList<DrafVideoModel>())
        try {
            // The stored list is read and rewritten whole; an out-of-range index is caught and
            // storage is left unchanged.
            list.removeAt(parent.parent.index)
            Hawk.put("KEY_LIST_DRAFT", list)
        } catch (ex: Exception) {
        }
    }
}
