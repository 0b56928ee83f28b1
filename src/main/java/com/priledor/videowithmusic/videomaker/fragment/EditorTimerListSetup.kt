/*
 * Sets up the horizontal timer list and keeps a single selected timer. Rows come from the
 * fragment's dataSourceTimer, and each row is built and bound through EditorTimerHolderFactory and
 * EditorTimerItemBinder. A click on a different timer applies its time to the image and swaps the
 * selection. The fragment's selectedTimerIndex is the only record of which row is selected.
 */
package com.priledor.videowithmusic.videomaker.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.holder.TimerHolder
import com.priledor.videowithmusic.videomaker.models.TimerModel

class EditorTimerListSetup(private val fragment: MainFragment_a) :
    (RecyclicalSetup) -> Unit {
    override fun invoke(recyclerView: RecyclicalSetup) {
        recyclerView.withDataSource(fragment.dataSourceTimer)
        recyclerView.withLayoutManager(LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false))
        // Item definition for the timer chips, keyed by the model's class name
        val definition = RealItemDefinition<TimerModel, TimerHolder>(recyclerView, TimerModel::class.java.name)
        definition.onBind(EditorTimerHolderFactory, EditorTimerItemBinder)
        // item and toggleSelection resolve against the click lambda's receiver.
        definition.onClick { index ->
            if (fragment.selectedTimerIndex != index) {
                val time = item.time
                fragment.vlogger("Timer_Number" + time.toString() + "s")
                fragment.setTimerForAImage(item.time)
                toggleSelection()
                // The old row is deselected before selectedTimerIndex is overwritten. Reversing
                // these steps would deselect the row just selected.
                fragment.dataSourceTimer.deselectAt(fragment.selectedTimerIndex)
                fragment.selectedTimerIndex = index
            }
        }
        recyclerView.registerItemDefinition(definition.itemClassName, R.layout.item_timer, definition)
    }


}
