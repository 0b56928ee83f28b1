/*
 * Answers RecyclerView from the attached handler: the count and items come from its data source,
 * and the views, binding, clicks, ids and recycling come from the definition of each row's view
 * type. attach must come first: the item count is 0 without a handler, but the other callbacks use
 * handle!! and throw.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical.internal

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandler
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.bindTo

/**
 * The adapter behind every setup: rows come from the handle's data source, and each row's view,
 * holder, binding and clicks from the item definition registered for the row's class.
 */
class DefinitionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var handle: RecyclicalHandler? = null

    fun attach(handle: RecyclicalHandler) {
        this.handle = handle
    }

    override fun getItemCount(): Int = handle?.dataSource?.size() ?: 0

    override fun getItemViewType(position: Int): Int {
        val handle = handle!!
        return handle.viewTypeOf(handle.dataSource[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val handle = handle!!
        val definition = handle.definitionOf(viewType)
        val view = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        val holder = definition.createViewHolder(view)
        // Listeners are set once per holder and look up its current position on each click. Every
        // row gets a click listener even if its definition has none.
        view.setOnClickListener { handle.click(holder, false) }
        if (definition.hasLongClick()) view.setOnLongClickListener { handle.click(holder, true) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val handle = handle!!
        val item: Any = handle.dataSource[position]
        // Recorded before the binder runs, so the holder's isSelected already reflects this row
        // inside bind.
        holder.bindTo(handle.dataSource, position)
        handle.definitionOf(holder.itemViewType).bind(holder, position, item)
    }

    override fun getItemId(position: Int): Long {
        val handle = handle!!
        val item: Any = handle.dataSource[position]
        // Without stable ids the position is the id; for example, row 3 gets 3.
        return handle.definitionOf(handle.viewTypeOf(item)).idOf(item) ?: position.toLong()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        handle?.definitionOf(holder.itemViewType)?.recycled(holder)
    }
}
