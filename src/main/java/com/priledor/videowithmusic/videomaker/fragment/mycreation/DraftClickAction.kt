/*
 * Handles a click on a draft row by passing that row's draft to the fragment's listener; nothing
 * happens when no listener has been set.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.SelectionStateProvider
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel

class DraftClickAction(private val parent: DraftItemSetup) :
    (SelectionStateProvider<DrafVideoModel>, Int) -> Unit {
    override fun invoke(provider: SelectionStateProvider<DrafVideoModel>, index: Int) {
        parent.parent.parent.draftVideoInterface?.clickDraft(provider.item)
    }
}
