/*
 * Shows songs returned by LocalMusicUtils in a selectable list and reports a tapped song to the
 * optional listener. The data source is created empty in init, so it outlives view destruction and
 * is filled in getSong only while still empty. current_index holds the single selected position,
 * with -1 meaning none. OfflineSongListSetup updates it on click, and deselectAll resets it
 * together with the data source's selection.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptySelectableDataSource
import com.priledor.videowithmusic.videomaker.interfaces.OnReceiveMusicListener
import com.priledor.videowithmusic.videomaker.java.LocalMusicUtils

 class MusicOfflineFragment @JvmOverloads constructor(
    var listener: OnReceiveMusicListener? = null
) :
    Fragment() {

    var mView: View? = null
    lateinit var dataSourceMusic: SelectableDataSource<Any>
    var current_index: Int = 0

    init {
        initDataSource()

    }

    private fun initDataSource() {
        dataSourceMusic = emptySelectableDataSource()
        // -1 rather than 0, since 0 is a real row and would block the first tap on it.
        current_index = -1
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_music_offline, container, false)
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed hierarchy is not kept while the fragment sits
        // on the back stack.
        mView = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSong()
    }


    private fun getSong() {


        // A null result leaves the list as it was, and so does a list filled by an earlier view of
        // this fragment (e.g. back from the back stack). Otherwise every song is appended in the
        // returned order.
        val allSongs = LocalMusicUtils.bindAllSongsExcept(context!!, "SlideShow")
        if (allSongs != null && dataSourceMusic.isEmpty()) {
            for (song in allSongs) {
                dataSourceMusic.add(song)
            }
        }
        // view!! and context!! hold here because getSong is only called from onViewCreated.
        val recyclerView =
            view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycle_offline_music)
        // Runs for each new view, because each one has a fresh RecyclerView that must be wired to
        // the kept data source.
        recyclerView.setup(
            OfflineSongListSetup(
                this
            )
        )
    }

    fun deselectAll() {
        dataSourceMusic.deselectAll()
        // Reset together with the data source, so the next tap on any row, including the last one
        // selected, counts as a new selection.
        current_index = -1
    }

}
