package com.priledor.videowithmusic.videomaker.fragment.music

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music

class DefaultMusicListObserver(
    val fragment: MusicDefault_Fragment,
    var rootView: View
) : Observer<ArrayList<Music>> {
    /**
     * Stops scrolling, submits the list, then stops again 100 ms later via
     * DefaultMusicListStopScroll. getView() must be non-null here.
     */
    override fun onChanged(list: ArrayList<Music>) {
        fragment.getView()!!.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
        fragment.musicAdapter.submitList(list)
        fragment.getView()!!.findViewById<RecyclerView>(R.id.rv_music_online).postDelayed(
            DefaultMusicListStopScroll(this),
            100
        )
    }
}
