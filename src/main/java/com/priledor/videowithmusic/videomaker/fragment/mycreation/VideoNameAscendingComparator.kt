/*
 * Compares names with String.compareTo, so order is case-sensitive with uppercase first;
 * listSavedVideos uses it, and a null model throws.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import com.priledor.videowithmusic.videomaker.models.MyVideoModel

// Orders videos by name, ascending
object VideoNameAscendingComparator : Comparator<MyVideoModel> {
    override fun compare(o1: MyVideoModel?, o2: MyVideoModel?): Int {
        return o1!!.name.compareTo(o2!!.name)
    }
}
