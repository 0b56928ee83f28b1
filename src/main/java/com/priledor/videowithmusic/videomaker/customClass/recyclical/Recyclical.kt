/*
 * Adds a setup extension to RecyclerView. It runs the DSL block on a RecyclicalSetup, builds the
 * handle and installs its adapter. For a RecyclicalHandler it registers data source attach and
 * detach callbacks through onAttach and onDetach. It then attaches each plugin to the handler's
 * data source and returns the handle.
 */
@file:JvmName("Recyclical")

package com.priledor.videowithmusic.videomaker.customClass.recyclical

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandle
import com.priledor.videowithmusic.videomaker.customClass.recyclical.handle.RecyclicalHandler
import com.priledor.videowithmusic.videomaker.customClass.recyclical.internal.onAttach
import com.priledor.videowithmusic.videomaker.customClass.recyclical.internal.onDetach

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit): RecyclicalHandle {
    val setup = RecyclicalSetup(this).apply(block)

    // A layout manager that is already set is kept; otherwise a vertical LinearLayoutManager is
    // used.
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)

    val handle = setup.toAttached()
    adapter = handle.adapter

    if (handle is RecyclicalHandler) {
        onAttach(DataSourceAttacher(handle))
        onDetach(DataSourceDetacher(handle))
    }

    // With no plugins nothing is checked. Otherwise each plugin throws IllegalStateException
    // unless the handle is a RecyclicalHandler.
    setup.pluginData?.values?.forEach {
        val handler = handle as? RecyclicalHandler ?: error("Handle is not a real implementation.")

        it.attach(this, handler.dataSource)
    }

    return handle
}
