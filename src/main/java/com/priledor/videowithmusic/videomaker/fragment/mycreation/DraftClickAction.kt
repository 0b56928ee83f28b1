package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.SelectionStateProvidr
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel

class DraftClickAction(private val parent: DraftItemSetup) :
    (SelectionStateProvidr<DrafVideoModel>, Int) -> Unit {
    /**
     * Forwards the tapped draft to the fragment's listener, and does nothing if setListener was
     * never called.
     */
    override fun invoke(provider: SelectionStateProvidr<DrafVideoModel>, index: Int) {
        parent.parent.parent.draftVideoInterface?.clickDraft(provider.item)
    }
}
