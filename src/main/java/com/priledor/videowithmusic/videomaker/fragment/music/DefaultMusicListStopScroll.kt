package com.priledor.videowithmusic.videomaker.fragment.music

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class DefaultMusicListStopScroll(val observer: DefaultMusicListObserver) :
    Runnable {

    /**
     * Logs the list found through the fragment's current view and through captured rootView, then
     * stops scrolling only on rootView's list.
     */
    override fun run() {
        Log.e(
            "kkk...",
            "...............ttt......." + observer.fragment.getView()
                ?.findViewById<RecyclerView>(
                    R.id.rv_music_online
                )
        )
        Log.e(
            "kkk...",
            "...............ggg......." + observer.rootView.findViewById<RecyclerView>(R.id.rv_music_online)
        )
        observer.rootView.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
    }
}
