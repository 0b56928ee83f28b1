/*
 * Declares how one item type is configured: view holder creation and binding, click and long-click
 * listeners, a recycle hook and stable ids. Each setter except onRecycled returns an
 * ItemDefinition, so calls can be chained.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.SelectionStateProvider

@RecyclicalMarker
interface ItemDefinition<IT: Any, VH: RecyclerView.ViewHolder> {
    fun onBind(createViewHolder: (View) -> VH, bind: VH.(index: Int, item: IT) -> Unit): ItemDefinition<IT, VH>

    fun onClick(listener: SelectionStateProvider<IT>.(index: Int) -> Unit): ItemDefinition<IT, VH>
    fun onLongClick(listener: (wrapper: SelectionStateProvider<out IT>, index:Int) -> Unit): ItemDefinition<IT, VH>
    fun onRecycled(block: (VH) -> Unit)
    fun hasStableIds(idOf: (item: IT) -> Number): ItemDefinition<IT, VH>
}
