package com.priledor.videowithmusic.videomaker.fragment.music

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class MusicDefaultinitviewmodel_1(val observer: MusicDefaultinitviewmodel) :
    Runnable {

    /**
     * Logs the list found through the fragment's current view and through captured view1, then
     * stops scrolling only on view1's list.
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
            "...............ggg......." + observer.view1.findViewById<RecyclerView>(R.id.rv_music_online)
        )
        observer.view1.findViewById<RecyclerView>(R.id.rv_music_online).stopScroll()
    }
}
