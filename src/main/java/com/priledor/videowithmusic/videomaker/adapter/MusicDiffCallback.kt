/*
 * Tells DiffUtil how to match Music items between an old and a new list: identity by title or a
 * non-zero musicId, and contents by Music's equals.
 */
package com.priledor.videowithmusic.videomaker.adapter

import android.util.Log

import androidx.recyclerview.widget.DiffUtil

import com.priledor.videowithmusic.videomaker.models.music.Music

class MusicDiffCallback:DiffUtil.ItemCallback<Music>(){
    override fun areContentsTheSame(oldItem: Music, newItem: Music): Boolean {
        Log.d(
            "submit2",
            "${oldItem.title} - ${newItem.title}   ${oldItem == newItem}"
        )
        // Contents count as unchanged only when Music.equals returns true; otherwise the matched
        // row is rebound.
        return oldItem == newItem
    }

    // Same item when the titles match, or when both share the same non-zero id
    override fun areItemsTheSame(oldItem: Music, newItem: Music): Boolean {
        Log.d(
            "submit1",
            "${oldItem.title} - ${newItem.title} ${oldItem.title == newItem.title || (oldItem.musicId != 0 && oldItem.musicId == newItem.musicId)}"
        )
        return oldItem.title == newItem.title || (oldItem.musicId != 0 && oldItem.musicId == newItem.musicId)
    }
}
