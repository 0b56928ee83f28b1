package com.priledor.videowithmusic.videomaker.customClass.recyclical.handle

import androidx.recyclerview.widget.RecyclerView

/**
 * What setup returns: the adapter it made, and the empty view it keeps in step with the data.
 */
interface RecyclicalHandle {
    val adapter: RecyclerView.Adapter<*>

    fun invalidateEmptyView()
}
