/*
 * Drives the bottom-panel UI of a video editing screen: a main bottom navigation bar opens panels
 * for music, ratio, transition, theme, time position and clip editing, and apply or cancel methods
 * close them. Opening a panel records it in currentViewShow, slides its layout up with
 * animationShowFromBottom and hides bottom_main_edit; changeLayoutToMainNew reverses this by
 * setting VIEW_MAIN and sliding the bar back. Ratio changes go through changeVideoRatio, which
 * touches currentVideoRatio and the player only on a real change, while oldRation keeps the last
 * applied ratio for cancel. Theme and clip-edit controllers are built on first open and dropped in
 * onDestroyView. Every method here uses requireView, so none may run before the fragment's view
 * exists or after it is destroyed.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.Theme_trans.MyEditClip_Controller
import com.priledor.videowithmusic.videomaker.Theme_trans.MyImageListController
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer
import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeController
import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeNewController
import com.priledor.videowithmusic.videomaker.Theme_trans.TranController
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.TabIndicator
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.priledor.videowithmusic.videomaker.enumm.VIEW_SHOW
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog
import com.priledor.videowithmusic.videomaker.models.CategoryModel
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.models.ItemRdModel
import com.priledor.videowithmusic.videomaker.viewmodel.GifThemeViewModel
import com.priledor.videowithmusic.videomaker.viewmodel.GifTransitionViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Open base for an editing fragment; the empty open methods do nothing here and are left for a
 * subclass to fill in.
 */
open class MainFragmentEx : BaseFragment() {

    var currentPositionEditTime = 0
    var listCategorySticker: ArrayList<CategoryModel> = arrayListOf()
    var mAudioDuration: Int = 500
    var mVolume: Float = 1f

    var isRewarded: Boolean = false

    var itemRewardModel: ItemRdModel? = null

    var isGifFragment = false

    var isUnlockMate = false

    var nameProItem = ""

    var nameCategoryProItem = ""

    var currentItemUnlock: TYPE_ITEM_UNLOCK = TYPE_ITEM_UNLOCK.THEME

    /**
     * The controller fields start null; onDestroyView resets myTranController,
     * myThemeNewController, myListImageController and myEditClipController so the next view builds
     * them again.
     */
    var myTranController: TranController? = null

    var myThemeController: ThemeController? = null

    var myThemeNewController: ThemeNewController? = null

    var myListImageController: MyImageListController? = null

    var myEditClipController: MyEditClip_Controller? = null

    var mVideoMaker: VideoMaker? = null

    var myVideoPlayer: MyVideoPlayer? = null

    var musicFragment: MusicFragment? = null

    var isAudioVideo = false

    var isLoopMusic = false

    var drafVideoModel: DrafVideoModel? = null

    /**
     * Must be assigned before clickThemeNew first builds the theme controller, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var gifThemeViewModel: GifThemeViewModel

    lateinit var transitionViewModel: GifTransitionViewModel

    /**
     * Set by each click method to name the open panel; hideAllEditLayout chooses which layouts to
     * hide from it, and changeLayoutToMainNew and hideThemeLayout set it back to VIEW_MAIN.
     */
    var currentViewShow = VIEW_SHOW.VIEW_MAIN

    /**
     * Starts at MOT_MOT, the same ratio initBottomRatio preselects, so the bar and this field
     * agree before the user picks anything.
     */
    var currentVideoRatio = VIDEO_RATIO.MOT_MOT

    private var isInitListSticker = false


    var mTotalFrames: Int = 0

    var currentPositionTimeValue = 1

    var oldPositionTimeValue = 1

    /**
     * Ratio restored when the ratio panel is cancelled.
     */
    private var oldRation = VIDEO_RATIO.MOT_MOT



    fun initBottomView() {
        // Each handled menu id routes to its panel's click method; the music item also logs an
        // event first.
        var bottomView: BottomNavigationView = requireView().findViewById(R.id.bottom_main_edit)
        bottomView?.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {

                    R.id.item_btn_add_music -> {
                        vlogger("SS_Music_Show")
                        clickMusicNew()
                    }

                    R.id.item_btn_ratio -> {
                        clickRatio()
                    }

                    R.id.item_btn_transition -> {
                        clickTransitionNew()
                    }

                    R.id.item_btn_theme -> {
                        clickThemeNew()
                    }

                    R.id.item_btn_time -> {
                        clickTimePosition()
                    }

                    R.id.item_btn_editclip -> {
                        clickEditClip()
                    }
                }

                // Returning true for every item, handled or not, lets the bar show the tapped item
                // as selected.
                return true
            }
        })

    }


    /**
     * Does nothing in this class; it is open so a subclass can react.
     */
    open fun purchaseSuccess() {
    }


    /**
     * Empty open hook; nothing in this class calls it.
     */
    open fun waveOffset(offset: Int) {

    }


    /**
     * Empty here; initBottomView calls it for the music item, so without an override that item
     * only logs.
     */
    open fun clickMusicNew() {
    }


    /**
     * Ratio panel path: mark VIEW_RATIO, slide layout_ratio_2 up and hide the main bar;
     * applyRatioVideo or cancelRatioVideo undoes it.
     */
    fun clickRatio() {
        vlogger("SS_Ratio_Show")
        currentViewShow = VIEW_SHOW.VIEW_RATIO
        val layoutRatio = requireView().findViewById<View>(R.id.layout_ratio_2)
        animationShowFromBottom(layoutRatio)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)
        gone(bottom)
    }

    /**
     * Logs the chosen ratio and keeps it as the one to restore on cancel.
     */
    fun applyRatioVideo() {
        // The label is the event value for the chosen ratio, for example MUOI_SAU_CHIN is logged
        // as "16-9".
        var s = ""
        when (currentVideoRatio) {
            VIDEO_RATIO.MOT_MOT -> {
                s = "1-1"

            }
            VIDEO_RATIO.BA_BON -> {
                s = "3-4"

            }
            VIDEO_RATIO.BON_BA -> {
                s = "4-3"

            }
            VIDEO_RATIO.MUOI_SAU_CHIN -> {
                s = "16-9"

            }
            VIDEO_RATIO.CHIN_MUOI_SAU -> {
                s = "9-16"

            }

        }

        vlogger("SS_Ratio_Item", "Item_Choose", s)
        // Saving the applied ratio here is what cancelRatioVideo restores, so a later cancel
        // returns to this ratio rather than the starting one.
        oldRation = currentVideoRatio
        changeLayoutToMainNew()
        val layoutRatio = requireView().findViewById<View>(R.id.layout_ratio_2)
        gone(layoutRatio)
    }

    /**
     * Restores the previous ratio and its selection in the ratio bar.
     */
    fun cancelRatioVideo() {
        // Put the player back first; setting the selected item below then fires the ratio bar
        // listener, whose changeVideoRatio call finds the ratio already equal and does nothing.
        changeVideoRatio(oldRation)
        when (oldRation) {
            VIDEO_RATIO.MOT_MOT -> {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
                    .setSelectedItemId(R.id.btn_ratio_1_1)
            }
            VIDEO_RATIO.BA_BON -> {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
                    .setSelectedItemId(R.id.btn_ratio_3_4)
            }
            VIDEO_RATIO.BON_BA -> {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
                    .setSelectedItemId(R.id.btn_ratio_4_3)
            }
            VIDEO_RATIO.MUOI_SAU_CHIN -> {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
                    .setSelectedItemId(R.id.btn_ratio_16_9)
            }
            VIDEO_RATIO.CHIN_MUOI_SAU -> {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
                    .setSelectedItemId(R.id.btn_ratio_9_16)
            }
        }
        changeLayoutToMainNew()
        val layoutRatio = requireView().findViewById<View>(R.id.layout_ratio_2)
        gone(layoutRatio)
    }

    fun initBottomRatio() {
        // The default item is selected before the listener is attached, so this first selection
        // does not reach changeVideoRatio.
        requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).setSelectedItemId(R.id.btn_ratio_1_1)
        requireView().findViewById<BottomNavigationView>(R.id.bottom_ration)
            .setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {

                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    when (item.itemId) {


                        // Each ratio button maps to one VIDEO_RATIO; reselecting the current one
                        // is ignored by changeVideoRatio.
                        R.id.btn_ratio_9_16 -> {
                            changeVideoRatio(VIDEO_RATIO.CHIN_MUOI_SAU)
                        }
                        R.id.btn_ratio_16_9 -> {
                            changeVideoRatio(VIDEO_RATIO.MUOI_SAU_CHIN)
                        }
                        R.id.btn_ratio_1_1 -> {
                            changeVideoRatio(VIDEO_RATIO.MOT_MOT)
                        }
                        R.id.btn_ratio_4_3 -> {
                            changeVideoRatio(VIDEO_RATIO.BON_BA)

                        }
                        R.id.btn_ratio_3_4 -> {
                            changeVideoRatio(VIDEO_RATIO.BA_BON)

                        }
                    }

                    return true;
                }
            })

    }

    fun clickTransitionNew() {
        vlogger("SS_Transition_Show")
        Log.e("kkk...", ".........clickTransitionNew...........")
        currentViewShow = VIEW_SHOW.VIEW_TRANSITION
        val layoutTran = requireView().findViewById<View>(R.id.layout_transition_new)
        animationShowFromBottom(layoutTran)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)
        gone(bottom)
        // initTran runs on every open of the transition panel; any one-time setup belongs in the
        // overriding method.
        initTran()
    }

    open fun initTran() {
    }

    /**
     * Shows the theme panel, creating its controller on first use.
     */
    fun clickThemeNew() {
        vlogger("SS_Themes_Show")
        currentViewShow = VIEW_SHOW.VIEW_THEME
        val layoutTheme = requireView().findViewById<View>(R.id.layout_theme_new)
        animationShowFromBottom(layoutTheme)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)
        bottom?.let { gone(it) }
        if (myThemeNewController == null) {
            Log.e("kkk.....", ".............clickThemeNew......drafVideoModel... ::: $drafVideoModel")
            // The starting theme comes from the draft when one is loaded and is null otherwise.
            val gifTheme: GifTheme?
            val model = drafVideoModel
            if (model != null) {
                gifTheme = model.gifTheme
                Log.e("kkk.....", ".............clickThemeNew......if... ::: $gifTheme")
            } else {
                gifTheme = null
                Log.e("kkk.....", ".............clickThemeNew......else... ::: $gifTheme")
            }
            // Built only once per view, so a draft assigned after the first open does not reach an
            // existing controller.
            myThemeNewController = ThemeNewController(
                gifTheme, gifThemeViewModel, viewLifecycleOwner, context,
                requireView().findViewById<RecyclerView>(R.id.mRecyclerTheme),
                requireView().findViewById<TabIndicator>(R.id.tab_layout_theme),
                myVideoPlayer,
                requireView().findViewById<LinearLayout>(R.id.view_empty)
            )
        }
        // clickTheme runs on every open, including the first right after construction.
        myThemeNewController?.let {
            Log.e("kkk.....", ".............myThemeNewController3......if... ::: $it")
            it.clickTheme()
        }
    }

    open fun showThemeLayout() {

    }

    /**
     * Hides the older theme layout and the time seekbar and swaps the toolbar back, unlike the
     * panel methods that restore the bottom bar.
     */
    fun hideThemeLayout() {
        val layoutTheme = requireView().findViewById<View>(R.id.layout_theme)
        layoutTheme?.let { gone(it) }

        val layoutSeekbarTime = requireView().findViewById<View>(R.id.layout_seekbar_timer)
        layoutSeekbarTime?.let { gone(it) }

        changeToolbarToMain()
        currentViewShow = VIEW_SHOW.VIEW_MAIN
    }

    fun cancelTheme() {
        hideThemeLayout()
        // The layouts are hidden first; the controller's own cancel is skipped when
        // myThemeController is null.
        myThemeController?.cancelTheme()
    }

    /**
     * GIF screens ask for confirmation; others show the back view.
     */
    fun showPopupExit() {
        // Preview is paused before either exit path so playback does not continue under the dialog
        // or the back view.
        myVideoPlayer?.pausePreview()
        if (isGifFragment) {
            // Of the two callbacks, the first does nothing and the second returns to the main
            // layout with the bottom bar.
            ConfirmDialog.getInstance().showDialogConfirm(getActivity(),
                 R.string.finish_edit, R.string.cancel,   R.string.ok,
                {
                },
                {
                    changeLayoutToMainNew()
                }
            )
        } else {
            val layoutExit = requireView().findViewById<RelativeLayout>(R.id.view_back)
            show(layoutExit)
        }
    }

    /**
     * Hides the edit panels that belong to the current view.
     */
    fun hideAllEditLayout() {

        // Only the timer, effect, music and transition views have layouts to hide here; every
        // other value, including VIEW_MAIN, falls to the empty else.
        when (currentViewShow) {
            VIEW_SHOW.VIEW_TIMER -> {
                val layoutSeekbarTime =
                    requireView().findViewById<View>(R.id.layout_seekbar_timer)
                if (layoutSeekbarTime != null) {
                    gone(layoutSeekbarTime)
                }

                val layoutTimeChange =
                    requireView().findViewById<LinearLayout>(R.id.layout_change_timer)
                layoutTimeChange?.let { gone(it) }
            }
            VIEW_SHOW.VIEW_EFFECT -> {
                val layoutEffect =
                    requireView().findViewById<RecyclerView>(R.id.recycle_effect_video)
                if (layoutEffect != null) {
                    gone(layoutEffect)
                }
            }


            VIEW_SHOW.VIEW_ADD_MUSIC, VIEW_SHOW.VIEW_EDIT_MUSIC -> {
                val layoutSeekbarTime =
                    requireView().findViewById<View>(R.id.layout_add_music)
                if (layoutSeekbarTime != null) {
                    gone(layoutSeekbarTime)
                }
            }


            VIEW_SHOW.VIEW_TRANSITION -> {
                val layoutSeekbarTime =
                    requireView().findViewById<View>(R.id.layout_seekbar_timer)
                if (layoutSeekbarTime != null) {
                    gone(layoutSeekbarTime)
                }

                val layoutTransition = requireView().findViewById<View>(R.id.layout_trans)
                if (layoutTransition != null) {
                    gone(layoutTransition)
                }

            }

            else -> {
            }

        }

    }

    /**
     * hideAllEditLayout has to run before currentViewShow is reset, because it picks the layouts
     * to hide from the current value.
     */
    fun changeLayoutToMain() {

        changeToolbarToMain()
        hideAllEditLayout()
        currentViewShow = VIEW_SHOW.VIEW_MAIN
    }

    /**
     * Restores only the main bar; the caller must still hide the panel that was open.
     */
    fun changeLayoutToMainNew() {
        currentViewShow = VIEW_SHOW.VIEW_MAIN
        animationShowFromBottom(requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit))
    }

    fun changeToolbarToMain() {

        val layoutToolbarMain = requireView().findViewById<RelativeLayout>(R.id.toolbar_main)
        layoutToolbarMain?.let { show(it) }

        val layoutToolbarEdit = requireView().findViewById<RelativeLayout>(R.id.toolbar_edit)
        layoutToolbarEdit?.let { gone(it) }
    }

    fun changeToolbarToEdit() {

        val layoutToolbarMain = requireView().findViewById<RelativeLayout>(R.id.toolbar_main)
        layoutToolbarMain?.let { gone(it) }

        val layoutToolbarEdit = requireView().findViewById<RelativeLayout>(R.id.toolbar_edit)
        layoutToolbarEdit?.let { show(it) }
    }

    /**
     * Applies the ratio to the player only when it changes.
     */
    fun changeVideoRatio(ratio: VIDEO_RATIO) {
        // Guard against repeats, so selecting the already active ratio causes no player rebuild;
        // for example cancel after apply with no change passes the same value and returns at once.
        if (ratio != currentVideoRatio) {
            currentVideoRatio = ratio
            myVideoPlayer?.changeVideoRatio(ratio)
        }
    }

    /**
     * Same guard as above, passing the views the player should resize as well.
     */
    fun changeVideoRatio(viewParent: View, view: View, ratio: VIDEO_RATIO) {
        if (ratio != currentVideoRatio) {
            currentVideoRatio = ratio
            myVideoPlayer?.changeVideoRatio(viewParent, view, ratio)
        }
    }



    /**
     * Time position panel path: mark VIEW_TIME_POSITION, slide layout_time_position up and hide
     * the main bar.
     */
    fun clickTimePosition() {
        vlogger("SS_AdjustTime_Show")
        currentViewShow = VIEW_SHOW.VIEW_TIME_POSITION
        val layoutTimePosition = requireView().findViewById<View>(R.id.layout_time_position)
        animationShowFromBottom(layoutTimePosition)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)
        bottom?.let { gone(it) }
    }

    fun cancelTimePosition() {
        vlogger("SS_AdjustTime_Back_Clicked")
        changeLayoutToMainNew()
        val layoutTimePosition = requireView().findViewById<View>(R.id.layout_time_position)
        layoutTimePosition?.let { gone(it) }
    }

    /**
     * Shows the clip editor, creating its controller on first use.
     */
    fun clickEditClip() {

        // Set before the controller is built so the controller receives VIEW_EDIT_CLIP as its
        // starting view.
        currentViewShow = VIEW_SHOW.VIEW_EDIT_CLIP
        val layoutEditClip = requireView().findViewById<RelativeLayout>(R.id.layout_edit_clip)
        animationShowFromBottom(layoutEditClip)
        val bottom = requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)
        bottom?.let { gone(it) }

        if (myEditClipController == null) {
            // builds myTranController first if the transition panel has not been opened yet
            initTran()

            // Created once per view with the player, video maker, timeline views and transition
            // controller.
            myEditClipController = MyEditClip_Controller(
                activity, context, requireView().findViewById(R.id.scroll_view),
                requireView().findViewById(R.id.timeline_view),
                myVideoPlayer,
                mVideoMaker,
                requireView().findViewById(R.id.layout_edit_time_new),
                requireView().findViewById(R.id.layout_transition_new),
                currentViewShow,
                myTranController,
            )

            // The edit-clip callbacks are given a listener that does nothing.
            myEditClipController!!.myEditClipInterface = NoOpEditClipListener()

        }
    }

    /**
     * Otherwise back leaves the clip editor: the main bar returns and layout_edit_clip is hidden.
     */
    fun cancelEditClip() {
        // With a gap's transition panel open, back and its X return to the clip editor's timeline.
        if (myTranController?.transitionInterface != null) return myEditClipController!!.cancelEditTransition()
        changeLayoutToMainNew()
        val layoutEditClip = requireView().findViewById<RelativeLayout>(R.id.layout_edit_clip)
        gone(layoutEditClip)
    }

    /**
     * Only the view's controllers are cleared; the other fields survive a view rebuild.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The panels' controllers hold this view and its lifecycle; a new view builds new ones.
        myTranController = null
        myThemeNewController = null
        myListImageController = null
        myEditClipController = null
    }




    /**
     * Pager adapter over a fixed list of fragments.
     */
    inner class MyAdapter(fm: FragmentManager, private val list: List<androidx.fragment.app.Fragment>) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Page count follows the list size, so an empty list gives a pager with no pages.
         */
        override fun getCount(): Int {
            return list.size
        }

        /**
         * Positions outside the list throw, so the pager must only ask for indexes below getCount.
         */
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return list.get(position)
        }
    }


}
