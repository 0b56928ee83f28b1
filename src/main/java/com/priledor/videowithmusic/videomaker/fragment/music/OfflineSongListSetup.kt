/*
 * Configures MusicOfflineFragment's song RecyclerView with the fragment's data source, its
 * empty-state text and a vertical layout. It registers one definition for LocalSong rows with the
 * item_music layout. That definition builds MusicHolder rows with the shared factory and binder,
 * and its click handler keeps one selection in step with fragment.current_index.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.recyclical.RecyclicalSetup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.holder.MusicHolder
import com.priledor.videowithmusic.videomaker.models.LocalSong

class OfflineSongListSetup(val fragment: MusicOfflineFragment) :
    Function1<RecyclicalSetup, Unit> {

    override fun invoke(with: RecyclicalSetup) {
        with.withDataSource(fragment.dataSourceMusic)
        with.withEmptyView(fragment.getView()!!.findViewById<TextView>(R.id.txt_empty_song))
        with.withLayoutManager(LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false))
        // The class name becomes `this` inside apply and is passed to the definition, which is
        // registered under it.
        LocalSong::class.java.name
            .apply {
                val definition = RealItemDefinition<LocalSong, MusicHolder>(
                    with,
                    this
                )
                definition.onBind(
                    MusicHolderFactory.INSTANCE,
                    OfflineSongBinder.INSTANCE
                )
                // Select the tapped song and clear the previously selected one
                definition.onClick { index ->
                    if (fragment.current_index != index) {
                        fragment.listener?.musicSelected(
                            item,
                            false
                        )
                        toggleSelection()
                        fragment.current_index.let {
                            // Example: with row 2 selected, tapping row 5 reports it, selects it,
                            // deselects 2 and stores 5.
                            fragment.dataSourceMusic.deselectAt(it)
                        }
                        fragment.current_index = index
                    }

                }
                with.registerItemDefinition(
                    definition.itemClassName, R.layout.item_music, definition
                )
            }
    }
}
