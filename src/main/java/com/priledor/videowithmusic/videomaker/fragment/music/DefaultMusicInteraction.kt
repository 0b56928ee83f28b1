/*
 * Receives taps from the default song adapter and sends a selected song to the fragment's shared
 * MusicViewModel; download requests do nothing.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.util.Log

import com.priledor.videowithmusic.videomaker.adapter.DefaultSongAdapter
import com.priledor.videowithmusic.videomaker.models.music.Music

class DefaultMusicInteraction(val fragment: MusicDefault_Fragment) : DefaultSongAdapter.Interaction {

    override fun onSelected(position: Int, item: Music) {
        Log.e("kkkk...", ".......onSelected......default......." + item)
        // Needs the fragment's lateinit musicViewModel, which is assigned in its onCreate.
        fragment.musicViewModel.setMusicSelect(item)
    }

    override fun onDownload(position: Int, music: Music) {}
}
