/*
 * Pushes each new offline music list into the fragment's adapter. It stops the list's scrolling
 * before the submit, then posts OfflineMusicListStopScroll to run 100 ms later.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music

class OfflineMusicListObserver(
    val fragment: MusicOfflineNewFragment,
    var rootView: View
) : Observer<ArrayList<Music>> {

    override fun onChanged(list: ArrayList<Music>) {
        fragment.view!!.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
        fragment.musicAdapter.submitList(list)
        fragment.view!!.findViewById<RecyclerView>(R.id.rv_music_online).postDelayed(
            OfflineMusicListStopScroll(this),
            100
        )
    }
}
