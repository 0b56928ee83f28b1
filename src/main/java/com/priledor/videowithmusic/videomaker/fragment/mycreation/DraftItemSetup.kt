/*
 * Fills in a draft item definition: DraftListSetup passes a RealItemDefinition to invoke, which
 * attaches the holder factory and binder for binding and a click action for taps, the last two
 * built with this setup.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.customClass.recyclical.ItemDefinition
import com.priledor.videowithmusic.videomaker.holder.Video_Holder
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel

// Binds and handles clicks for the draft video items
class DraftItemSetup(val parent: DraftListSetup) :
    (ItemDefinition<DrafVideoModel, Video_Holder>) -> Unit {
    override fun invoke(definition: ItemDefinition<DrafVideoModel, Video_Holder>) {
        definition.onBind(
            DraftHolderFactory,
            DraftBinder(this),
        )
        definition.onClick(
            DraftClickAction(this),
        )
    }
}
