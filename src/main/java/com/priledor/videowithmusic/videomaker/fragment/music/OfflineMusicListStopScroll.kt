package com.priledor.videowithmusic.videomaker.fragment.music

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class OfflineMusicListStopScroll(val observer: OfflineMusicListObserver) : Runnable {

    override fun run() {
        // Runs 100 ms after submitList and halts any scroll still in progress on rootView's list.
        observer.rootView.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
    }
}
