/*
 * Configures the horizontal timer picker. Each TimerModel in the fragment's data source shows its
 * time with an s suffix, e.g. 3 shows as 3s, and only the selected item has its text shader on. A
 * tap applies that time per image, and the fragment's selectedTimerIndex tracks the single
 * selected row.
 */
package com.priledor.videowithmusic.videomaker.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.isSelected
import com.priledor.videowithmusic.videomaker.holder.TimerHolder
import com.priledor.videowithmusic.videomaker.models.TimerModel

class GifTimerListSetup(val fragment: GifFragment) : Function1<RecyclicalSetup , Unit>{
    override fun invoke(func: RecyclicalSetup) {
        func.withDataSource(fragment.dataSourceTimer)
        func.withLayoutManager(
            LinearLayoutManager(
                fragment.context,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        func.withItem<TimerModel, TimerHolder>(
            R.layout.item_timer
        ) {
            onBind(::TimerHolder) { _, item ->
                txt_second.text = "${item.time}s"
                txt_second.setTextShaderEnable(isSelected())
            }
            // Tapping the index already selected does nothing. Otherwise the new timer applies,
            // this item is selected and the one at selectedTimerIndex is deselected, so only one stays
            // selected.
            onClick { index ->
                if (fragment.selectedTimerIndex != index) {
                    // The logged event name embeds the time, e.g. Timer_Number5s for a 5-second
                    // item.
                    fragment.vlogger("Timer_Number${this.item.time}s")
                    fragment.setTimerForAImage(this.item.time)
                    this.toggleSelection()
                    // The old index is deselected before selectedTimerIndex moves to the new one;
                    // in the other order, this would deselect the item just toggled on.
                    fragment.dataSourceTimer.deselectAt(fragment.selectedTimerIndex)
                    fragment.selectedTimerIndex = index
                }
            }
        }
    }
}
