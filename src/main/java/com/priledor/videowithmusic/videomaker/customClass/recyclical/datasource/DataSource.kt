package com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource

import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandle

/**
 * The items of a list set up with RecyclerView.setup. While a handle is attached, every change is
 * passed on to its adapter and empty view.
 */
open class DataSource<IT : Any>(initialItems: List<IT> = emptyList()) : Iterable<IT> {
    private val items = ArrayList<IT>(initialItems)
    private var handle: RecyclicalHandle? = null

    fun attach(handle: RecyclicalHandle) {
        this.handle = handle
    }

    /** Only the handle that is attached can detach itself, so an older list cannot cut off a newer one. */
    fun detach(handle: RecyclicalHandle) {
        if (this.handle === handle) this.handle = null
    }

    operator fun get(index: Int): IT = items[index]

    fun size(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): Iterator<IT> = items.iterator()

    fun add(vararg newItems: IT) = addAll(newItems.asList())

    fun addAll(newItems: Collection<IT>) {
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        handle?.adapter?.notifyItemRangeInserted(start, newItems.size)
        handle?.invalidateEmptyView()
    }

    /** Replaces every item; a selection does not survive it. */
    fun set(newItems: List<IT>) {
        items.clear()
        items.addAll(newItems)
        onReset()
        handle?.adapter?.notifyDataSetChanged()
        handle?.invalidateEmptyView()
    }

    fun remove(item: IT) {
        val index = items.indexOf(item)
        if (index >= 0) removeAt(index)
    }

    fun removeAt(index: Int) {
        items.removeAt(index)
        onRemovedAt(index)
        handle?.adapter?.notifyItemRemoved(index)
        handle?.invalidateEmptyView()
    }

    fun clear() {
        items.clear()
        onReset()
        handle?.adapter?.notifyDataSetChanged()
        handle?.invalidateEmptyView()
    }

    /** Rebinds the row at index, e.g. after its selection changed. */
    protected fun invalidateAt(index: Int) {
        if (index in items.indices) handle?.adapter?.notifyItemChanged(index)
    }

    protected open fun onReset() {}

    protected open fun onRemovedAt(index: Int) {}
}

/**
 * A DataSource that also keeps which rows are selected, by index. Indices follow their rows when a
 * row above is removed.
 */
class SelectableDataSource<IT : Any>(initialItems: List<IT> = emptyList()) : DataSource<IT>(initialItems) {
    private val selectedIndices = sortedSetOf<Int>()

    fun selectAt(index: Int) {
        if (selectedIndices.add(index)) invalidateAt(index)
    }

    /** An index that is not selected, -1 included, is ignored. */
    fun deselectAt(index: Int) {
        if (selectedIndices.remove(index)) invalidateAt(index)
    }

    fun toggleSelectionAt(index: Int) {
        if (isSelectedAt(index)) deselectAt(index) else selectAt(index)
    }

    fun isSelectedAt(index: Int): Boolean = index in selectedIndices

    fun deselectAll() {
        val old = selectedIndices.toList()
        selectedIndices.clear()
        old.forEach { invalidateAt(it) }
    }

    override fun onReset() {
        selectedIndices.clear()
    }

    override fun onRemovedAt(index: Int) {
        val shifted = selectedIndices.filter { it != index }.map { if (it > index) it - 1 else it }
        selectedIndices.clear()
        selectedIndices.addAll(shifted)
    }
}

fun <T : Any> emptyDataSource(): DataSource<T> = DataSource()

fun <T : Any> emptySelectableDataSource(): SelectableDataSource<T> = SelectableDataSource()

fun <T : Any> selectableDataSourceOf(items: List<T>): SelectableDataSource<T> = SelectableDataSource(items)
