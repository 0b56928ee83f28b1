/*
 * Shows a list of Music items as song rows or spacer rows, with list changes diffed by an
 * AsyncListDiffer using MusicDiffCallback. submitList copies the given list, appends a Music(1)
 * entry and hands it to the differ, and every other method reads the differ's currentList.
 * getItemViewType picks the row kind: type 0 gets a song row, any other type gets a spacer row.
 * Clicking a song row stores its position in selectItem, reports it through Interaction.onSelected
 * and redraws all rows, so bind highlights only that position. Row titles come from the songname
 * string resources, indexed by position, not from the Music title.
 */
package com.priledor.videowithmusic.videomaker.adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.models.music.Music
import kotlinx.android.synthetic.main.item_default_mu.view.*

open class DefaultSongAdapter constructor(var interaction: Interaction? = null, var hideDownload: Boolean = false)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var timeClick: Long = 0
    // bind indexes this array by adapter position, so only song rows at positions 0 to 3 have a
    // title to show.
    var songname:IntArray = intArrayOf(R.string.song_1,R.string.song_2,
            R.string.song_3,R.string.song_4)
    var DIFF_CALLBACK:DiffUtil.ItemCallback<Music> = MusicDiffCallback()
    // The differ computes changes off the main thread and dispatches them to this adapter, so
    // currentList can lag briefly behind the last submitted list.
    var differ = AsyncListDiffer(this, DIFF_CALLBACK)
    // -1 means no row is selected; bind compares each position with this value.
    var selectItem:Int = -1
    var oldItem:Int = -1
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val obj = differ.currentList[position]
                Log.e("kkk...",".........."+"obj"+"........."+obj)
                holder.bind(obj,position)
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 inflates a song row; any other type inflates an empty spacer row.
        if (viewType == 0) {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_default_mu, parent, false)
                    , interaction
            )
        } else {
            return SpaceViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false)
            )
        }
    }

    inner class SpaceViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
    }

    inner class ViewHolder(view: View, val interaction: Interaction?) :
        RecyclerView.ViewHolder(view) {
        var data: ByteArray? = null
        var duration: String = "0"

        init {
            Log.e("kkk...",".........."+"ViewHolder"+".........")
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Log.d("testClick", "select")
                    // adapterPosition is negative while the holder has no valid position, for
                    // example during a removal, and such clicks are ignored.
                    var pos = adapterPosition
                    if (pos >= 0) {
                        selectItem = pos
                        interaction?.onSelected(pos, differ.currentList[pos])
                        // A full refresh is needed so the previously selected row is rebound with
                        // a transparent background.
                        notifyDataSetChanged()
                        oldItem = adapterPosition

                    }
                }
            })

        }

        fun bind(item: Music, position: Int) {
            // Only the row whose position equals selectItem gets the translucent tint; every other
            // row is reset, because holders are reused.
            if (position == selectItem) {
                itemView.setBackgroundColor(Color.parseColor("#1AFCA352"))
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            Log.d(
                "testBin",
                layoutPosition.toString() + " " + item.localFile + " " + item.title + " " + item.audio_on
            )
            Glide.with(itemView)
                .load(R.drawable.image_play)
                .into(itemView.image_item_music)

            Log.e("kkk...","........."+"songname"+".........."+songname)
            Log.e("kkk...","........."+"differ"+".........."+differ.currentList)
            // setText with an Int resolves a string resource, so the title comes from songname
            // rather than from item.title.
            itemView.tv_item_music_name.setText(songname[position])
        }
    }

    interface Interaction {
        fun onSelected(position: Int, item: Music)
        fun onDownload(position: Int, item: Music)
    }

    fun submitList(list: List<Music>) {
        Log.d("testBin", "$-------")
        // Copies the list so the caller's list is left unchanged when the extra entry is appended.
        val newList = ArrayList(list)
        newList.add(Music(1))
        differ.submitList(newList)
    }
}
