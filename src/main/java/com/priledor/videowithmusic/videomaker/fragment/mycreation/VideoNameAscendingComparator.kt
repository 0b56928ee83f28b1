package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.models.MyVideo_vide

// Orders videos by name, ascending
object VideoNameAscendingComparator : Comparator<MyVideo_vide> {
    /**
     * Case-sensitive, so uppercase names sort before lowercase; null items throw.
     */
    override fun compare(o1: MyVideo_vide?, o2: MyVideo_vide?): Int {
        return o1!!.name.compareTo(o2!!.name)
    }
}
