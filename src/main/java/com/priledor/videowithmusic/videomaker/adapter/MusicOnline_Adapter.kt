/*
 * Shows online Music items with a title, an artist and a download button, reading directly from a
 * plain ArrayList named differ instead of diffing. submitList and setFilter both replace that list
 * and call notifyDataSetChanged, and only submitList appends a Music(1) entry. Types other than 0
 * become spacer rows. A row click selects it through Interaction.onSelected and redraws every row
 * for the highlight. A download click skips items already stored locally, shows a toast when the
 * network check fails, and otherwise calls Interaction.onDownload at most once per second.
 */
package com.priledor.videowithmusic.videomaker.adapter

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.music.Music
import kotlinx.android.synthetic.main.item_music_new.view.*

class MusicOnline_Adapter(
    var interaction: Interaction?,
    var hideDownload: Boolean,
    var differ: ArrayList<Music>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Time in milliseconds of the last accepted download click, used by the one-second throttle in
    // the download listener.
    var timeClick: Long = 0
    var DIFF_CALLBACK:DiffUtil.ItemCallback<Music> = MusicDiffCallback()
    // -1 means no row is selected; bind compares each position with this value.
    var selectItem: Int = -1
    var oldItem: Int = -1

    override fun getItemCount(): Int {
        return differ.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 maps to a song row; any other type maps to a spacer row.
        return differ[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                val obj = differ[position]
                Log.e("kkk...",".............obj..............."+obj)
                holder.bind(obj, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_music_new, parent, false)
                , interaction
            )
        } else {
            return SpaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_space, parent, false)
            )
        }
    }

    fun setFilter(newList:ArrayList<Music>){
        // Builds a fresh list, so later changes to newList do not alter the shown rows; unlike
        // submitList, no Music(1) entry is appended here.
        differ = ArrayList()
        differ.addAll(newList)
        notifyDataSetChanged()
    }

    inner class SpaceViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
    }

    inner class ViewHolder(view: View, val interaction: Interaction?) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        var data: ByteArray? = null
        var duration: String = "0"
        fun bind(item: Music, position: Int) {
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

            // With hideDownload set, the button is GONE and takes no space in the row.
            if (hideDownload) {
                itemView.btn_item_music_download.visibility = View.GONE
            } else {
                // localFile is a nullable Boolean, and null is shown as not downloaded.
                if (item.localFile != null && item.localFile!!) {
                    itemView.btn_item_music_download.setImageResource(R.drawable.ic_check_3)
                } else {
                    itemView.btn_item_music_download.setImageResource(R.drawable.ic_download)
                }
            }
            itemView.tv_item_music_name.setText(item.title)
            itemView.tv_item_music_author.setText(item.artist)
        }

        init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Log.d("testClick", "select")
                    var pos = adapterPosition
                    if (pos >= 0) {
                        selectItem = pos
                        interaction?.onSelected(pos, differ[pos])
                        // A full refresh rebinds every row, so the old highlight is cleared and
                        // the new one drawn.
                        notifyDataSetChanged()
                        oldItem = adapterPosition

                    }
                }
            })

            // Because the button has its own click listener, it takes the click and the row's
            // selection listener does not run.
            view.findViewById<ImageView>(R.id.btn_item_music_download)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Log.d("testClick", "download")
                        var pos = adapterPosition
                        if (pos >= 0) {
                            val item = differ[pos]
                            // Items already stored locally are not downloaded again.
                            if (item.localFile == true) {
                                return
                            }
                            if (!PhotorTool.haveNetworkConnection(v.context)) {
                                try {
                                    // Any exception thrown while showing the toast is caught and
                                    // ignored.
                                    Toast.makeText(
                                            v.context,
                                            R.string.please_connect,
                                            Toast.LENGTH_SHORT
                                        )
                                        .show()
                                } catch (e: Exception) {
                                }
                            } else if (System.currentTimeMillis() - timeClick > 1000) {
                                // timeClick is updated only on an accepted click: with timeClick
                                // at 4500, a click at 5000 (500 ms later) is ignored and one at
                                // 5600 (1100 ms later) is accepted and sets timeClick to 5600.
                                interaction?.onDownload(pos, item)
                                timeClick = System.currentTimeMillis()
                            }
                        }
                    }
                })
        }
    }

    interface Interaction {
        fun onSelected(position: Int, item: Music)
        fun onDownload(position: Int, item: Music)
    }

    fun submitList(list: List<Music>) {

        Log.d("testBin", "$-------")
        val newList = ArrayList(list)
        newList.add(Music(1))
        // The list reference is replaced, so a later setFilter or submitList does not change the
        // list the caller passed in.
        differ = newList
        notifyDataSetChanged()
    }
}
