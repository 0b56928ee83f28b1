/*
 * Lists the saved .mp4 videos from the app's video folder and lets the user open or delete them.
 * getVideo runs listSavedVideos through PhotorThread, which scans the folder into data with each
 * clip's duration and save date. onCompleted then re-sorts data, copies it into dataSourceImage
 * and builds the recycler in setupRecycleView. Item clicks store currentVideo and notify
 * yourVideoInterface. Deletions remove the file, drop the item from dataSourceImage and remove its
 * media store entry through scanMedia.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.content.DialogInterface
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.DataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptyDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.itemdefinition.RealItemDefinition
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.holder.Video_Holder
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.models.MyVideoModel
import com.priledor.videowithmusic.videomaker.utils.ViewUtils
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class MyVideoFragment : Fragment() {
    /**
     * Scan results: listSavedVideos clears and refills this list and onCompleted reads it, so the
     * two PhotorThread callbacks share it.
     */
    val data = ArrayList<MyVideoModel>()
    /**
     * Receives item clicks; until setListener is called it stays null, and clicks then only set
     * currentVideo.
     */
    var yourVideoInterface: YourVideoInterface? = null
    /**
     * Backing list of the recycler: it starts empty, is rebuilt from data after each scan and
     * loses items on delete.
     */
    var dataSourceImage: DataSource<Any> = emptyDataSource()
    /**
     * Video last clicked in the list; deleteVideo removes this item from the list.
     */
    var currentVideo: MyVideoModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_videos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(R.drawable.image_erro_1).into(requireView().findViewById<ImageView>(R.id.img_empty));
        getVideo()
    }



    private fun getVideo() {
        // listSavedVideos runs in doingBackground; the list is filled and the recycler built only in
        // onCompleted.
        PhotorThread.getInstance().runBackground(
            object : PhotorThread.IBackground {
                override fun doingBackground() {
                    listSavedVideos()
                }

                override fun onCompleted() {
                    // The view may be gone by now; a new view scans again.
                    if (view == null) return
                    // Logs the count only when at least one video was found, e.g. 3 files give "3
                    // videos".
                    if (data.size > 0) {
                        MainActivity_.logEvent("Savedvideo_Video_Saved", "Video save number", "" + data.size + " videos")
                    }
                    // listSavedVideos already sorted by name ascending; this re-sort makes the final
                    // order name descending.
                    data.sortWith(VideoNameDescendingComparator)
                    // Cleared first so a repeated scan replaces the list instead of appending
                    // duplicates.
                    dataSourceImage.clear()
                    data.forEach {
                        dataSourceImage.add(it)
                    }

                    setupRecycleView()
                }

                override fun onCancel() {
                }
            })
    }
     /**
      * Removes currentVideo from the list even when the file is not deleted. It then deletes the
      * file at path and, only on success, scans it with isDelete so its media store row is
      * removed. Any exception is ignored.
      */
     fun deleteVideo(position: Int, path: String?) {
        try {
            currentVideo?.let { dataSourceImage.remove(it) }
            if (path != null && File(path).delete()) {
                scanMedia(path, true)
            }
        } catch (unused: Exception) {
        }
    }


    /**
     * Fills data only and touches no views, since getVideo calls it from doingBackground.
     */
    fun listSavedVideos() {
        val videoDir = File(AppConst_class.FOLDER_Video)
        val videos = videoDir.listFiles()
        this.data.clear()
        // listFiles returns null when the folder is missing or unreadable, which leaves data
        // empty.
        if (videos!=null) {
            if (videoDir.isDirectory && videos.size != 0) {
                for (item in videos.indices){
                    val path = videos[item].absolutePath;
                    var time = 0L
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                        mediaMetadataRetriever.setDataSource(path)
                        // A missing duration makes !! throw, which the catch absorbs, so time
                        // stays 0 and the clip shows 00:00:00.
                        time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
                    }catch (a:Exception){
                        a.printStackTrace()
                    } finally {
                        // Released in finally so the retriever is freed whether or not reading
                        // worked.
                        mediaMetadataRetriever.release()
                    }
                    // Split the duration in milliseconds into hours, minutes and seconds
                    val seconds = time / 1000L
                    // For example, 3725000 ms gives 3725 s, hrs 1, min (3725 - 3600) / 60 = 2 and
                    // sec 3725 - (120 + 3600) = 5, shown as 01:02:05.
                    val hrs = seconds / 3600L
                    val min = (seconds - 3600L * hrs) / 60L
                    val sec = seconds - (60L * min + 3600L * hrs)
                val day: Date = Date(File(path).lastModified())
                // A Vietnamese locale shows the save date day first and every other locale year
                // first; both come from the file's last-modified time.
                var sdf = SimpleDateFormat(if (Locale.getDefault().language == "vi") "dd/MM/yyyy" else "yyyy/MM/dd", Locale.getDefault())
                val it = MyVideoModel()
                it.duration = java.lang.String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    hrs,
                    min,
                    sec
                )
                it.path = path
                it.timeSaveVideo = sdf.format(day)
                it.name = videos[item].name
                // Files not ending in .mp4 were still probed above but are dropped here.
                if (path.endsWith(".mp4")) {
                    this.data.add(it)
                }
            }
                this.data.sortWith(VideoNameAscendingComparator)
            }

        }
    }

    /**
     * Scans path with the media scanner. When isDelete is true and the scan reports a URI, that
     * URI is deleted through the activity's content resolver; a null URI or a detached fragment
     * skips the delete.
     */
    fun scanMedia(path: String?, isDelete: Boolean) {

        MediaScannerConnection.scanFile(getContext(), arrayOf(path),null, object :
            MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(str: String?, uri: Uri?) {
               if(isDelete&&uri!=null) {
                   activity?.contentResolver?.delete(
                       uri,  /*where*/
                       null,  /*selectionArgs*/
                       null
                   )
               }
            }
        })
    }

    fun setListener(yourVideoInterface: YourVideoInterface) {
        this.yourVideoInterface = yourVideoInterface
    }

    interface YourVideoInterface {
        fun clickVideo(it: MyVideoModel)
    }

    /**
     * Configures the rcv_video recycler with layout_emty as empty view, a linear layout manager,
     * dataSourceImage and one MyVideoModel definition using item_video_saved. It is called from
     * onCompleted once the view is known to exist.
     */
    fun setupRecycleView() {
         requireView().findViewById<RecyclerView>(R.id.rcv_video)?.setup {
        this.withEmptyView(requireView().findViewById<LinearLayout>(R.id.layout_emty))
        withLayoutManager(LinearLayoutManager(requireContext()))
        withDataSource(dataSourceImage)
        val videoDefinition = RealItemDefinition<MyVideoModel, Video_Holder>(this, MyVideoModel::class.java.name)
        with(videoDefinition) {
            // Each bound row shows the name, a Glide thumbnail loaded from the path and the
            // duration; the delete button asks for confirmation first.
            onBind(::Video_Holder) { index, item ->
                tv_name.text  = item.name
                Glide.with(this@MyVideoFragment).load(item.path).into(img)
                tv_time.text  = item.duration
                btn_delete.setOnClickListener {
                    ConfirmDialog.getInstance()
                        .showDialogConfirmCancelFalse(activity, R.string.title_detele, R.string.yes, R.string.no,
                            DialogInterface.OnClickListener()
                            { dialog, which ->
                                if (File(item.path).delete()) {
                                    dataSourceImage.remove(item)
                                    scanMedia(item.path,true)
                                }
                            }
                            , VideoDeleteCancelListener)
                }

                }
            onClick{
                // The click is acted on only when ViewUtils.canTouch() returns true, and the item
                // is kept in currentVideo before the listener is told.
                if(ViewUtils.canTouch()){
                    currentVideo = item
                    yourVideoInterface?.clickVideo(item)}
            }
                }
        registerItemDefinition(videoDefinition.itemClassName, R.layout.item_video_saved, videoDefinition)
    }

    }

    /**
     * Stores a FirebaseAnalytics instance on MainActivity_ on every call and logs text as an event
     * with no parameters; a null text throws at the !!.
     */
    fun vlogger(text: String?) {
        MainActivity_.firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        MainActivity_.firebaseAnalytics.logEvent(text!!, Bundle())
    }

}
