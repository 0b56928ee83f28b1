/*
 * Base fragment for the editing screen that holds shared edit state: the player, the theme and
 * transition controllers, the aspect ratio and which edit panel is open. Panel methods set
 * currentViewShow, show a panel with animationShowFromBottom and hide the main edit bar. The
 * return methods reset the state to VIEW_MAIN and bring the bar back. Ratio changes stay a preview
 * until applied, because cancel restores the last applied ratio. Music albums are downloaded on
 * background threads when their folders are missing. Extracted zips are scanned and reported to
 * musicFragment, and subclasses fill in the empty open hooks.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer_Gif
import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeController
import com.priledor.videowithmusic.videomaker.Theme_trans.TranController
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.priledor.videowithmusic.videomaker.enumm.VIEW_SHOW
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.java.MusicDownloadUtils
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.priledor.videowithmusic.videomaker.java.ZipUtils
import com.priledor.videowithmusic.videomaker.models.CategoryModel
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.io.File
import java.io.IOException

import org.jetbrains.anko.doAsync

open class GifFragmentEx : BaseFragment() {


    var isAudioVideo: Boolean = false
    private var isInitListSticker: Boolean = false
    var myThemeController: ThemeController? = null
    var myTranController: TranController? = null
    var mVideoMaker: VideoMaker? = null
    var isGifFragment: Boolean = false
    var drafVideoModel: DrafVideoModel? = null
    var myVideoPlayer: MyVideoPlayer_Gif? = null
    /**
     * Decides which panels hideAllEditLayout hides; the click methods set it and the
     * return-to-main methods reset it.
     */
    var currentViewShow: VIEW_SHOW = VIEW_SHOW.VIEW_MAIN
    var listCategorySticker: ArrayList<CategoryModel> = ArrayList()
    var mAudioDuration: Int = 10
    var mVolume: Float = 1f
    var nameProItem: String = ""
    var nameCategoryProItem: String = ""
    var currentItemUnlock: TYPE_ITEM_UNLOCK = TYPE_ITEM_UNLOCK.THEME
    /**
     * Empty hooks here; subclasses supply the behaviour.
     */
    open fun purchaseSuccess() {}
    open fun showThemeLayout() {}

    /**
     * changeVideoRatio compares against this, so asking again for the ratio already in effect
     * never reaches the player.
     */
    var currentVideoRatio: VIDEO_RATIO = VIDEO_RATIO.MOT_MOT
    var currentPositionTimeValue: Int = 1

    var oldPositionTimeValue = 1
    /**
     * Restore point for ratio previews: applyRatioVideo copies currentVideoRatio here and
     * cancelRatioVideo goes back to it.
     */
    private var oldRation: VIDEO_RATIO = VIDEO_RATIO.MOT_MOT
    var isUnlockMate: Boolean = false
    /**
     * The 1:1 item is selected before GifRatioItemListener is attached, so this initial selection
     * is not reported to that listener.
     */
    fun initBottomRatio() {
        view!!.findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_1_1
        view!!.findViewById<BottomNavigationView>(R.id.bottom_ration)
            .setOnNavigationItemSelectedListener(GifRatioItemListener(this))

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The stored ratio changes even when myVideoPlayer is null, so a later call with the same
     * ratio will not update a player that has been attached since.
     */
    fun changeVideoRatio(viewParent: View, view: View, ratio: VIDEO_RATIO) {

        if (ratio != currentVideoRatio) {
            currentVideoRatio = ratio
            myVideoPlayer?.changeVideoRatio(viewParent, view, ratio)
        }

    }

    /**
     * Same guard as the overload above, without views for the player; cancelRatioVideo uses this
     * one.
     */
    fun changeVideoRatio(ratio: VIDEO_RATIO) {

        if (ratio != currentVideoRatio) {
            currentVideoRatio = ratio
            myVideoPlayer?.changeVideoRatio(ratio)
        }

    }

    fun initBottomView() {


        // view!! throws when the fragment has no view yet or any longer, which holds for every
        // method here that reads view.
        view!!.findViewById<BottomNavigationView>(R.id.bottom_main_edit)
            .setOnNavigationItemSelectedListener(GifEditMenuItemListener(this))

    }

    /**
     * Also calls initTran, which is empty unless a subclass overrides it.
     */
    fun clickTransitionNew() {
        currentViewShow = VIEW_SHOW.VIEW_TRANSITION
        animationShowFromBottom(view!!.findViewById<View>(R.id.layout_transition_new))
        view!!.findViewById<BottomNavigationView>(R.id.bottom_main_edit)?.gone()
        initTran()
    }

    fun clickThemeNew() {
        currentViewShow = VIEW_SHOW.VIEW_THEME
        animationShowFromBottom(view!!.findViewById<View>(R.id.layout_theme_new))
        view!!.findViewById<BottomNavigationView>(R.id.bottom_main_edit)?.gone()
    }

    fun clickRatio() {
        currentViewShow = VIEW_SHOW.VIEW_RATIO
        animationShowFromBottom(view!!.findViewById<View>(R.id.layout_ratio_2))
        view!!.findViewById<BottomNavigationView>(R.id.bottom_main_edit).gone()
    }

    // Hides the edit panels that belong to the currently shown view.
    fun hideAllEditLayout() {
        // Any other state, such as VIEW_THEME or VIEW_RATIO, falls into the else branch and hides
        // nothing.
        when (currentViewShow) {

            VIEW_SHOW.VIEW_TRANSITION -> {
                view!!.findViewById<View>(R.id.layout_seekbar_timer)?.gone()
                view!!.findViewById<View>(R.id.layout_trans)?.gone()
            }

            VIEW_SHOW.VIEW_TIMER -> {
                view!!.findViewById<View>(R.id.layout_seekbar_timer)?.gone()
                view!!.findViewById<LinearLayout>(R.id.layout_change_timer)?.gone()

            }
            VIEW_SHOW.VIEW_ADD_MUSIC, VIEW_SHOW.VIEW_EDIT_MUSIC -> {
                view!!.findViewById<View>(R.id.layout_add_music)?.gone()

            }
            VIEW_SHOW.VIEW_EFFECT -> {
                view!!.findViewById<RecyclerView>(R.id.recycle_effect_video)?.gone()
            }
            else -> {
            }
        }
    }

    fun changeLayoutToMain() {

        changeToolbarToMain()
        // This must run before currentViewShow is reset, because it picks the panels from the
        // current value; with VIEW_MAIN already set it would hide nothing.
        hideAllEditLayout()
        currentViewShow = VIEW_SHOW.VIEW_MAIN

    }

    fun changeLayoutToMainNew() {

        // Only resets the state and brings back the main edit bar; callers hide their own panel,
        // as cancelRatioVideo and cancelEditClip do.
        currentViewShow = VIEW_SHOW.VIEW_MAIN
        animationShowFromBottom(view!!.findViewById<BottomNavigationView>(R.id.bottom_main_edit))

    }

    fun changeToolbarToEdit() {
        view!!.findViewById<RelativeLayout>(R.id.toolbar_main)?.gone()
        view!!.findViewById<RelativeLayout>(R.id.toolbar_edit)?.show()
    }

    fun changeToolbarToMain() {
        view!!.findViewById<RelativeLayout>(R.id.toolbar_main)?.show()
        view!!.findViewById<RelativeLayout>(R.id.toolbar_edit)?.gone()

    }

    fun hideThemeLayout() {
        // Hides the theme panel and the timer seekbar directly rather than through
        // hideAllEditLayout, which has no branch for the theme state.
        view!!.findViewById<View>(R.id.layout_theme)?.gone()
        view!!.findViewById<View>(R.id.layout_seekbar_timer)?.gone()
        changeToolbarToMain()
        currentViewShow = VIEW_SHOW.VIEW_MAIN

    }

    fun cancelTheme() {
        hideThemeLayout()
        // The layout closes first, then the controller undoes the theme; when myThemeController is
        // null nothing is undone.
        myThemeController?.cancelTheme()
    }


    fun clickAdjustTime() {}

    fun showPopupExit() {

        // The preview is paused before either exit path runs.
        myVideoPlayer?.pausePreview()
        if (isGifFragment) {

            // Cancel only dismisses the dialog; OK dismisses it and then calls pop on this
            // fragment.
            ConfirmDialog.getInstance()
                .showDialogConfirm(
                    activity,
                    R.string.finish_edit,
                    R.string.cancel,
                    R.string.ok,
                    GifBaseExitCancelListener,
                    GifBaseExitConfirmListener(this)
                )
        } else {
            // When isGifFragment is false, no dialog is shown and the view_back overlay is shown
            // instead.
            view!!.findViewById<RelativeLayout>(R.id.view_back).show()
        }
    }

    var mTotalFrames = 0
    var currentPositionEditTime = 0


    private fun downloadMusic() {
        // Runs MusicAlbum1DownloadTask on a background thread with no exception handler, with this
        // fragment as the receiver.
        doAsync(null, MusicAlbum1DownloadTask(this, MusicDownloadUtils()))
    }

    private fun downloadMusic2() {
        doAsync(null, MusicAlbum2DownloadTask(this, MusicDownloadUtils()))
    }

    // Downloads the music albums that are not on disk yet.
    fun checkDownloadMusic() {
        // Each album folder is checked on its own, so an album already on disk does not stop the
        // other from downloading; the name is appended to FOLDER_Video as a plain string.
        val file1 = File(AppConst_class.FOLDER_Video + "album1")
        if (!file1.exists()) {
            downloadMusic()
        }

        val file2 = File(AppConst_class.FOLDER_Video + "album2")
        if (!file2.exists()) {
            downloadMusic2()
        }
    }

    fun unzipFile(nameZip: String): List<File>? {
        // Reads the zip from FOLDER_TEMP_MUSIC and extracts it into FOLDER_Video. The result is
        // null both when the zip is missing and when an IOException is caught, so callers cannot
        // tell those cases apart.
        val fileZip = File(AppConst_class.FOLDER_TEMP_MUSIC + nameZip)
        if (fileZip.exists()) {
            try {
                return ZipUtils.unzipFile(fileZip, File(AppConst_class.FOLDER_Video))
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return null
    }

    fun cancelRatioVideo() {
        // Goes back to oldRation through the guarded overload, so the player is not touched if the
        // previewed ratio equals the applied one.
        changeVideoRatio(oldRation)
        changeLayoutToMainNew()
        view!!.findViewById<View>(R.id.layout_ratio_2).gone()

    }

    fun applyRatioVideo() {
        // Makes the previewed ratio the new restore point, so a later cancel keeps it.
        oldRation = currentVideoRatio
        changeLayoutToMainNew()
        view!!.findViewById<View>(R.id.layout_ratio_2).gone()

    }

    open fun clickMusicNew() {}

    open fun initStickerController() {}

    fun cancelEditClip() {
        changeLayoutToMainNew()
        view!!.findViewById<RelativeLayout>(R.id.layout_edit_clip).gone()
    }
    open fun initTran() {}
    fun actionUnZip(nameFile: String) {
        // Runs on a background thread, with the application context taken here, so leaving the
        // screen before extraction ends does not stop it. downloadMusicSuccess is called from this
        // thread, even when unzipFile returned null.
        val appContext = context?.applicationContext
        doAsync {
            val listFile = unzipFile(nameFile)
            listFile?.let {
                listFile.forEach {
                    // If the fragment had no context when actionUnZip ran, appContext is null here
                    // for every file.
                    PhotorTool.scanFile(appContext, it.absolutePath)
                }
            }
            VideoLog.d("download thanh cong")
            // musicFragment is read when extraction ends rather than when it starts, so the report
            // goes to whichever fragment is set at that moment.
            musicFragment?.downloadMusicSuccess()
        }
    }

    open fun waveOffset(offset: Int){}
    /**
     * Serves fragments from a fixed list by index; getCount comes from the same list, so the pager
     * only asks for positions within it.
     */
    inner class MyAdapter(fm: FragmentManager, private val list: List<Fragment>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }
    }

    /**
     * Set from outside; both unzip paths report finished extraction through it, and null means
     * nothing is notified.
     */
    var musicFragment: MusicFragment? = null
}
