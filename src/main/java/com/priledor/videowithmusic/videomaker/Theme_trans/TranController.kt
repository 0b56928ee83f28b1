/*
 * Runs the transition picker panel: it watches the GifTransitionViewModel's LiveData for
 * categories, transition lists and download progress, and fills the tab strip and the selectable
 * data source behind the RecyclerView. A pick goes to one of two places. If a clip editor opened
 * the panel through transitionInterface, the pick goes to it. Otherwise it goes straight to the
 * VideoMaker, and currentTransition and oldTransition track it so cancel can revert and done can
 * commit. A static handler, set on each tab click, reloads that tab when changeTransition sends
 * message 1. Categories must be fetched, through either clickTran, before any tab can be shown.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.activity.Splash_activity
import com.priledor.videowithmusic.videomaker.customClass.TranIndicator_Tab
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptySelectableDataSource
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.enumm.TYPE_TRAN_TYPE
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.interfaces.EditStickerListener
import com.priledor.videowithmusic.videomaker.interfaces.TransitionInterface
import com.priledor.videowithmusic.videomaker.models.DataCategory
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.TabTranModel
import com.priledor.videowithmusic.videomaker.models.TranModel
import com.priledor.videowithmusic.videomaker.viewmodel.GifTransitionViewModel

import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * trans is the starting selection; when it is null, the "none" defaults below stay.
 */
class TranController(
    trans: GifTransition?,
    val transitionViewModel: GifTransitionViewModel,
    owner: LifecycleOwner,
    val context: Context,
    val recycleTran: RecyclerView,
    val tabTran: TranIndicator_Tab,
    val mVideoMaker: VideoMaker?,
    val viewEmpty: View

) {

    /**
     * Id of the category shown in the list; downloadTranPack files each download under it.
     */
    var parentId: String = ""
    var listCategory = ArrayList<DataCategory>()

    companion object {
        // Shared by every instance, and each tab click replaces it, so message 1 always reloads
        // the tab clicked most recently.
        var handler: Handler? = null
    }

    var transitionInterface: TransitionInterface? = null
    /**
     * The pick currently shown as selected; it changes on every main-panel pick before it is
     * committed.
     */
    var currentTransition = GifTransition(
        "none",
        "none",
        "classic",
        R.color.trans,
        true,
        false,
        Transition.NONE
    )
    /**
     * The last committed pick: doneTranNew moves currentTransition here and cancelTranNew reverts
     * to it.
     */
    var oldTransition = GifTransition(
        "none",
        "none",
        "classic",
        R.color.trans,
        true,
        false,
        Transition.NONE
    )
    var currentIdTranSelected: String = ""
    /**
     * Candidates that getListFile indexes; changeRandomTran replaces them with at most three
     * models.
     */
    var listTranModel: ArrayList<TranModel>? = null
    var currentPos = 0
    var currentPosOfTab = 0
    /**
     * changeRandomTran clears it before each new random load.
     */
    var listRandomFile: ArrayList<ArrayList<File>>? = null
    var editStickerListener: EditStickerListener? = null

    var isHaveCategory = false
    var isPremium = false
    var isUnlockMate = false
    val listTabTrans = ArrayList<TabTranModel>()


    /**
     * Starts empty; each loaded list replaces its content, and each tab change clears it first so
     * the old tab's items vanish while loading.
     */
    var  dataSourceTran : SelectableDataSource<Any> = emptySelectableDataSource()


    init {

        Log.e("kkk...", "..........viewEmpty..........." + viewEmpty)
        // Both fields take the same value, so cancelling right away finds nothing to revert.
        trans?.let {
            currentTransition = it
            oldTransition = it
            it.id?.let {
                currentIdTranSelected = it
            }
        }
        // Each category emission rebuilds the tab strip, attaches a fresh listener and resets to
        // the first tab with the "Classic" list.
        transitionViewModel.listGifCategory.observe(owner, Observer {

            // A failed load gives no categories, so the next clickTran asks again.
            isHaveCategory = it.isNotEmpty()
            listCategory = it
            Log.e("kkk........", "............arrayList.........: " + it)
            tabTran.setCategories(listCategory)
            tabTran.visibility = View.VISIBLE
            tabTran.display()
            tabTran.setListener(object : TranIndicator_Tab.OnTabListener {
                override fun onTabChanged(position: Int) {
                }

                override fun onTabClicked(pos: Int) {
                    // This bound check guards only the analytics event; the lookups below index
                    // it[pos] directly.
                    if (pos < listCategory!!.size) {
                        Log.e(
                            "kkk........",
                            "............listCategory.........: " + listCategory!!.size
                        )
                        var obj = listCategory!!.get(pos)
                        Log.e(
                            "kkk........",
                            "............obj.........: " + listCategory.get(pos).name
                        )
                        MainActivity_.logEvent("SS_Trasition_Clicked", "Cate", obj.name)
                    }

                    // Reloads the clicked category when a transition change sends message 1
                    handler = Handler { message ->
                        Log.e("kkk...", "........message......11......." + message)
                        when (message.what) {
                            1 -> {
                                message.what = 0
                                tabTran.setCurrentTab(pos)
                                dataSourceTran.clear()
                                parentId = it[pos].id
                                Log.e("kkk...", "........parentId......11......." + parentId)
                                parentId?.let { it1 -> transitionViewModel?.getDataGif(it1) }
                            }
                        }
                        // Returning false passes the message on to the Handler's own
                        // handleMessage.
                        false
                    }
                    tabTran.setCurrentTab(pos)

                    dataSourceTran.clear()

                    val objCate = it[pos]
                    parentId = objCate.id
                    parentId?.let {
                        transitionViewModel?.getDataGif(it)
                    }

                }
            })
            Log.e("kkk...", "........parentId......11...gfgfgf...." + parentId)
            // Whatever tab was chosen before, a new category list brings the view back to tab 0
            // and "Classic".
            tabTran.setCurrentTab(0)

            dataSourceTran.clear()

            parentId = "Classic"
            transitionViewModel.getDataGif("Classic")

        })

        transitionViewModel.listGifTransition.observe(owner, Observer{

            dataSourceTran.set(it)
        })


        // true shows the shared download dialog and false hides it; progress values feed the same
        // dialog below.
        transitionViewModel.isShowProgress.observe(owner, Observer {

            if (it) {
                Log.e("kkk...", "..........bool.booleanValue()......")
                DownloadProgressDialog.getInstance().showDialog(context)
            } else {
                Log.e("kkk...", "...........getInstance().hideDialog().......")
                DownloadProgressDialog.getInstance().hideDialog()
            }
        })

        transitionViewModel.progress.observe(owner, Observer {
            DownloadProgressDialog.getInstance().setData(it)
        })


        initRecyleTran()

    }

    private fun getListFileRandom() {

        getListFile(currentPos)

    }

    var mLastClickTime: Long = 0

    // Ignores touches less than a second after the last accepted one
    fun canTouch(): Boolean {
        // With the last accepted touch at 5000 ms, a touch at 5800 ms gives 800 < 1000 and is
        // refused without moving mLastClickTime; a touch at 6000 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return false
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }


    private fun initRecyleTran() {
        // TranListSetup receives the controller, so its item binding and clicks can reach this
        // class's state and methods.
        recycleTran.setup(TranListSetup(this))
    }


    /**
     * position must be a valid index into listTranModel; a null list does nothing. Loading runs on a
     * new thread.
     */
    fun getListFile(position: Int) {

        listTranModel?.let {

            val obj = it[position]
            Log.e("kkk...", "........obj.........11..." + obj)

            // Each call starts its own thread, so several loads can run at the same time.
            Thread(TranFilesCollector(this, obj, position)).start()

        }


    }

    /**
     * Acts only when the current tab's list starts with a RANDOM_IMAGE entry. It picks the
     * downloaded, non-pro, non-random models and loads their files. For example, five eligible
     * models are shuffled and three are kept, while two eligible models are both used. With none
     * eligible, a toast asks the user to download transitions.
     */
    fun changeRandomTran() {

        // currentPosOfTab must be a valid index into listTabTrans.
        val listTran = listTabTrans.get(currentPosOfTab).listTran
        Log.e("kkk...,", "............listTran..............." + listTran)

        if (listTran != null && !listTran.isEmpty() && listTran.first().type == Transition.RANDOM_IMAGE) {

            var list = ArrayList<TranModel>()
            for (model: TranModel in listTran) {


                if (model.isDownloaded && !model.isPro && model.type != Transition.RANDOM_IMAGE) {

                    list.add(model)


                }
            }

            if (list.size >= 1) {
                if (list.size > 3) {
                    var list2 = ArrayList<TranModel>()
                    Collections.shuffle(list);
                    list2.add(list.get(0));
                    list2.add(list.get(1))
                    list2.add(list.get(2))

                    // Loading restarts from the first candidate with no files left over from an
                    // earlier random set.
                    currentPos = 0
                    listRandomFile?.let {
                        it.clear()

                    }
                    listTranModel = list2
                    getListFileRandom()
                } else {
                    currentPos = 0
                    listRandomFile?.let {
                        it.clear()
                    }
                    listTranModel = list

                    getListFileRandom()
                }
                return
            }
            Toast.makeText(
                context!!,
                context!!.getString(R.string.please_download_tran),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
    }

    /**
     * Opening from the clip editor: later picks go to transitionInterface, and categories are
     * always fetched again.
     */
    fun clickTran(transitionInterface: TransitionInterface?) {
        this.transitionInterface = transitionInterface
        transitionViewModel.getDataGifCategory()

    }

    fun downloadTranPack(trans: GifTransition, index: Int) {

        // The download is filed under the category shown now, not the category the transition came
        // from.
        transitionViewModel.downloadTransition(
            trans,
            parentId,
            TranDownloadSuccessListener(this)
        )


    }


    interface TransitionDownloadInterface {
        fun downloadSuccess(trans: GifTransition)
    }

    /**
     * Clears isPro on every item of MATTE tabs, but unlike unlockItem it does not refresh the
     * adapter.
     */
    fun unlockMate() {

        for (tabTranModel: TabTranModel in listTabTrans) {

            if (tabTranModel.type == TYPE_TRAN_TYPE.MATTE && tabTranModel.listTran != null) {

                tabTranModel.listTran!!.forEach {
                    it.isPro = false

                }
            }
        }
    }

    /**
     * Matches the tab by namCate and then the item by name; a matching tab must have a non-null
     * listTran.
     */
    fun unlockItem(name: String, namCate: String) {
        for (tabTranModel: TabTranModel in listTabTrans) {

            if (tabTranModel.name == namCate) {
                tabTranModel.listTran!!.forEach {

                    if (it.name == name)
                        it.isPro = false

                }

            }
        }
        recycleTran.adapter?.notifyDataSetChanged()
    }


    fun commitTranForVideo(
        trans: Transition,
        listAllFile: List<File>? = null,
        listAllFileRandom: ArrayList<ArrayList<File>>? = null
    ) {


        // Playback stops before the transition and images change and restarts only after both are
        // set.
        editStickerListener?.stopVideo()
        // The two random modes let the VideoMaker choose; any other value is set as the transition
        // itself.
        when (trans) {


            Transition.RANDOM_MATE -> {

                mVideoMaker?.setRandomTransitionMate()


            }

            Transition.RANDOM_CLASSIC -> {
                mVideoMaker?.setRandomTransitionClassic()

            }

            else -> {
                mVideoMaker?.setTransition(trans)

            }
        }

        // A null or empty list leaves the VideoMaker's current images as they are.
        listAllFile?.let {
            if (!listAllFile.isEmpty()) {
                mVideoMaker?.setListImageTran(listAllFile!!)
            }

        }
        listAllFileRandom?.let {
            if (!listAllFileRandom.isEmpty()) {

                mVideoMaker?.setListImageRandomTran(listAllFileRandom!!)

            }

        }
        editStickerListener?.restartVideo()

    }


    fun cancelTranNew() {

        // Leaving the clip editor's pick: nothing was applied yet.
        if (transitionInterface != null) {
            transitionInterface = null
            return
        }
        // In the main panel, the revert goes through changeTransition; transitionInterface is null
        // here, so the VideoMaker gets the old pick.
        if (currentTransition != oldTransition) {

            currentIdTranSelected = oldTransition.id

            changeTransition(oldTransition)


        }

    }

    fun doneTranNew() {
        // The clip editor applies its pick to the slot it opened the panel for. It drops the link
        // itself when it leaves the panel, so a refused apply keeps it.
        transitionInterface?.let {
            it.onApplyTransition()
            return
        }
        // Makes the current pick the new point that a later cancel reverts to.
        oldTransition = currentTransition
    }

    /**
     * "Apply to all" of the panel: the clip editor's pick goes to every slot; a pick of the main
     * panel already applies to all.
     */
    fun applyAllTran() {
        transitionInterface?.let {
            it.onApplyAll()
            return
        }
        doneTranNew()
    }

    /**
     * Opening the main panel: categories are fetched only if none are loaded yet; otherwise the
     * list is only redrawn.
     */
    fun clickTran() {
        Log.e("kkk...", "............clickTran........." )
        // The main panel applies picks to the whole video, not to a clip editor slot.
        transitionInterface = null

        if (!isHaveCategory) {
            Log.e("kkk...", "............isHaveCategory........." + isHaveCategory)
            transitionViewModel?.getDataGifCategory()
        } else {

            var adapterTran = recycleTran.adapter
            Log.e("kkk...", "............adapter........." + adapterTran)

            adapterTran?.notifyDataSetChanged()
        }


    }

    /**
     * If theme_load is set, the flag is cleared and message 1 is sent to reload the last clicked
     * tab. The flag is used once even if no tab was clicked and handler is null. A clip editor
     * then gets the pick. Otherwise it becomes currentTransition, the list redraws and the
     * VideoMaker applies it.
     */
    fun changeTransition(
        trans: GifTransition,
    ) {


        Log.e("kkk...", "........videoMaker............." + mVideoMaker)
        Log.e("kkk...", "........theme_load............." + Splash_activity.theme_load)
        if (Splash_activity.theme_load) {
            Splash_activity.theme_load = false
            val message = Message()

            message.what = 1
            Log.e("kkk...", "........message............." + message)
            handler?.sendMessage(message)
        }
        // Opened from the clip editor, the pick is handed to it and waits for its apply buttons.
        transitionInterface?.let {
            it.onClickTransition(trans)
            return
        }
        // With no VideoMaker, a main-panel pick changes nothing, not even currentTransition.
        if (mVideoMaker != null) {
            currentTransition = trans
            Log.e("kkk...", "........currentTransition............." + currentTransition)

            Log.e("kkk...", "............recycleTran.....11...." + recycleTran)

            var adapterTran = recycleTran.adapter
            Log.e("kkk...", "............adapter....11....." + adapterTran)

            // The redraw comes before the apply so the selection mark moves to the new pick.
            adapterTran?.notifyDataSetChanged()

            mVideoMaker.applyTransitionNew(trans)
        }


    }


}
