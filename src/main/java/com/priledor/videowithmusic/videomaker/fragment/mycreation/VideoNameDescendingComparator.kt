package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.models.MyVideo_vide

// Orders videos by name, descending
object VideoNameDescendingComparator : Comparator<MyVideo_vide> {
    /**
     * Reversed operands give descending order; null items throw.
     */
    override fun compare(o1: MyVideo_vide?, o2: MyVideo_vide?): Int {
        return o2!!.name.compareTo(o1!!.name)
    }
}
