/*
 * Caches nine views of one RecyclerView row, each found by id in the init block, so an adapter can
 * set the images, texts, progress bar and overlay view on every rebind without searching the
 * layout again.
 */
package com.priledor.videowithmusic.videomaker.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R

class TranHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val img_trans: ImageView
    val txt_trans: TextView
    val view_parent: View
    val imgdownload: ImageView
    val imgpro: ImageView
    val img_none: ImageView
    val viewdownload: View
    val txt_percentdown: TextView
    val progress_download: ProgressBar


    /**
     * Each lookup infers its widget type from the field's declared type, so a missing id or a
     * mismatched widget makes construction throw instead of leaving a null field.
     */
    init {
        img_trans = itemView.findViewById(R.id.img_trans)
        txt_trans = itemView.findViewById(R.id.txt_trans)
        view_parent = itemView.findViewById(R.id.view_parent)
        imgdownload = itemView.findViewById(R.id.img_download)
        imgpro = itemView.findViewById(R.id.img_pro)
        img_none = itemView.findViewById(R.id.img_none)
        viewdownload = itemView.findViewById(R.id.view_download)
        txt_percentdown = itemView.findViewById(R.id.txt_percent_down)
        progress_download = itemView.findViewById(R.id.progress_download)

    }
}
