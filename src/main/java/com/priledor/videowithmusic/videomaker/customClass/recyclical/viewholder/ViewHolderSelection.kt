package com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource

import java.util.WeakHashMap

/** The data source and position each holder was last bound with (main thread only). */
private val boundRows = WeakHashMap<RecyclerView.ViewHolder, Pair<DataSource<*>, Int>>()

fun RecyclerView.ViewHolder.bindTo(dataSource: DataSource<*>, position: Int) {
    boundRows[this] = Pair(dataSource, position)
}

/** Whether the row this holder shows is selected in its (selectable) data source. */
fun RecyclerView.ViewHolder.isSelected(): Boolean {
    val (dataSource, boundPosition) = boundRows[this] ?: return false
    val index = adapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: boundPosition
    return (dataSource as? SelectableDataSource<*>)?.isSelectedAt(index) ?: false
}

@get:JvmName("isSelectedRow")
val RecyclerView.ViewHolder.isSelected: Boolean
    get() = isSelected()
