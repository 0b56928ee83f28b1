/*
 * Holds a row's text view and parent view, found by id once when the holder is built and reused
 * each time the row is rebound.
 */
package com.priledor.videowithmusic.videomaker.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class NoneThemeHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val txt_trans:TextView
    val view_parent:View
    init {
        txt_trans = itemView.findViewById(R.id.txt_trans)
        view_parent = itemView.findViewById(R.id.view_parent)
    }
}
