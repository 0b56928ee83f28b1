package com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder

import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource

/**
 * The clicked row's item and index, with its selection state when the data source is selectable.
 */
class SelectionStateProvider<out IT : Any>(
    private val dataSource: DataSource<*>,
    private val index: Int,
    val item: IT
) {
    fun isSelected(): Boolean = (dataSource as? SelectableDataSource<*>)?.isSelectedAt(index) ?: false

    /** Selects the row if it is not, else deselects it; nothing for a plain data source. */
    fun toggleSelection() {
        (dataSource as? SelectableDataSource<*>)?.toggleSelectionAt(index)
    }
}
