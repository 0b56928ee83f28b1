/*
 * Caches four views of a row, two images and two texts, found by id once when the holder is
 * created.
 */
package com.priledor.videowithmusic.videomaker.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class Video_Holder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val img:ImageView
    val btn_delete:ImageView
    val tv_name:TextView
    val tv_time:TextView
    init {
        // The declared field type sets the widget class expected for each id, so a mismatch throws
        // here.
        img = itemView.findViewById(R.id.img_main)
        btn_delete = itemView.findViewById(R.id.btn_delete)
        tv_name = itemView.findViewById(R.id.tv_name)
        tv_time = itemView.findViewById(R.id.tv_time)
    }
}
