/*
 * Shows a list of Music items in a RecyclerView, each row with a title, a fixed play image and a
 * download button. The button's icon shows whether an .mp3 named after the item's title already
 * exists in the app's Music folder under Downloads. The displayed list lives in differ, which
 * setFilter replaces. The inner MyViewHolder reads and writes shared adapter state: selectItem for
 * the highlighted row and timeClick for throttling download taps. Row taps and download taps go to
 * the caller's Interaction; the adapter only decides whether to call onDownload or show a toast.
 */
package com.priledor.videowithmusic.videomaker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.MyApplication
import com.priledor.videowithmusic.videomaker.customClass.FixedAspectRatioConstrainLayout
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.makeramen.roundedimageview.RoundedImageView

import java.io.File

 /**
  * differ and All_music_list both start as the very list the caller passes in. Until setFilter
  * swaps differ, later changes the caller makes to that list are what this adapter shows after a
  * notify.
  */
 class CategoryMusicAdapter(val interaction: Interaction,
                            private var mcontext: Context,
                            list: ArrayList<Music>, private val hideDownload: Boolean) : RecyclerView.Adapter<CategoryMusicAdapter.MyViewHolder>() {
     /**
      * Set on each bind to the app's folder under the public Downloads directory, which that bind
      * then creates if it is missing.
      */
     lateinit  var file:File
    /**
     * The list actually displayed. getItemCount, getItemViewType, bind and both click handlers
     * index into it, so every position refers to this list and not to All_music_list.
     */
    private var differ: ArrayList<Music> = list

    private var All_music_list: ArrayList<Music> = list

    /**
     * Time in milliseconds of the last accepted download tap. It is shared by all rows, so the
     * 1000 ms throttle applies across the whole list, not per row.
     */
    var timeClick: Long = 0
     init
     {
         Log.e("kkk..", ".......All_music_list......." + All_music_list.size)

         // the diff callback is built but not used; the list is shown as given
         OnlineNewAdapter.DIFF_CALLBACK()
         Log.e("kkk..", ".......differ.getCurrentList().size().....".plus(differ.size))
     }
     /**
      * The view type comes from Music.type, but onCreateViewHolder ignores viewType and inflates
      * the same layout for every type.
      */
     override fun getItemViewType(position: Int): Int {
         return differ[position].type
     }
     /**
      * Position in differ of the last tapped row, or -1 for none. bind compares each position with
      * it to pick the background.
      */
     private var selectItem: Int = -1
     private var oldItem: Int = -1


     @SuppressLint("SuspiciousIndentation")
     fun setFilter(songlist: ArrayList<Music>) {
         // A fresh list is built rather than keeping songlist itself, so a caller that later
         // clears or reuses its result list does not change what is shown.
         differ = ArrayList()
         differ.addAll(songlist)
         // The selected position belonged to the old list, so no row stays highlighted.
         selectItem = -1
         this.notifyDataSetChanged()
     }


    /**
     * Callbacks for the hosting screen. onSelected fires on a row tap. onDownload fires only on a
     * download tap that passes the local-file, network, throttle and already-exists checks, and it
     * gets the button so the caller can change its icon.
     */
    interface Interaction {
        fun onSelected(position: Int, item_music: Music)
        fun onDownload(position: Int, item_music: Music, btn_item_music_download: ImageView)
    }


    @SuppressLint("ResourceType")
    fun submitList(list: List<Music?>) {
        Log.d("testBin", "$-------")

        val arrayList = ArrayList(list)

        arrayList.add(Music(1))

        Log.e("kkk...", "..........arrayList......arrayList..........." + arrayList)

        Log.e("kkk...", "..........allsdata..........." + MyApplication.All_data.size)
    }
    override fun getItemCount(): Int {
        return differ.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Expected location is external storage, then Download, then app_name, then Music, then
        // the title plus .mp3; a title "Sunrise" gives .../Music/Sunrise.mp3. Rows are recycled,
        // so the icon must be set in both branches, or a reused row keeps the previous item's
        // check mark.
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/"+ Environment.DIRECTORY_DOWNLOADS +  "/" + MainActivity_.activity.resources.getString(
                R.string.app_name)+"/Music/"+differ[position].title+".mp3")
        Log.e("kkk....", "........ff.getPath()..........ff.exists().............."+file.exists())
        if (file.exists())
        {

            holder.btn_item_music_download.setImageResource(R.drawable.ic_check_3)
        }
        else{
            holder.btn_item_music_download.setImageResource(R.drawable.ic_download)
        }
        if (holder is MyViewHolder) {
            Log.e("kk.....", "........differ.................."+differ.size)
            holder.bind(differ[position], position)

        }


         // Runs on every bind, but mkdirs only creates something the first time, when the folder
         // is absent.
         var paths = Environment.getExternalStorageDirectory().toString() + "/" + Environment
                        .DIRECTORY_DOWNLOADS + "/" + mcontext.resources.getString(R.string.app_name)
        this.file = File(paths)
        if (!this.file.exists()) this.file.mkdirs()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_music_onlin, parent, false
        )
        Log.e("kkk..", ".......CategoryMusicAdapter......")
        return MyViewHolder(view, interaction)
    }


      /**
       * Declared inner so the click handlers can use the adapter's differ, selectItem, timeClick
       * and mcontext directly.
       */
      inner class MyViewHolder constructor(
            itemView: View,
             private var interaction: Interaction) : RecyclerView.ViewHolder(itemView)
    {
         private lateinit var download_file: File
        var image_item_music:RoundedImageView
        var tv_item_music_name:TextView
        var tv_item_music_author:TextView
        var btn_item_music_download: ImageView
        private var main_layout: FixedAspectRatioConstrainLayout

        init {
            image_item_music=itemView.findViewById(R.id.image_item_music)
            tv_item_music_name=itemView.findViewById(R.id.tv_item_music_name)
            tv_item_music_author=itemView.findViewById(R.id.tv_item_music_author)
                btn_item_music_download = itemView.findViewById(R.id.btn_item_music_download)
            main_layout = itemView.findViewById(R.id.main_layout)


            // adapterPosition is -1 while the row has no valid position, and such taps are
            // dropped. After reporting the selection, notifyDataSetChanged rebinds every row, so
            // bind clears the old highlight and draws the new one.
            itemView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View) {

                            Log.d("testClick", "select")
                            if (adapterPosition >= 0) {

                                selectItem = adapterPosition

                                interaction?.apply {

                                    Log.e("kkk..", ".......adapterPosition......." + adapterPosition)
                                    Log.e("kkk..", ".......obj......." + differ[adapterPosition])
                                    onSelected(adapterPosition, differ[adapterPosition])

                                }
                                notifyDataSetChanged()
                                oldItem = adapterPosition
                            }
                        }

                    })

            // A download tap refreshes the icon first. It then does nothing for a local item and
            // toasts when offline. Otherwise, at most once per 1000 ms, it either toasts that the
            // file exists or calls onDownload.
            btn_item_music_download.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Log.d("testClick", "download")
                    if (adapterPosition >= 0) {


                            var music = differ[adapterPosition]
                            Log.e("kkk...",".................music........."+music)
                        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/"+ Environment.DIRECTORY_DOWNLOADS +  "/" + MainActivity_.activity.resources.getString(
                                R.string.app_name)+"/Music/"+music.title+".mp3")
                        Log.e("kkk....", "........ff.getPath()..........ff.exists()....11.........."+file.exists())
                        if (file.exists())
                        {

                            btn_item_music_download.setImageResource(R.drawable.ic_check_3)
                        }
                        else{
                            btn_item_music_download.setImageResource(R.drawable.ic_download)
                        }
                        if (music.localFile) {
                                Log.e("kkk...",".................music.getLocalFile()........."+music.localFile)
                        }
                            else {
                                if (PhotorTool.haveNetworkConnection(itemView.context)) {
                                    // Throttle example: with timeClick at 5000, a tap at 5600
                                    // gives 600, which is not above 1000, so it is ignored and
                                    // timeClick stays 5000. A tap at 6100 gives 1100 and passes.
                                    if ((System.currentTimeMillis() - timeClick) > 1000) {

                                            Log.e("kkk...", ".................access\$getInteraction\$p........." + interaction)
                                            interaction?.apply {

                                                Log.e("kkk...", ".................onDownload........." + adapterPosition)
                                                Log.e("kkk...", ".................onDownload....music....." + music)
                                                if (file.exists()) {
                                                    Toast.makeText(
                                                            mcontext,
                                                            "Already Downloaded....",
                                                            Toast.LENGTH_SHORT
                                                    ).show()
                                                } else {
                                                    onDownload(adapterPosition, music, btn_item_music_download)
                                                }


                                            }
                                        // Updated for every accepted tap, including one that only
                                        // shows the already-downloaded toast.
                                        timeClick = System.currentTimeMillis()
                                    }
                                } else {

                                    // Any exception while showing the toast is caught and ignored,
                                    // so the tap ends without effect.
                                    try {

                                        Log.e("kkk...", ".................try....gggg.....")
                                        Toast.makeText(
                                                view.context,
                                                R.string.please_connect,
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    } catch (e: Exception) {
                                    }

                                }
                            }
                        }
                    }
            })
        }

        /**
         * The background depends only on whether position equals selectItem, so recycled rows must
         * be reset to transparent in the else branch. The image is the same drawable for every
         * row; only the title text comes from item.
         */
        fun bind(item: Music, position: Int) {


            itemView.apply {

                if (position == selectItem) {

                    itemView.setBackgroundColor(Color.parseColor("#1AFCA352"))
                } else {

                    itemView.setBackgroundColor(Color.TRANSPARENT)
                }
                Log.d("testBin","$layoutPosition ${item.localFile} ${item.title} ${item.audio_on}")
                Glide.with(itemView).load(R.drawable.image_play).into(image_item_music)
                Log.e("kkk...",".........music.getLocalFile()........."+item.localFile)
              tv_item_music_name.text = item.title 
            }
        }

    }


}
