/*
 * Decides for a RecyclerView list diff whether two Music entries are one item and whether its
 * contents changed, logging each comparison under the submit1 and submit2 tags.
 */
package com.priledor.videowithmusic.videomaker

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.priledor.videowithmusic.videomaker.models.music.Music

class OnlineMusicDiffCallback :
    DiffUtil.ItemCallback<Music>() {
    override fun areItemsTheSame(oldItem: Music, newItem: Music): Boolean {
        Log.d("submit1", oldItem.title + " - " + newItem.title + " " + (oldItem.title == newItem.title || (oldItem.iD != 0 && oldItem.iD == newItem.iD)))
        // Equal titles, or an equal iD that is not 0, mark one item; so two entries with iD 0
        // match only when their titles are equal.
        return oldItem.title == newItem.title || (oldItem.iD != 0 && oldItem.iD == newItem.iD)
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Music, newItem: Music): Boolean {
        Log.d("submit2", oldItem.title + " - " + newItem.title + "   " +  (oldItem == newItem))
        return oldItem == newItem
    }
}
