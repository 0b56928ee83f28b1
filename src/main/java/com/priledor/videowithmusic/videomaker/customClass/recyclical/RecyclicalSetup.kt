package com.priledor.videowithmusic.videomaker.customClass.recyclical

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandle
import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandler
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition

/**
 * Receiver of a RecyclerView.setup block: the data source, empty view, layout manager and one item
 * definition (layout, holder, binding, clicks) per item class.
 */
@RecyclicalMarker
class RecyclicalSetup(private val recyclerView: RecyclerView) {
    private var dataSource: DataSource<*>? = null
    private var emptyView: View? = null
    private val classToType = LinkedHashMap<String, Int>()
    private val definitions = ArrayList<RealItemDefinition<*, *>>()

    /** Extra attachments run once the handle exists; none are registered by the app. */
    var pluginData: Map<String, Plugin>? = null

    interface Plugin {
        fun attach(recyclerView: RecyclerView, dataSource: DataSource<*>)
    }

    fun withDataSource(dataSource: DataSource<*>) {
        this.dataSource = dataSource
    }

    /** Shown while the data source is empty, hidden otherwise. */
    fun withEmptyView(view: View) {
        emptyView = view
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    inline fun <reified IT : Any, VH : RecyclerView.ViewHolder> withItem(
        @LayoutRes layoutRes: Int,
        block: ItemDefinition<IT, VH>.() -> Unit
    ) {
        val definition = RealItemDefinition<IT, VH>(this, IT::class.javaObjectType.name)
        definition.block()
        registerItemDefinition(definition.itemClassName, layoutRes, definition)
    }

    /** Rows whose item class name is className use this layout and definition. */
    fun registerItemDefinition(className: String, @LayoutRes layoutRes: Int, definition: ItemDefinition<*, *>) {
        val real = definition as RealItemDefinition<*, *>
        real.layoutRes = layoutRes
        val type = classToType[className]
        if (type == null) {
            classToType[className] = definitions.size
            definitions.add(real)
        } else {
            definitions[type] = real
        }
    }

    fun toAttached(): RecyclicalHandle {
        val source = dataSource ?: error("setup needs withDataSource(...)")
        val adapter = DefinitionAdapterCreator()
        if (definitions.any { it.hasIds() }) adapter.setHasStableIds(true)
        val handle = RecyclicalHandler(emptyView, adapter, source, HashMap(classToType), ArrayList(definitions))
        adapter.attach(handle)
        handle.attachDataSource()
        return handle
    }
}
