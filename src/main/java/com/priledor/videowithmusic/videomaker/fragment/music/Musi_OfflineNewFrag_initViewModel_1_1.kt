package com.priledor.videowithmusic.videomaker.fragment.music

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class Musi_OfflineNewFrag_initViewModel_1_1(val observer: Musi_OfflineNewFrag_initViewModel_1<*>) : Runnable {

    override fun run() {
        // Runs 100 ms after submitList and halts any scroll still in progress on view1's list.
        observer.view1.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
    }
}
