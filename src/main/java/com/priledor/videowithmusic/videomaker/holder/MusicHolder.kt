/*
 * Caches three views of one RecyclerView row, each found by id once at construction, so an adapter
 * can set them on every rebind without searching the layout again.
 */
package com.priledor.videowithmusic.videomaker.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class MusicHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val txt_time:TextView
    val txt_name:TextView
    val layoutSong:View
    init {
        txt_time = itemView.findViewById(R.id.txt_time_song)
        txt_name = itemView.findViewById(R.id.txt_name_song)
        layoutSong = itemView.findViewById(R.id.layout_song)
    }
}
