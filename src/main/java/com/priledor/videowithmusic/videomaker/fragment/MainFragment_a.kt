/*
 * Drives the video editing screen: it builds the shared VideoMaker and a MyVideoPlayer preview
 * from a list of image paths or a saved draft, then routes taps to panels for music, themes,
 * transitions, stickers, ratio, the image list and per-image duration. The open panel is held in
 * currentViewShow, and the back, done and cancel handlers branch on it to close the right panel
 * and return to the main toolbar. Setup runs in order: onCreate fetches activity-scoped view
 * models, onCreateView binds views and starts a native ad, and onEnterAnimationEnd calls
 * initVideo, initEvent and initRecyleTimer, so the player exists only after the enter animation
 * ends. The music cut panel keeps its own scroll state in mOffset, mOffsetGoal and the fling
 * velocity, which the WaveformView callbacks update and updateDisplay pushes back to the view.
 * Saving either appends a draft to Hawk storage or, after unlock and permission checks, leads to
 * the export sheet or the progress fragment.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.flyco.roundview.test.RoundLinearLayout
import com.flyco.roundview.test.RoundTextView
import com.priledor.videowithmusic.videomaker.AdsClass
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.Theme_trans.MyImageListController
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer
import com.priledor.videowithmusic.videomaker.Theme_trans.TranController
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.common.MyAllData
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.Custom_DrawView
import com.priledor.videowithmusic.videomaker.customClass.TranIndicator_Tab
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.selectableDataSourceOf
import com.priledor.videowithmusic.videomaker.dialog.DeleteMusicDialog
import com.priledor.videowithmusic.videomaker.dialog.LoopErrorDialog
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK
import com.priledor.videowithmusic.videomaker.enumm.VIEW_SHOW
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.imagetovideo.CustomPreviewView
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.interfaces.MusicInterface
import com.priledor.videowithmusic.videomaker.interfaces.VideoPlayInterface
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.priledor.videowithmusic.videomaker.models.GifTheme
import com.priledor.videowithmusic.videomaker.models.GifTransition
import com.priledor.videowithmusic.videomaker.models.LocalSong
import com.priledor.videowithmusic.videomaker.notification.UtilsNotification
import com.priledor.videowithmusic.videomaker.utils.FileUtils
import com.priledor.videowithmusic.videomaker.viewmodel.GifThemeViewModel
import com.priledor.videowithmusic.videomaker.viewmodel.GifTransitionViewModel
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gun0912.tedpermission.TedPermission
import com.jaygoo.widget.RangeSeekBar
import com.orhanobut.hawk.Hawk
import com.warkiz.widget.IndicatorSeekBar

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.properties.Delegates

class MainFragment_a : MainFragmentEx, OnCustomClickListener, VideoPlayInterface, MusicInterface,
    WaveformView.WaveformListener, View.OnClickListener {
    /**
     * Delegates.notNull fields throw IllegalStateException if read before onCreateView assigns
     * them, so every click handler and ad callback that touches them relies on the view having
     * been created first.
     */
    var nativeAdLayout1: NativeAdLayout by Delegates.notNull()
    var bottom: FrameLayout by Delegates.notNull()
    lateinit var framlayout: FrameLayout
    var adViewBanner: LinearLayout by Delegates.notNull()
    var mView: View? = null
    lateinit var nativeBannerAd: NativeBannerAd
    var banner_txt: TextView by Delegates.notNull()
    var img_done_image_set_11111: TextView by Delegates.notNull()
    var img_done_adjusttime_11111: TextView by Delegates.notNull()
    var line_main_time: LinearLayout by Delegates.notNull()
    var v_time_text: TextView by Delegates.notNull()
    var v_change_text: TextView by Delegates.notNull()
    var image_layout: RelativeLayout by Delegates.notNull()
    var img_add_photo_11: ImageView by Delegates.notNull()
    var view_change_image: LinearLayout by Delegates.notNull()
    var view_timer_new: LinearLayout by Delegates.notNull()
    var txt_2: TextView by Delegates.notNull()
    var txt_3: TextView by Delegates.notNull()
    var txt_4: TextView by Delegates.notNull()
    var txt_5: TextView by Delegates.notNull()
    var txt_6: TextView by Delegates.notNull()
    var txt_7: TextView by Delegates.notNull()
    var txt_8: TextView by Delegates.notNull()
    var txt_9: TextView by Delegates.notNull()
    var txt_10: TextView by Delegates.notNull()
    var v_time: ImageView by Delegates.notNull()
    var v_chang: ImageView by Delegates.notNull()
    var hs_scrool_time: HorizontalScrollView by Delegates.notNull()
    /**
     * Seconds per image, set by the txt_2 to txt_10 buttons; it starts at 3, so pressing Done in
     * the timer panel without picking a button applies 3 to every image.
     */
    var timingforVideo = 3
    var isAddMoreSticker = false
    var isAnimSticker = false
    /**
     * mOffset is the waveform's current scroll position and mOffsetGoal the position it eases
     * towards; updateDisplay moves the first towards the second, while zoom and waveOffset set
     * both equal so no easing runs.
     */
    var mOffset: Int = 0
    var mOffsetGoal: Int = 0
    /**
     * Fling speed consumed by updateDisplay: each call moves mOffset by a thirtieth of it and
     * shrinks it by 80 towards zero.
     */
    var mFlingVelocity: Int = 0
    var time: Long = 0
    var mIsPlaying = false
    var mPlayStartMsec: Int = 0
    var mPlayEndMsec: Int = 0
    /**
     * mTouchDragging stops updateDisplay from moving the offset while a finger is down;
     * mTouchStart and mTouchInitialOffset hold the touch-down x and the offset at that moment, so
     * each move is applied relative to them.
     */
    var mTouchDragging: Boolean = false
    var mTouchStart: Float = 0f
    var mTouchInitialOffset: Int = 0
    /**
     * Upper bound used by trap and by the fling clamp, copied from WaveformView.maxPos() after
     * each zoom.
     */
    var mMaxPos: Int = 0
    var mWidth: Int = 0
    var mStartPos = 0
    var mEndPos = 0
    var mKeyDown = false
    /**
     * Touch-down time from getCurrentTime, used by waveformTouchEnd to tell a tap under 300 ms
     * from a drag.
     */
    var mWaveformTouchStartMsec: Long = 0
    var ani_ch = false
    var selectedTimerIndex: Int = 0
    lateinit var mHandlerPreviewAnimation: Handler
    var mCurrentPreviewAnimation: Int = 0
    var indicator_11: IndicatorSeekBar by Delegates.notNull()
    /**
     * Image paths the preview and the image-list panel are built from; the draft constructor fills
     * it from the draft's image urls.
     */
    lateinit var listImage: ArrayList<String>
    /**
     * Selectable source for the timer RecyclerView, built from MyAllData.listTimer in the list
     * constructor; initRecyleTimer selects index 0 before binding it.
     */
    lateinit var dataSourceTimer: SelectableDataSource<Any>
    /**
     * When false, updateDisplay still moves the offsets but stops pushing them into WaveformView;
     * the list constructor sets it true and waveOffset overwrites it with its update argument.
     */
    var isUpdate: Boolean = false

    /**
     * Chains to the (list, Int) constructor and from there to the list constructor, so the
     * fragment starts with an empty, mutable image list.
     */
    constructor() : this(ArrayList<Any>(), 1)

    override fun showThemeLayout() {
        super.showThemeLayout()
    }

    /**
     * Delegates to MyVideoPlayer.restartEnd, the same call restartPreview makes; before initVideo
     * has created the player it does nothing.
     */
    fun restartVideo() {
        myVideoPlayer?.restartEnd()
    }

    private fun checkThemeAndResources() {
        FileUtils.copyAssetsMp3AndThemes(context)
    }

    /**
     * Opens BackgroundFragment on top of this one; the picked photos come back through
     * EditorAddImagesListener, which holds a reference to this fragment.
     */
    private fun clickAddNewPhoto() {
        val backgroundFragment = BackgroundFragment(2)
        backgroundFragment.setListPhotoInterface(EditorAddImagesListener(this))
        start(backgroundFragment)
    }

    /**
     * Applies the duration from the timer buttons to every image and refreshes the player's
     * timing, then commits currentPositionTimeValue as oldPositionTimeValue before calling
     * cancelAdjustTime, so that call finds both equal and reverts nothing.
     */
    private fun clickDoneAdjustTime() {
        vlogger("AdujstTime", "Choose", "${currentPositionTimeValue + 2}s")
        mVideoMaker?.run {
            Log.e("kkk...", ".............getCurrentPositionTimeValue......" + currentPositionTimeValue)
            Log.e("kkk...", "..........timingforVideo...." + timingforVideo)

            updateTimeAllImage(timingforVideo)
        }
        myVideoPlayer?.updateTimeVideo()
        oldPositionTimeValue = currentPositionTimeValue;
        cancelAdjustTime()
    }

    /**
     * Hands the image list controller's edits to the video through EditorImageListDoneListener; if
     * the image tab was never opened the controller is null and nothing happens.
     */
    private fun clickDoneListImage() {
        myListImageController?.apply {
            actionApplyNewImage(EditorImageListDoneListener(this@MainFragment_a))
        }
    }

    /**
     * Milliseconds derived from System.nanoTime; its origin is arbitrary, so only differences such
     * as a touch duration are meaningful.
     */
    private fun getCurrentTime(): Long {
        return System.nanoTime() / 1000000
    }

    /**
     * Returns a cold Single: the EditorSoundFileLoader callable runs only on subscription, which
     * setDataMusicTimeLine performs on the io scheduler.
     */
    private fun getSoundFile(path: String): Single<CheapSoundFile> {
        return Single.fromCallable(EditorSoundFileLoader(path))
    }

    /**
     * Cancels whichever panel currentViewShow names; for a transition the controller drops the new
     * pick and then the layout returns to main. Any other state leaves everything as it is.
     */
    private fun clickCancelEdit() {
        when (currentViewShow) {
            VIEW_SHOW.VIEW_THEME -> cancelTheme()
            VIEW_SHOW.VIEW_TRANSITION -> {
                myTranController?.cancelTranNew()
                doneEditTranVideo()
            }
            VIEW_SHOW.VIEWPAGER_ADD_STICKER -> cancelAddSticker()
            else -> {}
        }
    }

    /**
     * Decides whether export needs an unlock: a pro theme or transition needs one unless a reward
     * item of that kind is set or its id is in the Hawk list under KEY_LIST_UNLOCK. For example,
     * with no reward, a pro theme with id 7 and a stored list holding only 3 needs an unlock, and
     * a null id always does. The export sheet opens only when the user is premium, rewarded, or
     * nothing needs unlocking.
     */
    private fun clickSaveNew() {
        val currentThemeModel: GifTheme? = mVideoMaker?.getCurrentThemeModel()
        val currentTransition: GifTransition? = mVideoMaker?.getCurrentTransition()
        // Read with an empty list as the default, so when nothing has been stored yet every pro
        // item without a reward counts as locked.
        val listLock: ArrayList<Any> = Hawk.get("KEY_LIST_UNLOCK", ArrayList<Any>())
        var needUnlockTheme = false
        var needUnlockTran = false
        if (currentThemeModel != null && currentThemeModel.pro == true) {
            // a rewarded theme counts as unlocked
            if (itemRewardModel?.gifTheme != null) {
                needUnlockTheme = false
            } else {
                if (currentThemeModel.id == null || !listLock.contains(currentThemeModel.id)) {
                    needUnlockTheme = true
                }
            }
        }

        if (currentTransition != null && currentTransition.pro == true) {
            // a rewarded transition counts as unlocked
            if (itemRewardModel?.gifTransition != null) {
                needUnlockTran = false
            } else {
                if (currentTransition.id == null || !listLock.contains(currentTransition.id)) {
                    needUnlockTran = true
                }
            }
        }

        val needUnlock = needUnlockTheme || needUnlockTran
        if (!AppConst_class.isPREMIUM && !isRewarded && needUnlock) {
            vlogger("SS_DialogUsingProContent", "Param", "Show")
            requireContext()
        } else {
            showBottomExport()
        }
    }

    /**
     * Logs the chosen music span as end minus start from the player, then leaves through the same
     * back handling as the hardware key, which in the VIEW_ADD_MUSIC state closes the cut panel.
     */
    private fun clickDoneMusic() {
        myVideoPlayer?.let {
            vlogger("SS_Music_Timeduration", "Param", "${it.endTime - it.startTime}s")
        }
        onBackPressedSupport()
    }

    /**
     * Done counterpart of clickCancelEdit, chosen by currentViewShow; in the sticker pager state
     * it returns at once and nothing is committed.
     */
    private fun clickDoneEdit() {
        when (currentViewShow) {
            VIEW_SHOW.VIEW_THEME ->  {
                myThemeController?.doneTheme()
                hideThemeLayout()
            }
            VIEW_SHOW.VIEW_TRANSITION -> {
                myTranController?.doneTranNew()
                doneEditTranVideo()
            }
            VIEW_SHOW.VIEW_EDIT_STICKER -> clickSaveSticker()
            VIEW_SHOW.VIEWPAGER_ADD_STICKER -> return
            else -> {}
        }
    }

    /**
     * Leaves sticker editing: hides the draw view, and only when it holds at least one decor
     * commits the edit and replaces the VideoMaker's decor list with the draw view's. An empty
     * draw view leaves the existing decor untouched. Expects mVideoMaker to be set whenever decor
     * is present.
     */
    private fun clickSaveSticker() {
        currentViewShow = VIEW_SHOW.VIEW_MAIN
        requireView().findViewById<Custom_DrawView>(R.id.mCustomDrawView)?.gone()
        val customDrawView = requireView().findViewById<Custom_DrawView>(R.id.mCustomDrawView)
        if (customDrawView.getDecor() != null) {
            if (!customDrawView.getDecor().isEmpty()) {
                if (mVideoMaker != null) {
                    mVideoMaker?.commitEditSticker()
                }
                if (mVideoMaker!!.getDecors() != null) {
                    if (mVideoMaker != null) {
                        mVideoMaker?.getDecors()?.clear()
                    }

                    mVideoMaker?.addAllDecor(requireView().findViewById<Custom_DrawView>(R.id.mCustomDrawView).getDecor())
                }
            }
        }
    }

    /**
     * Back from the theme panel: restores the main layout, hides the panel and lets the new theme
     * controller undo the uncommitted pick.
     */
    private fun clickCancelTheme() {
        changeLayoutToMainNew()
        requireView().findViewById<View>(R.id.layout_theme_new)?.gone()
        myThemeNewController?.cancelTheme()
    }

    /**
     * Restores currentPositionTimeValue to the last committed value if the user moved it without
     * pressing Done, then returns to the time-position panel rather than to the main toolbar.
     */
    private fun cancelAdjustTime() {
        if (oldPositionTimeValue != currentPositionTimeValue) {
            currentPositionTimeValue = oldPositionTimeValue
        }
        currentViewShow = VIEW_SHOW.VIEW_TIME_POSITION
        animationShowFromBottom(requireView().findViewById<View>(R.id.layout_time_position))
    }

    /**
     * Closes the transition panel, slides the bottom navigation back in and has TranController
     * discard the uncommitted pick.
     */
    private fun cancelTransition() {
        currentViewShow = VIEW_SHOW.VIEW_MAIN
        requireView().findViewById<View>(R.id.layout_transition_new)?.gone()
        animationShowFromBottom(requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit))
        myTranController?.cancelTranNew()
    }


    private fun doneEditTranVideo() {
        changeLayoutToMain()
    }

    /**
     * Shows DeleteMusicDialog; the removal itself is left to EditorRemoveMusicAction, which the
     * dialog receives.
     */
    private fun removeMusic() {
        DeleteMusicDialog(context!!).showDialog(EditorRemoveMusicAction(this))
    }

    /**
     * Hides the sticker pager and returns the toolbar and currentViewShow to main without
     * committing any sticker.
     */
    private fun cancelAddSticker() {
        requireView().findViewById<View>(R.id.layout_add_sticker)?.gone()
        changeToolbarToMain()
        currentViewShow = VIEW_SHOW.VIEW_MAIN
    }

    fun clickCancelMusicNew() {
        changeLayoutToMainNew()
        requireView().findViewById<View>(R.id.layout_cut_music)?.gone()
    }


    /**
     * Logs the chosen theme name when a theme is set, then restores the main layout, hides the
     * panel and commits the pick through the new theme controller.
     */
    private fun doneThemeNew() {
        if (mVideoMaker?.getCurrentThemeModel() != null) {
            vlogger(
                "SS_Themes_Choose",
                "Param",
                mVideoMaker!!.getCurrentThemeModel().name
            )
        }
        changeLayoutToMainNew()
        requireView().findViewById<View>(R.id.layout_theme_new)?.gone()
        myThemeNewController?.doneTheme()
    }

    /**
     * The transition pick is committed before the early return, so even in the clip editor the
     * choice is kept; only the panel hiding and the toolbar restore are skipped there.
     */
    private fun doneTransitionNew() {
        if (mVideoMaker?.getCurrentTransition() != null) {
            vlogger(
                "SS_Trasition_Choose",
                "Param",
                mVideoMaker!!.getCurrentTransition().displayName
            )
        }
        myTranController?.doneTranNew()
        // In the clip editor, the pick went to its gap and the editor stays open.
        if (currentViewShow == VIEW_SHOW.VIEW_EDIT_CLIP) return
        currentViewShow = VIEW_SHOW.VIEW_MAIN
        requireView().findViewById<View>(R.id.layout_transition_new)?.gone()
        animationShowFromBottom(requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit))
    }

    /**
     * Routes cut-time changes from the music timeline to EditorMusicCutTimeListener; initEvent
     * calls it once.
     */
    private fun initMusicTineLineAction() {
        requireView().findViewById<WaveformView>(R.id.music_main_time_line)
            .setWaveFormListenerTime(EditorMusicCutTimeListener(this))
    }

    /**
     * Schedules a reminder notification, appends the current draft model to the Hawk list under
     * KEY_LIST_DRAFT and closes the editor. The whole list is read, appended to and written back,
     * so saving twice stores two entries. With no VideoMaker nothing happens and the screen stays
     * open.
     */
    private fun clickSaveDraf() {
        vlogger("SS_Back_Clicked", "Check param", "Save As Draf")
        mVideoMaker?.run {
            UtilsNotification(requireContext()).setTime(
                86400, getString(R.string.text_noti)
            )
            val draft = this.modelDraft
            val listDraft: ArrayList<DrafVideoModel> =
                Hawk.get(
                    "KEY_LIST_DRAFT",
                    ArrayList<DrafVideoModel>()
                )
            listDraft.add(draft)
            Hawk.put("KEY_LIST_DRAFT", listDraft)
            pop()
        }
    }

    /**
     * Chooses on the companion isPlayingVideo flag, so the branch follows whatever the last pause
     * or resume call set.
     */
    fun clickPlayPause() {
        if (isPlayingVideo) {
            vlogger("SS_Pause_Clicked")
            pauseVideo()
        } else {
            vlogger("SS_Play_Clicked")
            resumeVideo()
        }
    }


    /**
     * Flips isLoopMusic, updates the loop badge and tick icon, and passes the new value to both
     * player setters so they stay in step.
     */
    private fun checkLoopMusic() {
        isLoopMusic = !isLoopMusic
        if (isLoopMusic) {
            vlogger("SS_Musicbar_LoopOn_Clicked")
            requireView().findViewById<RoundTextView>(R.id.txt_loop).show()
            requireView().findViewById<ImageView>(R.id.img_loop_music)
                .setImageResource(R.drawable.ic_tick_choose)
        } else {
            vlogger("SS_Musicbar_LoopOF_Clicked")
            requireView().findViewById<RoundTextView>(R.id.txt_loop).gone()
            requireView().findViewById<ImageView>(R.id.img_loop_music)
                .setImageResource(R.drawable.ic_tick_unchoose_white)
        }
        myVideoPlayer?.setLoopMusic(isLoopMusic)
        myVideoPlayer?.setMHasLoopAudio(isLoopMusic)
    }

    /**
     * Stops the preview before export; with storage permission it saves at once, otherwise
     * TedPermission asks for read and write storage and EditorSavePermissionListener gets the
     * result.
     */
    fun clickSaveVideo() {
        myVideoPlayer?.stopPreview()
        if (PhotorTool.checkHasPermission(activity!!)) {
            saveVideo()
        } else {
            TedPermission.with(context).setPermissionListener(EditorSavePermissionListener(this))
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").check()
        }
    }

    /**
     * Clamps a waveform offset into 0..mMaxPos; with mMaxPos 1000, -5 gives 0 and 1200 gives 1000.
     */
    private fun trap(pos: Int): Int {
        return if (pos < 0) {
            0
        } else ( if (pos > mMaxPos) mMaxPos else pos)
    }

    /**
     * Wires every control once the view exists: scaled click handling routes the listed buttons to
     * OnCustomClick, and a few views get their own listener objects. It also reads isUnlockMate1
     * from MainActivity_, so the host activity must be that class.
     */
    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.tv_music_content_main).isSelected = true
        isUnlockMate = (activity as MainActivity_).isUnlockMate1
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener(EditorBackClickListener(this))
        // Makes the bottom menu group non-checkable, so its items act as plain buttons with no
        // selected state.
        requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit).menu.setGroupCheckable(0, false, true)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.btn_save), this)
        PhotorTool.clickScaleView(requireView().findViewById<LinearLayout>(R.id.layout_empty_song), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_cancel_edit), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_done_edit), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.txt_empty_theme), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_back_new), this)
        PhotorTool.clickScaleView(requireView().findViewById<AppCompatTextView>(R.id.txt_apply_all), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.img_done_transition), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_back_transition), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.btn_ratio_select), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.btn_ratio_close), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_back_theme), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.img_done_theme), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_save_new), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.img_done_music), this)
        PhotorTool.clickScaleView(requireView().findViewById<RoundLinearLayout>(R.id.view_save_draf), this)
        PhotorTool.clickScaleView(requireView().findViewById<LinearLayout>(R.id.view_cancel_video), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_play_new), this)
        PhotorTool.clickScaleView(requireView().findViewById<LinearLayout>(R.id.view_name_music), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_back_music), this)
        PhotorTool.clickScaleView(requireView().findViewById<ImageView>(R.id.img_remove_music), this)
        PhotorTool.clickScaleView(requireView().findViewById<TextView>(R.id.item_btn_editclip), this)
        initBottomView()
        initBottomRatio()
        initMusicTineLineAction()
        requireView().findViewById<LinearLayout>(R.id.layout_empty_song).setOnClickListener(EditorEmptySongClickListener(this))
        requireView().findViewById<ImageView>(R.id.btn_delete_music).setOnClickListener(EditorDeleteSongListener(this))
        requireView().findViewById<CustomPreviewView>(R.id.mCustomPreviewView).setOnClickListener(EditorPreviewClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.view_back).setOnClickListener(EditorExitCancelClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.view_loop_music).setOnClickListener(EditorLoopMusicClickListener(this))
    }



    /**
     * Acts only while playing: clears the flag, pauses, shows the centre control and switches the
     * toolbar icon to play; when already paused it does nothing.
     */
    fun pauseVideo() {
        if (isPlayingVideo) {
            isPlayingVideo = false;
            myVideoPlayer?.pausePreview()
            requireView().findViewById<ImageView>(R.id.mImgControl)?.let {
                it.show()
            }
            requireView().findViewById<ImageView>(R.id.img_play_new)
                .setImageResource(R.drawable.ic_play_music)
        }
    }

    /**
     * Creates the preview: stores the VideoMaker singleton both here and on MainActivity_, copies
     * the premium flags, builds MyVideoPlayer with the image list and draft, and starts playback.
     * A reward item then applies its theme when its type is THEME, otherwise its transition. The
     * draft's transition and theme are applied after that, so for the same kind the draft's choice
     * is the last call.
     */
    private fun initVideo() {
        (activity as MainActivity_).mainVideoMaker = VideoMaker.getInstance()
        mVideoMaker = VideoMaker.getInstance()
        mVideoMaker?.mIsPremium = isPremium
        mVideoMaker?.mIsUnlockMate = isUnlockMate
        val mActivity = context!!
        val layoutEditVideo: View = requireView().findViewById(R.id.layout_edit_video)
        val customPreviewView: CustomPreviewView = requireView().findViewById(R.id.mCustomPreviewView)
        val rangeSeekBar: RangeSeekBar = requireView().findViewById(R.id.sb_range_1)
        val imgControl: ImageView = requireView().findViewById(R.id.mImgControl)
        val tvTimeControl: TextView = requireView().findViewById(R.id.mTvTimeControl)
        val tvDuration: TextView = requireView().findViewById(R.id.mTvDuration)
        Log.e("kkk....,", "...............getDrafVideoModel()............" + drafVideoModel)
        myVideoPlayer = MyVideoPlayer(
            mActivity, layoutEditVideo, mVideoMaker, listImage, customPreviewView,
            rangeSeekBar, imgControl, null, tvTimeControl, tvDuration, this,
            this, drafVideoModel
        )
        myVideoPlayer?.playSlideShow()
        resumeVideo()
        itemRewardModel?.apply {
            if (itemRewardModel?.type == TYPE_ITEM_UNLOCK.THEME) {
                if (itemRewardModel?.gifTheme != null) {
                    mVideoMaker?.chooseThemeNew(itemRewardModel?.gifTheme!!)
                }
            } else {
                if (itemRewardModel?.gifTransition != null) {
                    mVideoMaker?.applyTransitionNew(itemRewardModel?.gifTransition)
                }
            }
        }
        drafVideoModel?.apply {
            if (drafVideoModel?.transition != null) {
                Log.e("kkk...","......................applyTransitionNew..........." )
                mVideoMaker?.applyTransitionNew(drafVideoModel?.transition)
            }
            if (drafVideoModel?.gifTheme != null) {
                mVideoMaker?.chooseThemeNew(drafVideoModel?.gifTheme!!)
            }
        }

    }

    /**
     * Selects the first timer entry before binding, so the list opens with one item highlighted;
     * EditorTimerListSetup supplies the binding.
     */
    private fun initRecyleTimer() {
        dataSourceTimer.selectAt(0)
        requireView().findViewById<RecyclerView>(R.id.recycle_timer).setup(EditorTimerListSetup(this))
    }

    fun startPreview() {
        myVideoPlayer?.startPreview()
    }

    /**
     * Unlike pauseVideo it stops rather than pauses the player, has no playing guard and leaves
     * the toolbar icon alone.
     */
    fun stopVideo() {
        isPlayingVideo = false
        requireView().findViewById<ImageView>(R.id.mImgControl)?.let {
            it.show()
        }
        myVideoPlayer?.stopPreview()
    }


    /**
     * The title is set for any song, but the audio flag, layout swap and player music happen only
     * when songData is non-blank; a blank path leaves the previous music in place.
     * VideoMaker.VOLUME is a shared value reset to full for each new track.
     */
    fun addMusicForVideo(localSong: LocalSong, startTime: Int, endTime: Int) {
        val textTitle: TextView = requireView().findViewById(R.id.tv_music_content_main)
        Log.e("kkk...", "........localSong.getSongTitle()............" + localSong.songTitle)
        textTitle.text = localSong.songTitle
        if (!localSong.songData.isNullOrBlank()) {
            isAudioVideo = true
            requireView().findViewById<LinearLayout>(R.id.layout_empty_song).gone()
            requireView().findViewById<LinearLayout>(R.id.layout_has_music).show()
            myVideoPlayer?.setMusic(localSong.songData, startTime, endTime)
            mVideoMaker?.addAudio(localSong.songData)
            VideoMaker.VOLUME = 1f

        }
    }

    /**
     * Called when a song is picked: Done is disabled until a task posted for 2000 ms later runs,
     * loop is reset to off, the cut panel opens and the music is added. EditorMusicTimeLineTask
     * receives the song and range 500 ms later. Both Handlers post to the calling thread's looper.
     */
    override fun chooseMusic(localSong: LocalSong, startTime: Int, endTime: Int) {
        vlogger("SS_Musicbar_Show")
        requireView().findViewById<TextView>(R.id.img_done_music)?.let {
            it.isEnabled = false
        }
        Handler().postDelayed(EditorEnableMusicDoneTask(this), 2000)
        isLoopMusic = false
        requireView().findViewById<RoundTextView>(R.id.txt_loop).gone()
        requireView().findViewById<ImageView>(R.id.img_loop_music)
            .setImageResource(R.drawable.ic_tick_unchoose_white)
        currentViewShow = VIEW_SHOW.VIEW_ADD_MUSIC
        requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)?.let {
            it.gone()
        }
        animationShowFromBottom(requireView().findViewById<View>(R.id.layout_cut_music))
        Log.e("kkkk...", "...............localSong.............." + localSong)

        addMusicForVideo(localSong, startTime, endTime)
        Handler().postDelayed(EditorMusicTimeLineTask(this, localSong, startTime, endTime), 500)

    }

    /**
     * Pauses with no playing guard and without touching the toolbar play icon, unlike pauseVideo.
     */
    fun onlyPauseVideo() {
        requireView().findViewById<ImageView>(R.id.mImgControl)?.let {
            it.show()
        }
        isPlayingVideo = false;
        myVideoPlayer?.pausePreview()
    }

    /**
     * Resume counterpart of onlyPauseVideo: hides the centre control and resumes, leaving the
     * toolbar icon as it was.
     */
    fun onlyResumeVideo() {
        requireView().findViewById<ImageView>(R.id.mImgControl)?.let {
            it.gone()
        }
        isPlayingVideo = true;
        myVideoPlayer?.resumePreview()
    }

    /**
     * Unconditional resume that also shows the pause icon; initVideo calls it right after
     * playSlideShow.
     */
    fun resumeVideo() {
        requireView().findViewById<ImageView>(R.id.mImgControl)?.let {
            it.gone()
        }
        isPlayingVideo = true;
        requireView().findViewById<ImageView>(R.id.img_play_new)
            .setImageResource(R.drawable.ic_pause_filled)
        myVideoPlayer?.resumePreview()
    }

    /**
     * Passes the player's trim, loop, music-present and music-longer-than-video flags to
     * ProgressVideoCreateFragment. Requires myVideoPlayer whenever mVideoMaker is set, which
     * initVideo provides.
     */
    fun saveVideo() {
        if (mVideoMaker != null) {
            val audio = myVideoPlayer!!.mHasTrimAudio
            val loopsound = myVideoPlayer!!.isLoopMusic
            val check = isAudioVideo
            val player = myVideoPlayer!!
            Log.e("kkk...","..........isAudioVideo........isAudioVideo...." +check)
            Log.e("kkk...",".........audio..." +check)
            Log.e("kkk...","..........myVideoPlayer4.isMusicLongerVideo()..........." +player.isMusicLongerVideo)
            Log.e("kkk...",".........mHasTrimAudio........."+audio )
            start(
                ProgressVideoCreateFragment(
                    false,
                    audio, loopsound, check, player.isMusicLongerVideo
                )
            )
        }
    }

    fun seekVideoTo(percent: Float) {
        myVideoPlayer?.seekVideoTo(percent)
    }

    /**
     * Clears the player's song path, which makes clickMusicNew open the picker again, and swaps
     * the music layouts back to the empty state. The audio already added to VideoMaker is not
     * touched here.
     */
    fun removeCurrentMusic() {
        isAudioVideo = false
        myVideoPlayer?.setMCurrentSongPath(null)
        requireView().findViewById<LinearLayout>(R.id.layout_empty_song).show()
        requireView().findViewById<LinearLayout>(R.id.layout_has_music).gone()
    }

    /**
     * Turning loop on is allowed only when the player reports it can loop; otherwise
     * LoopErrorDialog shows and the state stays off. Turning it off always goes through.
     */
    fun clickLoopMusic() {
        if (!isLoopMusic) {
            if (myVideoPlayer!!.isCanLoopMusic) {
                checkLoopMusic()
            } else {
                context?.let {
                    LoopErrorDialog(it).showDialog()
                }

            }
        } else {
            checkLoopMusic()
        }
    }

    /**
     * With no song yet it pauses and opens MusicFragment, which holds this fragment as its
     * MusicInterface; with a song it reopens the cut panel over the existing track.
     */
    override fun clickMusicNew() {
        super.clickMusicNew()
        Log.e("kkk...","...........clickMusicNew............" )
        if (myVideoPlayer?.mCurrentSongPath == null) {
            myVideoPlayer?.pausePreview()
            musicFragment = MusicFragment(this)
            start(musicFragment)
        } else {

            currentViewShow = VIEW_SHOW.VIEW_ADD_MUSIC
            animationShowFromBottom(requireView().findViewById<View>(R.id.layout_cut_music))
            requireView().findViewById<BottomNavigationView>(R.id.bottom_main_edit)?.let {
                it.gone()
            }
        }
    }

    /**
     * Always opens the picker, even when a song is already set; the fragment passes itself as the
     * MusicInterface that receives the pick.
     */
    fun clickAddMusic() {
        myVideoPlayer?.pausePreview()
        musicFragment = MusicFragment(this)
        start(musicFragment)
    }

    fun restartPreview() {
        myVideoPlayer?.restartEnd()
    }

    /**
     * Builds TranController only on the first call, seeded with the draft's transition, and reuses
     * it afterwards; each call then runs clickTran. transitionViewModel from onCreate and an
     * attached context are both forced non-null here.
     */
    override fun initTran() {
        super.initTran()
        Log.e("kkk...",".........initTran..........." )
        if (myTranController == null) {
            val transition: GifTransition? = drafVideoModel?.transition
            Log.e("kkk...",".........drafVideoModel..........." + drafVideoModel)
            val transitionViewModel: GifTransitionViewModel? = this.transitionViewModel
            Log.e("kkk...",".........transitionViewModel..........." + transitionViewModel)
            val viewLifecycleOwner: LifecycleOwner = this.viewLifecycleOwner
            val mActivity = context!!
            val recyclerView: RecyclerView =
                requireView().findViewById<RecyclerView>(R.id.recycle_tran)
            val tabTranIndicator: TranIndicator_Tab =
                requireView().findViewById<TranIndicator_Tab>(R.id.tab_layout_tran)
            val mVideoMaker: VideoMaker? = this.mVideoMaker
            val relativeLayout: RelativeLayout =
                requireView().findViewById<RelativeLayout>(R.id.view_empty_transition)

            Log.e("kkk...",".........transition..........." + transition)
            Log.e("kkk...",".........transitionViewModel.......11...." + transitionViewModel)
            Log.e("kkk...",".........viewLifecycleOwner..........." + viewLifecycleOwner)
            Log.e("kkk...",".........context..........." + mActivity)
            Log.e("kkk...",".........recyclerView..........." + recyclerView)
            Log.e("kkk...",".........tabTranIndicator..........." + tabTranIndicator)
            Log.e("kkk...",".........mVideoMaker..........." + mVideoMaker)
            Log.e("kkk...",".........relativeLayout..........." + relativeLayout)

            myTranController =
                TranController(
                    transition,
                    transitionViewModel!!,
                    viewLifecycleOwner,
                    mActivity,
                    recyclerView,
                    tabTranIndicator,
                    mVideoMaker, relativeLayout
                )

            myTranController?.isUnlockMate = isUnlockMate
            myTranController?.isPremium = isPremium
        }
        myTranController?.clickTran()
    }


    /**
     * Maps back to the close action of the open panel and always returns true, so the press is
     * always consumed; the main screen and unlisted states show the exit popup, and the image list
     * state ignores it.
     */
    override fun onBackPressedSupport(): Boolean {
        when (currentViewShow) {
            VIEW_SHOW.VIEW_THEME -> clickCancelTheme()
            VIEW_SHOW.VIEW_TRANSITION -> cancelTransition()
            VIEW_SHOW.VIEW_RATIO -> cancelRatioVideo()
            VIEW_SHOW.VIEW_MAIN -> showPopupExit()
            VIEW_SHOW.VIEW_ADD_MUSIC -> clickCancelMusicNew()
            VIEW_SHOW.VIEW_EDIT_CLIP -> cancelEditClip()
            VIEW_SHOW.VIEWPAGER_ADD_STICKER -> cancelAddSticker()
            VIEW_SHOW.VIEW_ADJUST_TIME -> cancelAdjustTime()
            VIEW_SHOW.VIEW_TIME_POSITION -> cancelTimePosition()
            VIEW_SHOW.VIEW_LIST_IMAGE -> {}
            else -> showPopupExit()
        }
        return true
    }

    /**
     * Handles only the nine duration buttons: txt_N sets timingforVideo to N, from 2 to 10, and
     * highlights that button. Other views routed here fall through with no effect.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.txt_2) {
            timingforVideo = 2
            selectbackground(2)

        } else if (v?.id == R.id.txt_3) {
            timingforVideo = 3
            selectbackground(3)
        } else if (v?.id == R.id.txt_4) {
            timingforVideo = 4
            selectbackground(4)
        } else if (v?.id == R.id.txt_5) {
            timingforVideo = 5
            selectbackground(5)

        } else if (v?.id == R.id.txt_6) {
            timingforVideo = 6
            selectbackground(6)


        } else if (v?.id == R.id.txt_7) {
            timingforVideo = 7
            selectbackground(7)
        } else if (v?.id == R.id.txt_8) {
            timingforVideo = 8
            selectbackground(8)
        } else if (v?.id == R.id.txt_9) {
            timingforVideo = 9
            selectbackground(9)

        } else if (v?.id == R.id.txt_10) {
            timingforVideo = 10
            selectbackground(10)

        }
    }

    /**
     * This constructor sets up the timer data source from MyAllData.listTimer and turns
     * isUpdate on. Every other constructor goes through it.
     */
    constructor(listImage: ArrayList<String>) : super() {
        Log.e("kkk...", ".........MainFragment........" + listImage)
        this.listImage = listImage
        this.dataSourceTimer = selectableDataSourceOf(MyAllData.listTimer)
        this.isUpdate = true
    }

    // the given list is ignored; the fragment always starts with an empty image list
    constructor(list: ArrayList<*>, i: Int) : this(ArrayList<String>())

    /**
     * Stores a non-null draft and appends each of its image urls to the empty list made by the
     * chained constructor; a null draft gives a plain empty editor.
     */
    constructor(model: DrafVideoModel?) : this(ArrayList<Any>(), 1) {
        Log.e("kkk...", "........drafVideoModel....main......." + model)
        if (model != null) {
            drafVideoModel = model
            for (imageModel in model.listImage) {
                listImage.add(imageModel.url)
            }
        }
    }

    /**
     * The view models come from the activity's scope, so they are shared with other fragments of
     * the same activity and outlive this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionViewModel = ViewModelProvider(activity as FragmentActivity).get(GifTransitionViewModel::class.java)
        gifThemeViewModel = ViewModelProvider(activity as FragmentActivity).get(GifThemeViewModel::class.java)
    }

    /**
     * Ignores the touch unless canTouch2() allows it, then dispatches by view id. view must be
     * non-null because the log reads its id with !!. Unlisted ids, and txt_empty_theme, do
     * nothing.
     */
    override fun OnCustomClick(view: View?, motionEvent: MotionEvent?) {
        if (canTouch2()) {
            val viewId: Int? = view?.id
            Log.e("kkk.", "........valueOf........" + viewId)
            Log.e(
                "kkk.",
                "........Integer.valueOf(view.getId())........" + Integer.valueOf(
                    view!!.id
                )
            )

            when (viewId) {

                R.id.img_remove_music -> removeMusic()
                R.id.img_back_music -> onBackPressedSupport()
                R.id.view_name_music -> {
                    vlogger("SS_Musicbar_Choosemusic_Clicked")
                    clickAddMusic()
                }
                R.id.img_play_new -> clickPlayPause()
                R.id.item_btn_editclip -> clickEditClip()
                R.id.view_save_draf -> clickSaveDraf()

                // Exit without saving: logs the reason in a Bundle and pops the editor, leaving
                // the stored drafts untouched.
                R.id.view_cancel_video -> {
                    val bundle = Bundle()
                    bundle.putString("Check param", "Exit without saving")
                    vlogger("SS_Back_Clicked", bundle)
                    pop()
                }
                R.id.img_done_music -> clickDoneMusic()
                R.id.img_save_new -> {
                    Log.e("kkk.", "........img_save_new.......")
                    clickSaveNew()
                }
                R.id.img_back_theme -> {
                    vlogger("SS_Themes_Back_Clicked")
                    clickCancelTheme()
                }


                R.id.img_done_theme -> doneThemeNew()
                R.id.btn_ratio_close -> {
                    vlogger("SS_Ratio_Back_Clicked")
                    cancelRatioVideo()
                }
                R.id.btn_ratio_select -> applyRatioVideo()
                R.id.txt_apply_all -> {
                    myTranController?.applyAllTran()
                }

                R.id.img_done_transition -> doneTransitionNew()
                R.id.img_back_transition -> {
                    vlogger("SS_Transition_Back_Clicked")
                    onBackPressedSupport()
                }
                R.id.img_back_new -> cancelTimePosition()
                R.id.txt_empty_theme -> {
                }
                R.id.img_done_edit -> clickDoneEdit()
                R.id.img_cancel_edit -> clickCancelEdit()


                R.id.layout_empty_song -> clickAddMusic()
                R.id.btn_save -> {
                    vlogger("Edit_Save_Clicked")

                    clickSaveVideo()

                }
            }

        }

    }

    /**
     * Shown through the child fragment manager, so it is tied to this fragment; the chosen quality
     * goes to EditorExportQualityListener.
     */
    fun showBottomExport() {
        Log.e("kkk...","..........showBottomExport............" )
        val bottomFragment: BottomFragment = BottomFragment()
        bottomFragment.setListener(EditorExportQualityListener(this))
        bottomFragment.show(childFragmentManager, "")

    }

    /**
     * Only records the unlock type and the item name; it applies nothing.
     */
    fun chooseThemePro(name: String) {
        currentItemUnlock = TYPE_ITEM_UNLOCK.THEME
        nameProItem = name
    }

    /**
     * Redraw hook from WaveformView: refreshes mWidth and advances the display only while there is
     * work left, that is an offset still easing to its goal with no key held, playback, or a fling
     * in progress.
     */
    override fun waveformDraw() {
        mWidth = requireView().findViewById<WaveformView>(R.id.music_main_time_line).measuredWidth
        if (mOffsetGoal != mOffset && !mKeyDown) {
            updateDisplay()
        } else if (mIsPlaying) {
            updateDisplay()
        } else if (mFlingVelocity != 0) {
            updateDisplay()
        }
    }

    /**
     * After zooming, copies the view's new bounds and offset and sets both mOffset and mOffsetGoal
     * to that offset, so updateDisplay redraws without easing.
     */
    override fun waveformZoomIn() {
        requireView().findViewById<WaveformView>(R.id.music_main_time_line).zoomIn()
        mStartPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getStart()
        mEndPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getEnd()
        mMaxPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).maxPos()
        val offset = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getOffset()
        mOffsetGoal = offset
        mOffset = offset
        updateDisplay()
    }

    override fun waveformZoomOut() {
        requireView().findViewById<WaveformView>(R.id.music_main_time_line).zoomOut()
        mStartPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getStart()
        mEndPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getEnd()
        mMaxPos = requireView().findViewById<WaveformView>(R.id.music_main_time_line).maxPos()
        val offset = requireView().findViewById<WaveformView>(R.id.music_main_time_line).getOffset()
        mOffsetGoal = offset
        mOffset = offset
        updateDisplay()
    }

    /**
     * Sets offset and goal together and ends any drag; the update flag decides whether later
     * updateDisplay calls redraw the view.
     */
    override fun waveOffset(offset: Int, update: Boolean) {
        isUpdate = update
        mOffset = offset
        mOffsetGoal = offset
        mTouchDragging = false
    }

    /**
     * Ends a drag and pins the goal to where the finger left the offset. A touch shorter than 300
     * ms while mIsPlaying converts the tapped x plus the offset to milliseconds.
     */
    override fun waveformTouchEnd() {
        mTouchDragging = false
        mOffsetGoal = mOffset
        val currentTime: Long = getCurrentTime() - mWaveformTouchStartMsec
        if (currentTime < 300 && mIsPlaying) {
            requireView().findViewById<WaveformView>(R.id.music_main_time_line)
                .pixelsToMillisecs((mTouchStart + mOffset.toFloat()).toInt())
        }
    }

    /**
     * The offset moves against the finger: with touch-down at x 300 and initial offset 100, moving
     * to x 250 gives 150, then trap clamps it.
     */
    override fun waveformTouchMove(x: Float) {
        mOffset = trap((mTouchStart - x + mTouchInitialOffset.toFloat()).toInt())
        updateDisplay()
    }

    /**
     * Zeroing the fling makes a new touch stop any scrolling in progress; x, offset and time are
     * the baseline for the move and end callbacks.
     */
    override fun waveformTouchStart(x: Float) {
        mTouchDragging = true
        mTouchStart = x
        mTouchInitialOffset = mOffset
        mFlingVelocity = 0
        mWaveformTouchStartMsec = getCurrentTime()
    }

    override fun waveformFling(vx: Float) {
    }

    override fun currentVideoPercent(percent: Float) {
    }

    // Moves the waveform offset by the fling velocity or towards the offset goal, then redraws
    @Synchronized
    fun updateDisplay() {
        // While dragging, the offset stays as waveformTouchMove set it; only the redraw below
        // runs.
        if (!mTouchDragging) {
            if (mFlingVelocity != 0) {
                // Trace: velocity 200 moves 6 and leaves 120, then moves 4 and leaves 40, then
                // moves 1 and stops at 0.
                val flingStep = mFlingVelocity / 30
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80
                } else {
                    mFlingVelocity = 0
                }
                mOffset += flingStep
                // Clamps so the view's centre does not pass mMaxPos and the offset never goes
                // below 0; hitting either edge stops the fling.
                if (mOffset + mWidth / 2 > mMaxPos) {
                    mOffset = mMaxPos - mWidth / 2
                    mFlingVelocity = 0
                }
                if (mOffset < 0) {
                    mOffset = 0
                    mFlingVelocity = 0
                }
                // Keeps the goal with the fling so easing does not pull the offset back once the
                // fling stops.
                mOffsetGoal = mOffset
            } else {
                // Without a fling, mOffset eases by a tenth of the gap each call; the extra step
                // of 1 lets small gaps close, since integer division of 1 to 9 by 10 gives 0.
                // Example: gap 25 moves 2, gap 5 moves 1, gap -5 moves -1.
                var goalDistance = mOffsetGoal - mOffset
                var offsetDelta = 0
                // A gap above 10 gets no nudge, only the tenth. A gap below -10 passes this test
                // but gets offsetDelta = 0, so it also moves only by its tenth; -100 moves -10.
                if (goalDistance <= 10) {
                    if (goalDistance > 0) {
                        offsetDelta = 1
                    } else if (goalDistance >= -10 && goalDistance < 0) {
                        offsetDelta = -1
                    }
                    mOffset += offsetDelta
                }
                goalDistance /= 10
                mOffset += goalDistance
            }
        }
        if (System.currentTimeMillis() - time >= 500) {
            time = System.currentTimeMillis()
        }
        if (isUpdate) {
            requireView().findViewById<WaveformView>(R.id.music_main_time_line)
                .setParameters(mStartPos, mEndPos, mOffset)
            requireView().findViewById<WaveformView>(R.id.music_main_time_line).invalidate()
        }

    }


    /**
     * Registers this fragment as the waveform listener, then decodes the song off the main thread
     * and delivers the CheapSoundFile on the main thread to EditorSoundFileObserver along with the
     * cut start and end.
     */
    fun setDataMusicTimeLine(localSong: LocalSong, start: Int, end: Int) {
        if (requireView().findViewById<WaveformView>(R.id.music_main_time_line) != null) {
            requireView().findViewById<WaveformView>(R.id.music_main_time_line).setListener(this)
            getSoundFile(localSong.songData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditorSoundFileObserver(this, start, end))
        }
    }

    /**
     * Stops the preview, sets each image's duration through VideoMaker, shows mTotalFrames / 30
     * through ConvertDuration and restarts the preview; 270 frames gives 9 to the formatter.
     */
    fun setTimerForAImage(time: Int) {
        if (mVideoMaker != null) {
            myVideoPlayer?.stopPreview()
            mVideoMaker?.setDuration(time, true, true)
            mTotalFrames = mVideoMaker!!.totalFrames
            requireView().findViewById<TextView>(R.id.mTvDuration).text =
                ConvertDuration.convertDurationText(mTotalFrames / 30)
            myVideoPlayer?.startPreview()
        }
    }

    /**
     * Loads a Facebook native banner into nativeAdLayout1; on error the whole bottom ad area is
     * hidden, and on load the placeholder text is hidden and the ad layout is inflated and filled.
     */
    fun Load_Native_Banner() {
        this.nativeBannerAd =
            NativeBannerAd(MainActivity_.activity, AdsIdKey.fb_native_banner)

        Log.e("kkk....", "..............nativeBannerAd............" + this.nativeBannerAd)
        this.nativeBannerAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {

            }

            override fun onError(ad: Ad?, adError: AdError) {

                Log.e(
                    "nativebanner",
                    "..............fail............" + adError.errorMessage
                )
                Log.e("nativebanner", "..............ad............$ad")
                bottom.visibility = View.GONE


            }

            override fun onAdLoaded(ad: Ad) {
                Log.e("kkk....", "..............ad............$ad")
                this@MainFragment_a.banner_txt.visibility = View.GONE

                // Detaches any earlier view registration before the views are bound to this ad
                // again.
                nativeBannerAd.unregisterView()
                val inflater =
                    LayoutInflater.from(MainActivity_.activity)
                // Add the ad view to your activity layout

                adViewBanner =
                    inflater.inflate(R.layout.fb_native_small_banner, nativeAdLayout1, false) as LinearLayout
                nativeAdLayout1.addView(adViewBanner)
                val ad_choices_container =
                    adViewBanner.findViewById<RelativeLayout>(R.id.ad_choices_container)
                val adOptionsView: AdOptionsView =
                    AdOptionsView(MainActivity_.activity, nativeBannerAd, nativeAdLayout1)
                ad_choices_container.removeAllViews()
                ad_choices_container.addView(adOptionsView, 0)
                val nativeAdTitle: TextView = adViewBanner.findViewById(R.id.native_ad_title)
                val nativeAdSocialContext: TextView =
                    adViewBanner.findViewById<TextView>(R.id.native_ad_social_context)
                val sponsoredLabel: TextView =
                    adViewBanner.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val adIconView: AdIconView = adViewBanner.findViewById(R.id.native_icon_view)
                val nativeAdCallToAction: Button =
                    adViewBanner.findViewById(R.id.native_ad_call_to_action)
                // Set the Text.
                nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                // INVISIBLE rather than GONE keeps the button's space, so the banner layout does
                // not shift.
                nativeAdCallToAction.visibility =
                    if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdTitle.text = nativeBannerAd.advertiserName
                nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                // Only the title and the call-to-action button are clickable.
                val clickableViews =
                    ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                nativeBannerAd.registerViewForInteraction(
                    adViewBanner,
                    adIconView,
                    clickableViews
                )
            }

            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }
        })

        this.nativeBannerAd.loadAd()

    }

    /**
     * Requests one AdMob unified native ad; on load it fills google_native_ad, hides the
     * placeholder and replaces whatever framlayout held, and on failure it hides the bottom ad
     * area.
     */
    fun small_native() {
        val builder = AdLoader.Builder(activity, AdsIdKey.google_small_native)
        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                val adView = layoutInflater.inflate(R.layout.google_native_ad, null) as UnifiedNativeAdView
                populateAppInstallAdView(ad, adView)
                banner_txt.visibility = View.GONE
                framlayout.removeAllViews()
                framlayout.addView(adView)
            }
        })
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                bottom.visibility = View.GONE
                Log.e("native small", "........not load native banner.......")
            }
        }).build().loadAd(AdRequest.Builder().build())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // framlayout, banner_txt and bottom are bound before small_native runs because its
        // callbacks use them.
        val view: View = inflater.inflate(R.layout.fragment_main, container, false)
        this.mView = view
        framlayout = view.findViewById(R.id.google_native_banner)
        nativeAdLayout1 = mView!!.findViewById(R.id.fb_native_banner)
        banner_txt = mView!!.findViewById(R.id.ad_banner_txt)
        bottom = mView!!.findViewById(R.id.bottom)
        AdsClass.showAdmob(MainActivity_.activity)

        Log.d(">>>----", "main fragment video creat ")
        small_native()


        txt_2 = view.findViewById(R.id.txt_2)
        txt_3 = view.findViewById(R.id.txt_3)
        txt_4 = view.findViewById(R.id.txt_4)
        txt_5 = view.findViewById(R.id.txt_5)
        txt_6 = view.findViewById(R.id.txt_6)
        txt_7 = view.findViewById(R.id.txt_7)
        txt_8 = view.findViewById(R.id.txt_8)
        txt_9 = view.findViewById(R.id.txt_9)
        txt_10 = view.findViewById(R.id.txt_10)
        v_time = view.findViewById(R.id.v_time)
        v_chang = view.findViewById(R.id.v_chang)
        v_time_text = view.findViewById(R.id.v_time_text)
        v_change_text = view.findViewById(R.id.v_change_text)
        hs_scrool_time = view.findViewById(R.id.hs_scrool_time)
        view_change_image = view.findViewById(R.id.view_change_image)
        view_timer_new = view.findViewById(R.id.view_timer_new)
        img_done_image_set_11111 = view.findViewById(R.id.img_done_image_set_11111)
        img_done_adjusttime_11111 = view.findViewById(R.id.img_done_adjusttime_11111)
        image_layout = view.findViewById(R.id.image_layout)
        img_add_photo_11 = view.findViewById(R.id.img_add_photo_11)
        line_main_time = view.findViewById(R.id.line_main_time)

        // The nine duration buttons route to onClick.
        txt_2.setOnClickListener(this)
        txt_3.setOnClickListener(this)
        txt_4.setOnClickListener(this)
        txt_5.setOnClickListener(this)
        txt_6.setOnClickListener(this)
        txt_7.setOnClickListener(this)
        txt_8.setOnClickListener(this)
        txt_9.setOnClickListener(this)
        txt_10.setOnClickListener(this)
        v_time.setOnClickListener(this)
        v_chang.setOnClickListener(this)

        v_change_text.setOnClickListener(this)
        v_time_text.setOnClickListener(this)
        img_add_photo_11.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                clickAddNewPhoto()
            }

        })
        // Image tab: creates MyImageListController on first open, refreshes it with listImage on
        // every open, then shows the image layout and its Done button and hides the duration strip
        // and its Done button.
        v_chang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.e("kkk......", "..........view_change_image........... ::: ")
                if (myListImageController == null) {
                    myListImageController = MyImageListController(
                        context,
                        requireView().findViewById<RecyclerView>(R.id.recycle_list_image)
                    )
                }
                myListImageController?.setListImage(listImage)
                v_chang.setImageDrawable(resources.getDrawable(R.drawable.v_change_select))
                v_time.setImageDrawable(resources.getDrawable(R.drawable.v_timer))
                v_time_text.setTextColor(resources.getColor(R.color.text_color))
                v_change_text.setTextColor(resources.getColor(R.color.white))
                hs_scrool_time.visibility = View.GONE
                img_done_adjusttime_11111.visibility = View.GONE
                image_layout.visibility = View.VISIBLE
                img_done_image_set_11111.visibility = View.VISIBLE


            }
        })
        // Same image-tab switch as v_chang, so either view opens it.
        view_change_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.e("kkk......", "..........view_change_image........... ::: ")
                if (myListImageController == null) {
                    myListImageController = MyImageListController(
                        context,
                        requireView().findViewById<RecyclerView>(R.id.recycle_list_image)
                    )
                }
                myListImageController?.setListImage(listImage)
                v_chang.setImageDrawable(resources.getDrawable(R.drawable.v_change_select))
                v_time.setImageDrawable(resources.getDrawable(R.drawable.v_timer))
                v_time_text.setTextColor(resources.getColor(R.color.text_color))
                v_change_text.setTextColor(resources.getColor(R.color.white))
                hs_scrool_time.visibility = View.GONE
                img_done_adjusttime_11111.visibility = View.GONE
                image_layout.visibility = View.VISIBLE
                img_done_image_set_11111.visibility = View.VISIBLE


            }
        })
        // Timer tab, the mirror of the image tab: shows the duration strip and its Done button and
        // hides the image layout and its Done button.
        v_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                v_chang.setImageDrawable(resources.getDrawable(R.drawable.v_change))
                v_time.setImageDrawable(resources.getDrawable(R.drawable.v_timer_select))
                v_time_text.setTextColor(resources.getColor(R.color.white))
                v_change_text.setTextColor(resources.getColor(R.color.text_color))
                hs_scrool_time.visibility = View.VISIBLE
                img_done_image_set_11111.visibility = View.GONE
                image_layout.visibility = View.GONE
                img_done_adjusttime_11111.visibility = View.VISIBLE


            }
        })
        // Same timer-tab switch as v_time.
        view_timer_new.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.e("kkk......", "..........view_timer_new........... ::: ")
                v_chang.setImageDrawable(resources.getDrawable(R.drawable.v_change))
                v_time.setImageDrawable(resources.getDrawable(R.drawable.v_timer_select))
                v_time_text.setTextColor(resources.getColor(R.color.white))
                v_change_text.setTextColor(resources.getColor(R.color.text_color))
                hs_scrool_time.visibility = View.VISIBLE
                img_done_image_set_11111.visibility = View.GONE
                image_layout.visibility = View.GONE
                img_done_adjusttime_11111.visibility = View.VISIBLE


            }
        })

        // Commits the duration, then leaves the time-position panel; the commit comes first so
        // that the cancelAdjustTime inside clickDoneAdjustTime sees the committed value.
        img_done_adjusttime_11111.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.e("kkk.", "........img_done_adjusttime.....11111...")
                clickDoneAdjustTime()
                cancelTimePosition()
            }
        })
        // Applies the edited image list, then leaves the time-position panel.
        img_done_image_set_11111.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                Log.e("kkk.", "........clickDoneListImage.....11111...")

                clickDoneListImage()
                cancelTimePosition()
            }
        })

        this.mView = view
        return view;
    }

    /**
     * Gives the chosen button the select background and every other one the back background; an id
     * outside 2..10 changes nothing.
     */
    fun selectbackground(id: Int) {
        if (id == 2) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);

        }
        if (id == 3) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);

        }
        if (id == 4) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);

        }

        if (id == 5) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);


        }
        if (id == 6) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);


        }
        if (id == 7) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);
        }
        if (id == 8) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);


        }
        if (id == 9) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_select);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_back);


        }
        if (id == 10) {
            txt_2.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_3.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_4.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_5.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_6.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_7.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_8.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_9.background = resources.getDrawable(R.drawable.text_dur_back);
            txt_10.background = resources.getDrawable(R.drawable.text_dur_select);

        }
    }

    /**
     * Clears only mView; the notNull view fields keep pointing at the old views until the next
     * onCreateView assigns them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        VideoLog.d("dsk4", "onDestroyView")

        this.mView = null
    }

    /**
     * Pauses the preview while another fragment hides this one; becoming visible again does not
     * resume it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            myVideoPlayer?.pausePreview()
        }
    }

    /**
     * Pauses without updating isPlayingVideo or the play icon.
     */
    override fun onStop() {
        super.onStop()

        myVideoPlayer?.pausePreview()
    }

    /**
     * Stops and releases the player and releases the VideoMaker kept on MainActivity_, which is
     * the singleton initVideo stored there; the host must still be MainActivity_.
     */
    override fun onDestroy() {
        super.onDestroy()

        VideoLog.d("dsk4", "onDestroy")
        mVideoMaker = null
        myVideoPlayer?.stopPreview()
        myVideoPlayer?.release()
        val videoMaker: VideoMaker? = (activity as MainActivity_).mainVideoMaker
        videoMaker?.release()

    }

    /**
     * Setup waits for the enter animation; initVideo runs first, creating the player and
     * VideoMaker that the handlers wired by initEvent call.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        vlogger("SS_Edit_Show")
        initVideo()
        initEvent()
        initRecyleTimer()
    }

    companion object {
        /**
         * Companion field, so one play flag is shared by every instance and outlives the fragment;
         * it starts true.
         */
        var isPlayingVideo = true

        /**
         * Assigns each asset view to its role before setNativeAd, which the Google Mobile Ads SDK
         * expects last. A missing icon hides the icon view but keeps its space; only the first
         * image is shown, and none when the list is empty.
         */
        @JvmStatic
        fun populateAppInstallAdView(ad: UnifiedNativeAd, view: UnifiedNativeAdView) {
            view.headlineView = view.findViewById<View>(R.id.appinstall_headline1)
            view.imageView = view.findViewById<View>(R.id.appinstall_image)
            view.bodyView = view.findViewById<View>(R.id.appinstall_body)
            view.callToActionView = view.findViewById<View>(R.id.appinstall_call_to_action)
            view.iconView = view.findViewById<View>(R.id.appinstall_app_icon)
            (view.headlineView as TextView).text = ad.headline
            (view.bodyView as TextView).text = ad.body
            (view.callToActionView as Button).text = ad.callToAction
            if (ad.icon == null) {
                view.iconView.visibility = View.INVISIBLE
            } else {
                (view.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                view.iconView.visibility = View.VISIBLE
            }
            val images: List<NativeAd.Image> = ad.images
            if (images.size > 0) {
                (view.imageView as ImageView).setImageDrawable(images[0].drawable)
            }
            view.setNativeAd(ad)
        }
    }
}
