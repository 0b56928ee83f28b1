/*
 * Keeps one SuperTextView from a RecyclerView row, found by id once so rebinding the row skips the
 * lookup.
 */
package com.priledor.videowithmusic.videomaker.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.coorchice.library.SuperTextView
import com.priledor.videowithmusic.videomaker.R

class TimerHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val txt_second:SuperTextView
    init{
        txt_second = itemView.findViewById(R.id.txt_second)
    }
}
