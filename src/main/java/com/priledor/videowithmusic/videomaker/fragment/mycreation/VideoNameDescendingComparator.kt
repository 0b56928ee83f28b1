/*
 * Swaps the operands of the ascending comparison to reverse it; onCompleted uses it for the final
 * list order.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.models.MyVideoModel

// Orders videos by name, descending
object VideoNameDescendingComparator : Comparator<MyVideoModel> {
    override fun compare(o1: MyVideoModel?, o2: MyVideoModel?): Int {
        return o2!!.name.compareTo(o1!!.name)
    }
}
