/*
 * Holds the lambdas registered through onBind, onClick, onLongClick, onRecycled and hasStableIds,
 * each call replacing the earlier one. It exposes untyped entry points that the adapter and
 * handler call with Any and plain view holders. The casts back to IT and VH are unchecked, so they
 * rely on the handler routing here only items whose class name matched.
 */
package com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.ItemDefinition
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.viewholder.SelectionStateProvider

/**
 * How rows whose item class is itemClassName are built, bound and clicked. It takes effect once
 * registered with the setup (registerItemDefinition or withItem).
 */
@Suppress("UNCHECKED_CAST")
class RealItemDefinition<IT : Any, VH : RecyclerView.ViewHolder>(
    setup: RecyclicalSetup,
    val itemClassName: String
) : ItemDefinition<IT, VH> {
    /**
     * The adapter inflates this for every holder of this type, so it must be set before rows are
     * created.
     */
    var layoutRes: Int = 0
    private var creator: ((View) -> VH)? = null
    private var binder: (VH.(Int, IT) -> Unit)? = null
    private var clickListener: (SelectionStateProvider<IT>.(Int) -> Unit)? = null
    private var longClickListener: ((SelectionStateProvider<out IT>, Int) -> Unit)? = null
    private var recycledCallback: ((VH) -> Unit)? = null
    /**
     * Ids pass through toLong, so a Double id of 2.9 becomes 2.
     */
    private var idGetter: ((IT) -> Number)? = null

    override fun onBind(createViewHolder: (View) -> VH, bind: VH.(index: Int, item: IT) -> Unit): ItemDefinition<IT, VH> {
        creator = createViewHolder
        binder = bind
        return this
    }

    override fun onClick(listener: SelectionStateProvider<IT>.(index: Int) -> Unit): ItemDefinition<IT, VH> {
        clickListener = listener
        return this
    }

    override fun onLongClick(listener: (wrapper: SelectionStateProvider<out IT>, index: Int) -> Unit): ItemDefinition<IT, VH> {
        longClickListener = listener
        return this
    }

    /**
     * Returns Unit rather than this, so it ends a chained setup.
     */
    override fun onRecycled(block: (VH) -> Unit) {
        recycledCallback = block
    }

    override fun hasStableIds(idOf: (item: IT) -> Number): ItemDefinition<IT, VH> {
        idGetter = idOf
        return this
    }

    fun hasLongClick(): Boolean = longClickListener != null

    fun hasIds(): Boolean = idGetter != null

    /**
     * Fails with the class name at the first row built if onBind never ran.
     */
    fun createViewHolder(itemView: View): VH =
        (creator ?: error("onBind was not called for $itemClassName")).invoke(itemView)

    fun bind(holder: RecyclerView.ViewHolder, index: Int, item: Any) {
        binder?.invoke(holder as VH, index, item as IT)
    }

    fun dispatchClick(provider: SelectionStateProvider<*>, index: Int, long: Boolean): Boolean {
        // An extension lambda takes its receiver as its first parameter, so both listener kinds
        // run through one cast; returns false when this kind is unset.
        val listener = (if (long) longClickListener else clickListener) ?: return false
        (listener as (SelectionStateProvider<*>, Int) -> Unit).invoke(provider, index)
        return true
    }

    fun recycled(holder: RecyclerView.ViewHolder) {
        recycledCallback?.invoke(holder as VH)
    }

    fun idOf(item: Any): Long? = idGetter?.invoke(item as IT)?.toLong()
}
