package com.priledor.videowithmusic.videomaker

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.priledor.videowithmusic.videomaker.models.music.Music

class OnlineNewAdapter_DIFF_CALLBACK1 :
    DiffUtil.ItemCallback<Music>() {
    override fun areItemsTheSame(oldNew: Music, newNews: Music): Boolean {
        Log.d("submit1", oldNew.title + " - " + newNews.title + " " + (oldNew.title == newNews.title || (oldNew.iD != 0 && oldNew.iD == newNews.iD)))
        // Two entries count as the same item when their titles match, or when both share the same
        // ID and it is not 0. An ID of 0 never matches by ID alone.
        return oldNew.title == newNews.title || (oldNew.iD != 0 && oldNew.iD == newNews.iD)
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldNew: Music, newNews: Music): Boolean {
        Log.d("submit2", oldNew.title + " - " + newNews.title + "   " +  (oldNew == newNews))
        return oldNew == newNews
    }
}
