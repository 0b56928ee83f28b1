/*
 * Builds the draft list on the parent fragment's recycler setup: an empty-view layout, a vertical
 * linear layout manager and the fragment's dataSourceImage, then one item definition for
 * DrafVideoModel. DraftItemSetup configures that definition before it is registered under the
 * model's class name with the item_video_draft layout. Because requireView and requireContext are
 * used, invoke must run while the fragment has a view and is attached.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.holder.Video_Holder
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel

class DraftListSetup ( val parent: VideoDraftFragment) : (RecyclicalSetup) -> Unit {
    override fun invoke(setup: RecyclicalSetup) {
        with(parent) {
            with(setup) {
                withEmptyView(requireView().findViewById<LinearLayout>(R.id.layout_emty))
                withLayoutManager(LinearLayoutManager(requireContext()))
                withDataSource(dataSourceImage)
                val drafVideoModelHolderDefinition =
                    RealItemDefinition<DrafVideoModel, Video_Holder>(this, DrafVideoModel::class.java.name)
                DraftItemSetup(this@DraftListSetup)
                    .invoke(drafVideoModelHolderDefinition)
                registerItemDefinition(
                    drafVideoModelHolderDefinition.itemClassName,
                    R.layout.item_video_draft,
                    drafVideoModelHolderDefinition
                )
            }
        }
    }
}
