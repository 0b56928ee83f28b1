/*
 * Resolves each item's view type from its runtime class name and each view type's definition by
 * list index, for the adapter to call; row clicks come back here and go to the definition of the
 * holder's type.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical.handle

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.internal.DefinitionAdapter
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.SelectionStateProvider

/**
 * Ties one data source to one adapter: item class name -> view type -> item definition.
 */
class RecyclicalHandler(
    private val emptyView: View?,
    override val adapter: DefinitionAdapter,
    val dataSource: DataSource<*>,
    private val classToType: Map<String, Int>,
    private val definitions: List<RealItemDefinition<*, *>>
) : RecyclicalHandle {

    fun attachDataSource() {
        dataSource.attach(this)
        // Refreshes the adapter and empty view right after attaching, so items already in the
        // source show without waiting for a change.
        adapter.notifyDataSetChanged()
        invalidateEmptyView()
    }

    fun detachDataSource() = dataSource.detach(this)

    override fun invalidateEmptyView() {
        emptyView?.visibility = if (dataSource.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Matches only the exact runtime class, so a subclass of a registered class throws
     * IllegalStateException.
     */
    fun viewTypeOf(item: Any): Int = classToType[item.javaClass.name]
        ?: error("No item definition is registered for ${item.javaClass.name}")

    /**
     * The view type is used as a list index, so every value in classToType must be a valid index
     * into definitions.
     */
    fun definitionOf(viewType: Int): RealItemDefinition<*, *> = definitions[viewType]

    /** Runs the row's click (or long click) listener; false when the row is gone. */
    fun click(holder: RecyclerView.ViewHolder, long: Boolean): Boolean {
        val index = holder.adapterPosition
        // NO_POSITION while the row is removed or waiting for layout; the size check covers a
        // source that shrank first.
        if (index == RecyclerView.NO_POSITION || index >= dataSource.size()) return false
        val item: Any = dataSource[index]
        return definitionOf(holder.itemViewType).dispatchClick(SelectionStateProvider(dataSource, index, item), index, long)
    }
}
