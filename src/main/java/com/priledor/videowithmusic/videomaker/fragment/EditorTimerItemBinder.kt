/*
 * Binds a timer model into its holder: the time is shown as seconds, and the text shader is on
 * only while the item is selected.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.isSelected
import com.priledor.videowithmusic.videomaker.holder.TimerHolder
import com.priledor.videowithmusic.videomaker.models.TimerModel

object EditorTimerItemBinder:(TimerHolder, Int, TimerModel) -> Unit{
    override fun invoke(it: TimerHolder, index: Int, item: TimerModel) {
        // A time of 3 shows as "3s".
        it.txt_second.text = item.time.toString() + "s"

        it.txt_second.setTextShaderEnable(it.isSelected)
    }

}
