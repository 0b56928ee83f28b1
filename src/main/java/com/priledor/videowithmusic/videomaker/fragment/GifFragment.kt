/*
 * Drives a screen that turns a list of images into a GIF-style slideshow video, with music,
 * aspect-ratio choice and export. onCreateView only inflates the layout, loads a small native ad
 * and builds the three music tabs. The editor itself is wired in onEnterAnimationEnd, which builds
 * a MyVideoPlayer_Gif over the VideoMaker instance and attaches every click, ViewModel and
 * preview-music listener. Picking music flows from the picker panel through a MediaPlayer preview,
 * then to the waveform timeline, where the WaveformListener callbacks and updateDisplay share the
 * scroll state (mOffset, mOffsetGoal, mFlingVelocity, mTouchDragging). Saving checks pro stickers,
 * shows a quality sheet, asks for storage permission and then opens ProgressVideoCreateFragment.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.priledor.videowithmusic.videomaker.AdsClass
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer_Gif
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.adapter.MusicOnline_Adapter
import com.priledor.videowithmusic.videomaker.adapter.MyPagerAdapter
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.common.gone
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.common.MyAllData
import com.priledor.videowithmusic.videomaker.customClass.Custom_PagerView
import com.priledor.videowithmusic.videomaker.customClass.recyclical.setup
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.SelectableDataSource
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.selectableDataSourceOf
import com.priledor.videowithmusic.videomaker.dialog.DownloadProgressDialog
import com.priledor.videowithmusic.videomaker.enumm.TYPE_ITEM_UNLOCK
import com.priledor.videowithmusic.videomaker.enumm.TYPE_TRAN_TYPE
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.priledor.videowithmusic.videomaker.enumm.VIEW_SHOW
import com.priledor.videowithmusic.videomaker.fragment.music.MusicDefault_Fragment
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment
import com.priledor.videowithmusic.videomaker.fragment.music.MusicOfflineNewFragment
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.interfaces.MusicInterface
import com.priledor.videowithmusic.videomaker.interfaces.VideoPlayInterface
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener
import com.priledor.videowithmusic.videomaker.models.GifSticker
import com.priledor.videowithmusic.videomaker.models.LocalSong
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.sticker.Sticker
import com.priledor.videowithmusic.videomaker.viewmodel.GifViewModel
import com.priledor.videowithmusic.videomaker.viewmodel.MusicViewModel
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayout
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_gif_.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * listImage holds the image paths handed to MyVideoPlayer_Gif when the preview is built; the
 * interfaces let the player, the music picker and the waveform view call back into this fragment.
 */
class GifFragment(var listImage: ArrayList<String> = ArrayList()) : GifFragmentEx(),
    OnCustomClickListener, VideoPlayInterface,
    MusicInterface, WaveformView.WaveformListener {

    companion object {
        /**
         * Kept in the companion object, so one flag is shared by every instance of the fragment;
         * the play/pause helpers flip it and clickPlayPause reads it to choose between pausing and
         * resuming.
         */
        var isPlayingVideo = true

        /**
         * Fills a Google unified native ad view: binds the layout's child views to the ad slots,
         * copies headline, body and call-to-action text, then sets the icon and first image.
         */
        @JvmStatic
        fun populateAppInstallAdView(
            nativeAd: UnifiedNativeAd,
            adView: UnifiedNativeAdView
        ) {
            adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
            adView.imageView = adView.findViewById(R.id.appinstall_image)
            adView.bodyView = adView.findViewById(R.id.appinstall_body)
            adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
            adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as Button).text = nativeAd.callToAction
            // With no icon the slot is made INVISIBLE, not GONE, so it still keeps its space in
            // the layout.
            if (nativeAd.icon == null) {
                adView.iconView.setVisibility(View.INVISIBLE)
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon.drawable
                )
                adView.iconView.setVisibility(View.VISIBLE)
            }
            // Only the first image is shown; with an empty list the image view keeps whatever it
            // already had.
            val images = nativeAd.images
            if (images.size > 0) {
                (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
            }
            // Called after the assets are bound, so the registered view already holds the ad's
            // content.
            adView.setNativeAd(nativeAd)
        }
    }

    /**
     * Gets photo-list callbacks from BackgroundFragment and hands them to GifNewImagesListener
     * with this fragment as its target.
     */
    var listPhotoListener: BackgroundFragment.ListPhotoInterface = GifNewImagesListener(this)
    /**
     * checkProSaveVideo scans the values for stickers marked pro before it allows a save.
     */
    var stickerMap = HashMap<String, GifSticker>()
    var listFragment: ArrayList<Fragment> = ArrayList()
    /**
     * Length in seconds; setTimeMusic sets it to the chosen music span divided by 1000.
     */
    var timeVideo = 30
    var listCacheSticker = ArrayList<Sticker>()
    var setNotification = true
    /**
     * A single preview player for the music picker, separate from the video preview; playMusic and
     * pauseMusic drive it and onDestroy releases it, after which it can't be used again.
     */
    var mMusicPreview = MediaPlayer()
    var sbRange: RangeSeekBar? = null
    var tvCurrentMusicPreview: TextView? = null
    var tvError: TextView? = null
    var mWidth = 0
    var mPlayEndMsec = 0
    var mEndVisible = false
    var mStartVisible = false
    var mKeyDown = false
    var mIsPlaying = false
    /**
     * Waveform scroll state in pixels: mOffset is the current scroll, mOffsetGoal is where
     * updateDisplay eases it to, and mFlingVelocity decays by 80 on each update until it reaches
     * zero.
     */
    var mTouchInitialOffset = 0
    var mOffset = 0
    var mOffsetGoal = 0
    var mFlingVelocity = 0
    var mPlayStartMsec = 0
    var isInitMusic = false
    /**
     * Upper bound for trap and the fling clamp; the zoom callbacks read it back from the waveform
     * view.
     */
    var mMaxPos: Int = 0
    var viewPageAdapter: MyPagerAdapter? = null
    var mTouchDragging: Boolean = false
    var mTouchStart = 0f
    var mTouchInitialStartPos = 0
    var mTouchInitialEndPos = 0
    /**
     * Time of the last touch-down in milliseconds from getCurrentTime, used to tell a short tap
     * from a drag.
     */
    var mWaveformTouchStartMsec: Long = 0
    var mLastDisplayedStartPos = 0
    var mLastDisplayedEndPos = 0
    var mCurrentPreviewAnimation = 0
    var mHandlerPreviewAnimation: Handler? = null
    var isAnimSticker = false
    var isChangeMusic = false
    var ani_ch = false
    var isRewarded = false
    var isUpdate = true
    /**
     * Wall-clock time of the last offset log line, so updateDisplay logs at most once every 500
     * ms.
     */
    var time: Long = 0
    var mView: View? = null
    lateinit var gifViewModel: GifViewModel
    lateinit var musicViewModel: MusicViewModel
    lateinit var searchAdapter: MusicOnline_Adapter

    /**
     * Records that a pro theme is being unlocked and its name in the shared unlock fields.
     */
    fun chooseThemePro(name: String) {
        currentItemUnlock = TYPE_ITEM_UNLOCK.THEME
        nameProItem = name
    }

    fun chooseTransitionPro(name: String, nameCate: String, type: TYPE_TRAN_TYPE) {
        // A MATTE transition is recorded as MATE and any other type as TRAN, together with the
        // item and category names.
        currentItemUnlock = (if (type == TYPE_TRAN_TYPE.MATTE) TYPE_ITEM_UNLOCK.MATE else TYPE_ITEM_UNLOCK.TRAN)
        nameProItem = name
        nameCategoryProItem = nameCate
    }

    lateinit var musicPageAdapter: MyPagerAdapter
    var mStartPos: Int = 0
    var mEndPos: Int = 0
    var oldStart = 0
    /**
     * oldStart and oldEnd are in milliseconds (30000 is 30 s); together with oldMusicPath they
     * snapshot the last confirmed music so setOldMusic can restore it.
     */
    var oldEnd = 30000
    /**
     * oldRation is the committed ratio; currentRatio is the one being previewed while the ratio
     * panel is open, and it is committed only by btn_ratio_select.
     */
    var oldRation = VIDEO_RATIO.MOT_MOT
    var currentRatio = VIDEO_RATIO.MOT_MOT
    var offline: MusicOfflineNewFragment? = null
    var onlineMusicFragmentNew: OnlineMusic_New_Fragment? = null
    lateinit var nativeBannerAd: NativeBannerAd
    lateinit var framlayout: FrameLayout
    lateinit var bottom: FrameLayout
    lateinit var banner_txt: TextView
    lateinit var adViewBanner: LinearLayout
    lateinit var nativeAdLayout1: NativeAdLayout
    var selectedTimerIndex = 0
    lateinit var tl_music_category: TabLayout
    lateinit var customViewPager: Custom_PagerView
    var defaultFragment: MusicDefault_Fragment? = null
    lateinit var musicTabAdapter: Pager

    var mCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Both ViewModels are scoped to the host activity, so other fragments in that activity get the
     * same instances and the LiveData they feed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gifViewModel = ViewModelProvider(activity as FragmentActivity).get(GifViewModel::class.java)
        musicViewModel = ViewModelProvider(activity as FragmentActivity).get(MusicViewModel::class.java)
    }

    /**
     * Only view-level setup happens here; the editor wiring waits for onEnterAnimationEnd, because
     * it needs the synthetic views and the player.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_gif_, container, false)
        mView = view
        AdsClass.showAdmob(MainActivity_.activity)
        Log.d(">>>>", "inter google music photo fragment cret open ads")
        framlayout = view.findViewById(R.id.google_native_banner)
        nativeAdLayout1 = view.findViewById(R.id.fb_native_banner)
        banner_txt = view.findViewById(R.id.ad_banner_txt)
        bottom = view.findViewById(R.id.bottom)
        // Without a network connection the ad container is hidden rather than left empty.
        if (isConnected()) {
            small_native()
        } else {
            bottom.visibility = View.GONE
        }
        tl_music_category = view.findViewById(R.id.tl_music_category)
        customViewPager = view.findViewById(R.id.mViewPager)
        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_1)))
        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_2)))
        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_3)))
        tl_music_category.tabGravity = TabLayout.GRAVITY_FILL
        // The page count follows the tab count (three here), and Pager returns null for any index
        // past 2.
        musicTabAdapter = Pager(childFragmentManager, tl_music_category.tabCount)
        Log.e("kk..", "...............adapter11..............$musicTabAdapter")
        customViewPager.adapter = musicTabAdapter
        // The two listeners keep tabs and pages in step: a swipe selects the tab, and a tab tap
        // moves the pager.
        customViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl_music_category))
        tl_music_category.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                customViewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        return view
    }

    /**
     * Closes the top-most open panel in a fixed order (ratio, music timeline, music picker); only
     * when none is open does it ask to leave. It always returns true, so back is always handled
     * here.
     */
    override fun onBackPressedSupport(): Boolean {
        Log.d("testback", "2")
        if (layout_gif_ration.visibility == View.VISIBLE) {
            layout_gif_ration.visibility = View.GONE
            showMenu()
            when (oldRation) {
                // Selecting the nav item also runs the listener from initActionBottomRatio, so
                // currentRatio goes back to oldRation as well.
                VIDEO_RATIO.CHIN_MUOI_SAU -> bottom_ration.selectedItemId = R.id.btn_ratio_9_16
                VIDEO_RATIO.MUOI_SAU_CHIN -> bottom_ration.selectedItemId = R.id.btn_ratio_16_9
                VIDEO_RATIO.MOT_MOT -> bottom_ration.selectedItemId = R.id.btn_ratio_1_1
                VIDEO_RATIO.BON_BA -> bottom_ration.selectedItemId = R.id.btn_ratio_4_3
                VIDEO_RATIO.BA_BON -> bottom_ration.selectedItemId = R.id.btn_ratio_3_4
            }
            changeVideoRatio(layout_edit_video, layout_preview, oldRation)
        } else if (layout_gif_music_time_line.visibility == View.VISIBLE) {
            // Leaving the timeline with back keeps the music: the current path and range become
            // the new snapshot.
            myVideoPlayer?.mCurrentSongPath?.apply { oldMusicPath = this }
            myVideoPlayer?.let { oldStart = it.startTime }
            myVideoPlayer?.let { oldEnd = it.endTime }
            layout_gif_music_time_line.visibility = View.GONE
            showMenu()
        } else if (layout_gif_music.visibility == View.VISIBLE) {
            // isChangeMusic is set only when the picker was opened from btn_change_music, so
            // "No_Change" is logged only for a change that was abandoned.
            if (isChangeMusic) {
                isChangeMusic = false
                vlogger(
                    "MP_Musicbar_Choosemusic_Clicked",
                    "status_change_music",
                    "No_Change"
                )
            }
            layout_gif_music.visibility = View.GONE
            pauseMusic()
            showMenu()
        } else {
            Log.d("testback", "2")
            vlogger("MP_Back_Clicked")
            showPopupExitGif()
        }
        return true
    }

    /**
     * Same effect on the player and on isPlayingVideo as pauseVideo, but the icon goes through
     * updatePauseView.
     */
    fun onlyPauseVideo() {
        isPlayingVideo = false
        myVideoPlayer?.pausePreview()
        updatePauseView()
    }

    fun onlyResumeVideo() {
        isPlayingVideo = true
        myVideoPlayer?.resumePreview()
        updatePlayView()
    }

    fun pauseVideo() {
        isPlayingVideo = false
        myVideoPlayer?.pausePreview()
        img_music_play.setImageResource(R.drawable.ic_play_music)
        Log.d("testPlay", "pause2")
    }

    fun resumeVideo() {
        isPlayingVideo = true
        myVideoPlayer?.resumePreview()
        img_music_play.setImageResource(R.drawable.ic_pause_gif)
    }

    /**
     * Maps the ratio to its analytics label (BON_BA gives "4_3"); isSelected tells a confirmed
     * choice from a plain tap.
     */
    fun logRatio(ratio: VIDEO_RATIO, isSelected: Boolean = false) {
        val param = when (ratio) {
            VIDEO_RATIO.BON_BA -> "4_3"
            VIDEO_RATIO.BA_BON -> "3_4"
            VIDEO_RATIO.MOT_MOT -> "1_1"
            VIDEO_RATIO.MUOI_SAU_CHIN -> "16_9"
            VIDEO_RATIO.CHIN_MUOI_SAU -> "9_16"
        }
        if (isSelected)
            vlogger("MP_Ratio_Item", "Item_Choose", param)
        else
            vlogger("MP_Ratio_Item", "Item_Clicked", param)
    }

    /**
     * Needs the synthetic views and an attached context (context!! throws otherwise), which is why
     * it runs from onEnterAnimationEnd.
     */
    private fun initVideo() {
        (activity as MainActivity_).mainVideoMaker = VideoMaker.getInstance()
        // The VideoMaker is stored both on the activity and here; exit and onDestroy release it
        // through the activity's reference after clearing this one.
        mVideoMaker = VideoMaker.getInstance()
        // The premium and mate flags are copied before the player is built, so the player sees
        // them from the start.
        mVideoMaker?.mIsPremium = isPremium
        mVideoMaker?.mIsUnlockMate = isUnlockMate
        myVideoPlayer = MyVideoPlayer_Gif(
            context!!,
            layout_edit_video,
            mVideoMaker,
            listImage,
            mCustomPreviewViewGif,
            sb_range_1,
            mImgControl,
            null,
            mTvTimeControl,
            mTvDuration,
            this,
            null,
            null
        )
        // Only logs the total duration, in milliseconds and in seconds.
        mVideoMaker?.let {
            val totalDuration = it.totalDuration.toFloat()
            Log.d("timeDuration", "$totalDuration  ${totalDuration / 1000f}")
        }
        myVideoPlayer?.playSlideShow()
    }

    override fun currentVideoPercent(percent: Float) {
    }

    /**
     * A song with a null or blank path is ignored entirely; otherwise the music is attached and
     * start and end go to the player unchanged.
     */
    fun addMusicForVideo(song: LocalSong, start: Int, end: Int) {
        if (song.songData != null && song.songData.isNotBlank()) {
            isAudioVideo = true
            layout_empty_song.gone()
            if (!layout_has_music.isShown)
                layout_has_music.show()
            if (!layout_seekbar_timer.isShown)
                layout_seekbar_timer.show()
            myVideoPlayer?.mCurrentSongPath = song.songData
            mVideoMaker?.addAudio(song.songData)
            myVideoPlayer?.setStartTime(start)
            myVideoPlayer?.setEndTime(end)
            // Kept for later code that needs the length of the local song.
            mAudioDuration = song.duration

            // Volume is reset to full each time a new song is attached.
            VideoMaker.VOLUME = 1f
        }
    }

    /**
     * The title is shown even when the song has no audio path, but audio is attached only when one
     * exists. The range goes through setTimeMusic, which takes milliseconds.
     */
    fun addMusicForVideo(song: Music, start: Int, end: Int) {
        tv_music_content.text = song.title
        if (song.audio_on != null && song.audio_on.isNotBlank()) {
            isAudioVideo = true
            layout_empty_song.gone()
            if (!layout_has_music.isShown)
                layout_has_music.show()
            if (!layout_seekbar_timer.isShown)
                layout_seekbar_timer.show()
            myVideoPlayer?.mCurrentSongPath = song.audio_on
            mVideoMaker?.addAudio(song.audio_on)
            setTimeMusic(start, end)

            VideoMaker.VOLUME = 1f
        }
    }

    private fun updatePauseView() {
        img_music_play.setImageResource(R.drawable.ic_play_music)
        Log.d("testPlay", "pause1")
    }

    private fun updatePlayView() {
        img_music_play.setImageResource(R.drawable.ic_pause_gif)
        Log.d("testPlay", "play1")
    }

    /**
     * Wires the panel buttons; the panels are plain visibility toggles over the main menu, and
     * hideMenu/showMenu keep the menu opposite them.
     */
    private fun initAction() {
        initMusicTineLineAction()
        btn_gif_music.setOnClickListener {
            hideMenu()
            // Premium users don't get the choose-music button in the picker.
            if (AppConst_class.isPREMIUM) {
                btn_choose_music.gone()
            } else
                btn_choose_music.show()
            layout_gif_music.visibility = View.VISIBLE
            // initMusic builds the picker pages only on the first opening.
            initMusic()
            myVideoPlayer?.pausePreview()
        }
        btn_gif_ratio.setOnClickListener {
            hideMenu()
            layout_gif_ration.visibility = View.VISIBLE
        }

        btn_ratio_close.setOnClickListener {
            Log.d("testback", "2")
            layout_gif_ration.visibility = View.GONE
            showMenu()
            when (oldRation) {
                VIDEO_RATIO.CHIN_MUOI_SAU -> bottom_ration.selectedItemId = R.id.btn_ratio_9_16
                VIDEO_RATIO.MUOI_SAU_CHIN -> bottom_ration.selectedItemId = R.id.btn_ratio_16_9
                VIDEO_RATIO.MOT_MOT -> bottom_ration.selectedItemId = R.id.btn_ratio_1_1
                VIDEO_RATIO.BON_BA -> bottom_ration.selectedItemId = R.id.btn_ratio_4_3
                VIDEO_RATIO.BA_BON -> bottom_ration.selectedItemId = R.id.btn_ratio_3_4
            }
            changeVideoRatio(layout_edit_video, layout_preview, oldRation)
        }
        // Commits the previewed ratio; the choice is logged only when it differs from the one
        // already committed.
        btn_ratio_select.setOnClickListener {
            if (currentRatio != oldRation) {
                currentRatio.apply { logRatio(this, true) }
                oldRation = currentRatio
            }
            changeVideoRatio(layout_edit_video, layout_preview, currentRatio)
            layout_gif_ration.visibility = View.GONE
            showMenu()
        }

        btn_gif_choose_image.setOnClickListener(PicButtonListener(this))

        layout_edit_video.setOnClickListener {
            clickPlayPause()
        }

        img_music_hide.setOnClickListener {
            layout_gif_music.visibility = View.GONE
            pauseMusic()
            showMenu()
        }
        // Opens the music fragment only when online; the instance is created once and reused.
        btn_music_time_select.setOnClickListener {
            layout_has_music.visibility = View.VISIBLE
            if (isConnected()) {
                if (musicFragment == null)
                    musicFragment = MusicFragment(this)
                start(musicFragment)
            }
        }
        // Closing the timeline first snapshots the current music, then removes it from the video.
        btn_music_time_close.setOnClickListener {
            myVideoPlayer?.let {
                it.mCurrentSongPath?.apply { oldMusicPath = this }
                oldStart = it.startTime
                oldEnd = it.endTime
            }
            layout_gif_music_time_line.visibility = View.GONE
            showMenu()
            removeCurrentMusic()
        }
    }

    /**
     * Every nav tap previews its ratio at once. Returning true marks the item as selected, and
     * btn_ratio_select or back decides whether the choice is kept.
     */
    private fun initActionBottomRatio() {
        bottom_ration.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.btn_ratio_1_1 -> currentRatio = VIDEO_RATIO.MOT_MOT
                R.id.btn_ratio_3_4 -> currentRatio = VIDEO_RATIO.BA_BON
                R.id.btn_ratio_4_3 -> currentRatio = VIDEO_RATIO.BON_BA
                R.id.btn_ratio_9_16 -> currentRatio = VIDEO_RATIO.CHIN_MUOI_SAU
                R.id.btn_ratio_16_9 -> currentRatio = VIDEO_RATIO.MUOI_SAU_CHIN
            }
            changeVideoRatio(layout_edit_video, layout_preview, currentRatio)
            true
        }
    }

    fun hideMenu() {
        layout_gif_menu.visibility = View.GONE
    }

    /**
     * Also brings back the save button, which the other panels leave alone.
     */
    fun showMenu() {
        btn_save.visibility = View.VISIBLE
        animationShowFromBottom(layout_gif_menu)
    }

    private fun initMusicTineLineAction() {
        btn_change_music.setOnClickListener {
            if (AppConst_class.isPREMIUM) {
                btn_choose_music.gone()
            } else
                btn_choose_music.show()
            // Marks the picker as opened to change existing music; the back handler logs this and
            // then clears the flag.
            isChangeMusic = true
            layout_gif_music.visibility = View.VISIBLE
            initMusic()
            myVideoPlayer?.pausePreview()
        }
        // Every WaveFormListenerTime callback except onWaveClick is delegated to
        // GifMusicCutTimeListener.
        music_gif_time_line.setWaveFormListenerTime(object : WaveformView.WaveFormListenerTime by GifMusicCutTimeListener(this@GifFragment) {
            override fun onWaveClick() {
                // A tap on the waveform toggles the video only when a song is attached and the
                // play icon is on screen.
                if (myVideoPlayer?.mCurrentSongPath != null) {
                    if (img_music_play.isShown) {
                        if (isPlayingVideo)
                            pauseVideo()
                        else
                            resumeVideo()
                    }
                }
            }
        })
    }

    private fun initEvent() {
        initActionBottomRatio()
        // Read from the activity before initVideo copies it into the VideoMaker.
        isUnlockMate = (activity as MainActivity_).isUnlockMate1
        imgBack.setOnClickListener {
            clickDoneEdit()
        }
        PhotorTool.clickScaleView(btn_save, this)
        layout_empty_song.setOnClickListener {
            clickAddMusic()
        }
        btn_delete_music.setOnClickListener {
            layout_has_music.visibility = View.GONE
            layout_seekbar_timer.visibility = View.GONE
            removeCurrentMusic()
        }
        btn_music_play.setOnClickListener {
            clickPlayPause()
        }
    }

    /**
     * Unlike btn_music_time_select, this always creates a new MusicFragment and does not check the
     * connection.
     */
    fun clickAddMusic() {
        vlogger("editorscreen_btnaddsong_clicked")
        myVideoPlayer?.pausePreview()
        musicFragment = MusicFragment(this)
        start(musicFragment)
    }

    fun clickPlayPause() {
        if (isPlayingVideo) {
            pauseVideo()
            return
        }
        resumeVideo()
    }

    /**
     * Handles only the transition and theme views; for any other currentViewShow it does nothing.
     */
    private fun clickDoneEdit() {
        when {
            currentViewShow == VIEW_SHOW.VIEW_TRANSITION -> doneEditTranVideo()
            currentViewShow == VIEW_SHOW.VIEW_THEME -> {
                myThemeController?.doneTheme()
                hideThemeLayout()
            }
        }
    }

    private fun doneEditTranVideo() {
        changeLayoutToMain()
    }

    private fun clickRefreshTheme() {
    }

    private fun clickWatchVideo() {
        canTouch1500()
    }

    /**
     * Milliseconds from System.nanoTime, which keeps increasing even if the wall clock changes;
     * only differences between two calls mean anything.
     */
    private fun getCurrentTime(): Long {
        return System.nanoTime() / 1000000L
    }

    /**
     * Clamps a scroll position to [0, mMaxPos]; with mMaxPos 500, -20 gives 0, 620 gives 500 and
     * 300 stays 300.
     */
    private fun trap(pos: Int): Int {
        if (pos < 0) {
            return 0
        }
        return if (pos > mMaxPos) mMaxPos else pos
    }

    private fun initView() {
        // Looked up through view?, so the fields stay null if the fragment has no view yet.
        sbRange = view?.findViewById(R.id.sb_range)
        tvCurrentMusicPreview = view?.findViewById(R.id.txt_start_time)
        tvError = view?.findViewById(R.id.tv_error)
        val widthPixels = PhotorTool.getDisplayInfo().widthPixels
        // The 1:1 selection fires the ratio listener, which initEvent has already installed, so
        // currentRatio and the preview start at 1:1.
        bottom_ration.selectedItemId = R.id.btn_ratio_1_1
    }

    private fun initRecyleTimer() {
        // The first timer entry is marked selected before the list is bound, so the list opens
        // with it highlighted.
        dataSourceTimer.selectAt(0)
        recycle_timer.setup(GifTimerListSetup(this))
    }

    private fun initViewModel() {
        gifViewModel.getDataGifCategory()

        // A pick is loaded into the preview player and played. The actual switch happens in
        // btn_choose_music.
        musicViewModel.selectMusic.observe(viewLifecycleOwner, GifMusicPreviewObserver(this))
        // A local pick is attached with a fixed 0 to 30000 ms range (30 s).
        musicViewModel.selectMusicLocal.observe(viewLifecycleOwner, Observer {
            if (it?.audio_on != null)
                addMusicForVideo(it, 0, 30000)
        })

        musicViewModel.listSearch.observe(viewLifecycleOwner, Observer {
            // The lateinit check avoids UninitializedPropertyAccessException when results arrive
            // before the search adapter exists.
            if (it != null && ::searchAdapter.isInitialized)
                searchAdapter.notifyDataSetChanged()
        })

        // An object, not a lambda: a lambda that captures nothing is one instance for every
        // screen, and LiveData refuses it for a second screen's lifecycle.
        musicViewModel.progress.observe(viewLifecycleOwner, object : Observer<Int> {
            // Progress values are only logged.
            override fun onChanged(it: Int?) {
                Log.e("Anim Use--", "=>progress.$it")
            }
        })
    }

    private fun initMusicListener() {
        btn_play_pause.setOnClickListener {
            // Toggles the preview music, not the video; playMusic pauses the video first.
            if (mMusicPreview.isPlaying)
                pauseMusic()
            else
                playMusic()
        }

        mMusicPreview.setOnSeekCompleteListener { }
        // Any timed-text cue from the preview player replaces the position label.
        mMusicPreview.setOnTimedTextListener { _, text ->
            tvCurrentMusicPreview?.text = text?.text
        }
        btn_choose_music.setOnClickListener {
            // Does nothing until a preview track exists; otherwise it switches from the picker to
            // the timeline for that track.
            currentMusicPreview?.let {
                isChangeMusic = false
                layout_gif_music.visibility = View.GONE
                setDataMusicTimeLine(it)
                layout_gif_music_time_line.visibility = View.VISIBLE
            }
        }
        sbRange?.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // The slider's float values are truncated to whole numbers before they reach the
                // player's audio range.
                myVideoPlayer?.setTimeAudio(leftValue.toInt(), rightValue.toInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // The preview music pauses while a handle is dragged and is not restarted when the
                // drag ends.
                pauseMusic()
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })
    }

    /**
     * Shows the music rows, attaches the song with its range and restarts the preview from the end
     * position.
     */
    override fun chooseMusic(song: LocalSong, start: Int, end: Int) {
        animationShowFromBottom(layout_has_music, layout_seekbar_timer)
        addMusicForVideo(song, start, end)
        myVideoPlayer?.restartEnd()
    }

    fun restartVideo() {
        myVideoPlayer?.restartEnd()
    }

    /**
     * The preview is paused and stopped before the save checks, so it stops running while export
     * is set up.
     */
    private fun clickSaveVideo() {
        Log.d("testClick", "save")
        pausePreview()
        myVideoPlayer?.stopPreview()
        checkProSaveVideo()
    }

    /**
     * Saving goes ahead for premium users, for a video with no pro stickers, or after a reward; in
     * any other case nothing happens.
     */
    private fun checkProSaveVideo() {
        val listSticker = arrayListOf<GifSticker>()
        stickerMap.values.forEach {
            if (it.pro)
                listSticker.add(it)
        }
        if (AppConst_class.isPREMIUM || listSticker.size == 0 || isRewarded) {
            showDialogSave()
        } else {
            return
        }
    }

    @SuppressLint("CheckResult")
    fun setDataMusicTimeLine(music: Music) {
        // The track is attached with the default 30 s range before its waveform loads.
        addMusicForVideo(music, 0, 30000)
        music_gif_time_line.setListener(this)
        // The file is read on an io thread and the result observed on the UI thread. The computed
        // value is logged, then GifSoundFileObserver loads the waveform.
        getSoundFile(music.audio_on)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { soundFile ->
                this.activity?.runOnUiThread {
                    try {
                        // Estimates a value from the bitrate and the file size in KB: 128 kbps and
                        // 4,194,304 bytes give 128 × 4096 / 8 = 65536. It is only logged, and any
                        // exception is swallowed.
                        val mFileDuration = soundFile.avgBitrateKbps * (soundFile.fileSizeBytes / 1024) / 8f
                        Log.e("mFileDuration", "" + mFileDuration)
                    } catch (e: Exception) {
                    }
                }
            }.subscribe(GifSoundFileObserver(this))
    }

    /**
     * fromCallable defers decoding until subscription, so it runs on the scheduler chosen by the
     * caller; a throw from CheapSoundFile.create reaches the observer as an error.
     */
    private fun getSoundFile(path: String): Single<CheapSoundFile> {
        return Single.fromCallable {
            CheapSoundFile.create(path, null)
        }
    }

    /**
     * Pauses the video preview and shows the play icon, but leaves isPlayingVideo as it was.
     */
    fun pausePreview() {
        updatePauseView()
        myVideoPlayer?.pausePreview()
    }

    /**
     * Takes milliseconds and hands seconds on. Start 5000 and end 35000 give a 30000 ms span: 30 s
     * to setTimerForAImage and timeVideo, (5, 35) to the audio range, and 30000 to updateTimeGif.
     * setTimerForAImage restarts the preview, so the pause at the top doesn't last.
     */
    fun setTimeMusic(start: Int, end: Int) {
        pauseVideo()
        val time = end - start
        setTimerForAImage(time / 1000)
        myVideoPlayer?.setTimeAudio(start / 1000, end / 1000)
        timeVideo = time / 1000
        mVideoMaker?.updateTimeAllImage(time / 1000)
        mVideoMaker?.updateTimeGif(time)
    }

    /**
     * Converts milliseconds to seconds before the player gets the value.
     */
    fun setTimeMusicEnd(end: Int) {
        myVideoPlayer?.setEndTime(end / 1000)
    }

    fun setTimeMusicStart(start: Int) {
        myVideoPlayer?.setStartTime(start / 1000)
    }

    /**
     * Pauses the video preview first, so only one audio source plays at a time. Any pending
     * position update is removed before a new handler is posted, so only one update loop runs.
     */
    fun playMusic() {
        pausePreview()
        context?.let {
            Glide.with(it).load(R.drawable.ic_pause_new).into(btn_play_pause)
        }
        if (!mMusicPreview.isPlaying)
            mMusicPreview.start()
        handlerMusic?.removeCallbacks(runnableUpdate)
        // Handler() binds to the calling thread's looper; this is called from UI listeners, so
        // updates run on the main thread.
        handlerMusic = Handler()
        handlerMusic?.post(runnableUpdate)
    }

    var handlerMusic: Handler? = null

    // Shows the preview position and repeats every second while the music plays
    var runnableUpdate: Runnable = object : Runnable {
        @SuppressLint("SimpleDateFormat")
        override fun run() {
            tvCurrentMusicPreview?.text = SimpleDateFormat("mm:ss").format(mMusicPreview.currentPosition)
            // Reposts itself every second until pauseMusic or onDestroy removes it.
            handlerMusic?.postDelayed(this, 1000)
        }
    }

    /**
     * Pausing also stops the once-a-second position updates.
     */
    fun pauseMusic() {
        mMusicPreview.pause()
        context?.let {
            Glide.with(it).load(R.drawable.ic_play_music).into(btn_play_pause)
        }
        handlerMusic?.removeCallbacks(runnableUpdate)
    }

    fun setSelect(tv: TextView) {
        tv.setTextColor(ResourcesCompat.getColor(resources, R.color.color_text_music_select, null))
        tv.setBackgroundResource(R.drawable.background_while_border)
    }

    /**
     * Clears the song from the player and shows the empty-song row; the VideoMaker's audio is not
     * touched here.
     */
    fun removeCurrentMusic() {
        isAudioVideo = false
        myVideoPlayer?.mCurrentSongPath = null
        layout_empty_song.show()
        layout_has_music.gone()
    }

    /**
     * Pauses the preview and asks for confirmation; cancel does nothing. Confirm stops both
     * players, releases the VideoMaker through the activity and pops three back-stack entries.
     */
    private fun showPopupExitGif() {
        pausePreview()
        myVideoPlayer?.pausePreview()
        ConfirmDialog.getInstance().showDialogConfirm(
            activity,
            R.string.finish_edit,
            R.string.cancel,
            R.string.ok,
            { },
            {
                setNotification = false
                mMusicPreview.stop()
                myVideoPlayer?.stopPreview()
                mVideoMaker = null
                (activity as MainActivity_).mainVideoMaker?.release()

                activity?.apply {
                    supportFragmentManager.popBackStack()
                    supportFragmentManager.popBackStack()
                    supportFragmentManager.popBackStack()
                }
            })
    }

    /**
     * Guards initViewPager so the pages are added only once per fragment instance.
     */
    fun initMusic() {
        if (!isInitMusic) {
            initViewPager()
            isInitMusic = true
        }
    }

    private fun initViewPager() {
        // mViewPager is the same view as customViewPager (both R.id.mViewPager), so this adapter
        // replaces the Pager set in onCreateView.
        listFragment.add(MusicDefault_Fragment())
        listFragment.add(OnlineMusic_New_Fragment())
        listFragment.add(MusicOfflineNewFragment())
        musicPageAdapter = MyPagerAdapter(childFragmentManager, 0, listFragment)
        mViewPager.adapter = musicPageAdapter
        // A limit of 3 keeps all three pages alive while swiping.
        mViewPager.offscreenPageLimit = 3
    }

    override fun OnCustomClick(v: View?, event: MotionEvent?) {
        // Every custom click is gated by canTouch2; clickRefreshTheme is also gated by
        // canTouch1500.
        if (canTouch2()) {
            when (v?.id) {
                R.id.txt_empty_theme -> {
                    if (canTouch1500())
                        clickRefreshTheme()
                }
                R.id.img_done_edit -> {
                    clickDoneEdit()
                }
                R.id.layout_empty_song -> clickAddMusic()

                R.id.btn_save -> {
                    mVideoMaker?.listGifImage?.apply {
                        // Counts how often each GIF path is used and logs each duration; couple is
                        // the number of paths used more than once, so a, a, b, c, c, c gives a=2,
                        // b=1, c=3 and couple 2.
                        val map = HashMap<String, Int>()
                        this.forEach {
                            if (map.get(it.path) != null)
                                map.put(it.path, map.get(it.path)!! + 1)
                            else
                                map.put(it.path, 1)
                            vlogger(
                                "MP_Gifedit_Edited",
                                "Gif_Time_Done",
                                it.duration.toString()
                            )
                        }
                        var couple = 0
                        map.values.forEach {
                            if (it > 1)
                                couple++
                        }
                        vlogger(
                            "MP_Gifedit_Edited",
                            "Gif_Duplicate",
                            couple.toString()
                        )
                    }

                    Log.d("testClick", "save")
                    vlogger("MP_Save_Clicked")
                    clickSaveVideo()
                }
            }
        }
    }

    /**
     * Restores the snapshot: without a remembered path the music is cleared, otherwise it is
     * re-attached; then the remembered range is applied in milliseconds through setTimeMusic.
     */
    private fun setOldMusic() {
        if (oldMusicPath == "") {
            isAudioVideo = false
            myVideoPlayer?.mCurrentSongPath = null
        } else {
            isAudioVideo = true
            myVideoPlayer?.mCurrentSongPath = oldMusicPath
            mVideoMaker?.addAudio(oldMusicPath)
        }
        setTimeMusic(oldStart, oldEnd)
    }

    /**
     * Sets the shared flag and the pause icon before starting the player, so the UI shows playing
     * right away.
     */
    fun startPreview() {
        Log.e("kkk...", ".............startPreview.........")
        isPlayingVideo = true
        updatePlayView()
        Log.e("kkk...", ".............myVideoPlayer.........${myVideoPlayer}")
        myVideoPlayer?.startPreview()
    }

    fun stopVideo() {
        isPlayingVideo = false
        myVideoPlayer?.stopPreview()
        img_music_play.setImageResource(R.drawable.ic_play_music)
        Log.d("testPlay", "pause3")
    }

    fun restartPreview() {
        myVideoPlayer?.restartEnd()
    }

    /**
     * Works only with a VideoMaker: the preview is stopped, the image time is updated, the total
     * frame count is recomputed and pushed to the player, and the preview restarts from the start.
     */
    fun setTimerForAImage(
        time: Int,
    ) {
        if (mVideoMaker != null) {
            myVideoPlayer?.stopPreview()
            mVideoMaker?.updateTimeAllImage(time)
            mTotalFrames = mVideoMaker!!.totalFrames
            myVideoPlayer?.setMTotalFrames(mTotalFrames)
            startPreview()
        }
    }

    /**
     * Advances the waveform scroll by one step; synchronized because touch, fling and draw
     * callbacks all call it and share the offset fields. While a finger is down the offset is left
     * to waveformTouchMove.
     */
    @Synchronized
    fun updateDisplay() {
        if (!mTouchDragging) {
            var offsetDelta = 0
            if (mFlingVelocity != 0) {
                // A fling moves velocity/30 pixels per step, and velocity falls by 80 toward zero:
                // 400 moves 13 and leaves 320, then 10 and 240, and so on until a value of 80 or
                // less becomes 0.
                val flingStep = mFlingVelocity / 30
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80
                } else {
                    mFlingVelocity = 0
                }
                mOffset += flingStep
                // The offset is kept between 0 and mMaxPos minus half the view width, and hitting
                // either end stops the fling.
                if (mOffset + mWidth / 2 > mMaxPos) {
                    mOffset = mMaxPos - mWidth / 2
                    mFlingVelocity = 0
                }
                if (mOffset < 0) {
                    mOffset = 0
                    mFlingVelocity = 0
                }
                mOffsetGoal = mOffset
            } else {
                // Move the offset step by step toward the goal
                val goalDistance = mOffsetGoal - mOffset
                // Adds a tenth of the remaining distance per step, plus a ±1 nudge within 10
                // pixels so small gaps still close: 55 moves 5, 7 moves 1, -5 moves -1. Larger
                // negative gaps skip the nudge and move by a tenth.
                if (goalDistance <= 10) {
                    if (goalDistance > 0) {
                        offsetDelta = 1
                    } else if (goalDistance >= -10 && goalDistance < 0) {
                        offsetDelta = -1
                    }
                    mOffset += offsetDelta
                }
                mOffset += goalDistance / 10
            }
        }
        if (System.currentTimeMillis() - time >= 500L) {
            Log.d("time", "timeOfff$mOffset")
            time = System.currentTimeMillis()
        }
        // waveOffset can clear isUpdate, which stops this method from pushing offsets to the view.
        if (isUpdate) {
            music_gif_time_line.setParameters(mStartPos, mEndPos, mOffset)
            music_gif_time_line.invalidate()
        }
    }

    /**
     * An offset set from outside becomes both the current and the goal position, so updateDisplay
     * doesn't ease away from it.
     */
    override fun waveOffset(offset: Int, update: Boolean) {
        isUpdate = update
        mOffset = offset
        mOffsetGoal = offset
        mTouchDragging = false
    }

    /**
     * Called on each waveform draw; the view width is refreshed first because the fling clamp uses
     * half of it. Another update is run only while something is still moving.
     */
    override fun waveformDraw() {
        mWidth = music_gif_time_line.measuredWidth
        if (mOffsetGoal != mOffset && !mKeyDown) {
            updateDisplay()
        } else if (mIsPlaying) {
            updateDisplay()
        } else if (mFlingVelocity != 0) {
            updateDisplay()
        }
    }

    override fun waveformFling(vx: Float) {
        mTouchDragging = false
        mOffsetGoal = mOffset
        // The sign is flipped because the offset grows as the finger moves left (see
        // waveformTouchMove), so a fling keeps the content moving with the finger.
        mFlingVelocity = (-vx).toInt()
        updateDisplay()
    }

    override fun waveformTouchEnd() {
        mTouchDragging = false
        mOffsetGoal = mOffset
        // A touch shorter than 300 ms while mIsPlaying counts as a tap, and its position plus the
        // scroll offset is turned into milliseconds by pixelsToMillisecs.
        if (getCurrentTime() - mWaveformTouchStartMsec < 300L && mIsPlaying) {
            music_gif_time_line.pixelsToMillisecs((mTouchStart + mOffset).toInt())
        }
    }

    override fun waveformTouchMove(x: Float) {
        // The offset follows the finger from where the touch began: start 200, initial offset 100
        // and x 150 give 150, clamped by trap.
        mOffset = trap((mTouchStart - x + mTouchInitialOffset).toInt())
        updateDisplay()
    }

    override fun waveformTouchStart(x: Float) {
        // Dragging stops any fling, and updateDisplay leaves the offset alone until waveOffset, a
        // fling or touch end clears the flag.
        mTouchDragging = true
        mTouchStart = x
        mTouchInitialOffset = mOffset
        mFlingVelocity = 0
        mWaveformTouchStartMsec = getCurrentTime()
    }

    /**
     * The view recomputes its positions when it zooms, so start, end, max and offset are read back
     * from it and the goal is synced to avoid an easing jump.
     */
    override fun waveformZoomIn() {
        music_gif_time_line.zoomIn()
        mStartPos = music_gif_time_line.start
        mEndPos = music_gif_time_line.end
        mMaxPos = music_gif_time_line.maxPos()
        mOffset = music_gif_time_line.offset
        mOffsetGoal = mOffset
        updateDisplay()
    }

    override fun waveformZoomOut() {
        music_gif_time_line.zoomOut()
        mStartPos = music_gif_time_line.start
        mEndPos = music_gif_time_line.end
        mMaxPos = music_gif_time_line.maxPos()
        mOffset = music_gif_time_line.offset
        mOffsetGoal = mOffset
        updateDisplay()
    }

    /**
     * Stops the position loop before releasing the preview MediaPlayer, so no pending update
     * touches a released player; then the video player and the VideoMaker are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        handlerMusic?.removeCallbacks(runnableUpdate)

        mMusicPreview.stop()
        mMusicPreview.release()
        mVideoMaker = null
        myVideoPlayer?.stopPreview()
        myVideoPlayer?.release()
        (activity as MainActivity_).mainVideoMaker?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the stored root view so it isn't held beyond the view's lifetime.
        mView = null
    }

    override fun showThemeLayout() {
    }

    /**
     * Hiding the fragment pauses the preview; showing it again doesn't resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden)
            pausePreview()
    }

    /**
     * Opens the export sheet in the child fragment manager; the chosen quality goes to
     * GifExportQualityListener.
     */
    fun showDialogSave() {
        val fragmentSave = BottomFragment()
        fragmentSave.setListener(GifExportQualityListener(this))
        fragmentSave.show(childFragmentManager, "")
    }

    /**
     * Runs the editor setup only after the enter animation. initEvent comes before initView so the
     * ratio listener exists when 1:1 is selected, and initVideo comes before the actions that use
     * the player. updatePlayView matches isPlayingVideo, which starts as true.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        vlogger("MP_Show")
        isGifFragment = true
        initEvent()
        initVideo()
        initView()
        initRecyleTimer()
        initAction()
        initViewModel()
        updatePlayView()
        initMusicListener()
    }

    var oldMusicPath = ""
    /**
     * Read by btn_choose_music; while it is null, choosing music does nothing.
     */
    var currentMusicPreview: Music? = null

    /**
     * Selectable list built from MyAllData.getListTimer; initRecyleTimer selects index 0.
     */
    var dataSourceTimer: SelectableDataSource<Any> = selectableDataSourceOf(MyAllData.getListTimer())

    /**
     * Passes the player's trim and loop flags and whether music is attached to the export screen;
     * nothing starts without a VideoMaker, and the !! calls need the player to exist.
     */
    fun saveVideo() {
        setNotification = false
        if (mVideoMaker != null) {
            start(
                ProgressVideoCreateFragment(
                    true,
                    myVideoPlayer!!.mHasTrimAudio,
                    myVideoPlayer!!.mHasLoopAudio,
                    isAudioVideo,
                    true
                )
            )
        }
    }

    /**
     * Leaving the foreground pauses the music preview, and onStop also pauses the video preview.
     */
    override fun onPause() {
        super.onPause()
        pauseMusic()
    }

    override fun onStop() {
        super.onStop()
        myVideoPlayer?.pausePreview()
    }

    fun saveVideoNew() {
        // Asks for storage read and write permission and saves only once it is granted; denial
        // does nothing beyond the library's denied message.
        TedPermission.with(context)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    saveVideo()
                }

                override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {}
            })
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .check()
    }

    /**
     * The progress dialog is a shared instance, so show, progress and hide reach the same dialog
     * from anywhere.
     */
    fun setProgress(progress: Float) {
        DownloadProgressDialog.getInstance().setProgress(progress)
    }

    fun hideDownload() {
        Log.e("kkk...", "........hideDialog......gg......")
        DownloadProgressDialog.getInstance().hideDialog()
    }

    fun showDialogDownload() {
        DownloadProgressDialog.getInstance().showDialog(context)
    }

    /**
     * Passes the position straight to the player.
     */
    fun seekVideoTo(position: Float) {
        myVideoPlayer?.seekVideoTo(position)
    }

    /**
     * Loads a small Google native ad into framlayout; once it loads, the placeholder text is
     * hidden and any earlier ad view is replaced.
     */
    fun small_native() {
        val adLoader = AdLoader.Builder(activity, AdsIdKey.google_small_native)
            .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                val adView = layoutInflater.inflate(R.layout.google_native_ad, null) as UnifiedNativeAdView
                populateAppInstallAdView(ad, adView)
                banner_txt.visibility = View.GONE
                framlayout.removeAllViews()
                framlayout.addView(adView)
            }

        val adLoader1 =
            adLoader.withAdListener(object : AdListener() {
                // If loading fails, the whole bottom ad area is hidden.
                override fun onAdFailedToLoad(errorCode: Int) {
                    bottom.visibility = View.GONE
                    Log.e("native small", "........not load native banner.......")
                }
            }).build()

        adLoader1.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a native banner from the com.facebook.ads SDK into nativeAdLayout1; an error hides the
     * bottom area, and a load builds and fills the banner layout.
     */
    fun Load_Native_Banner() {
        nativeBannerAd = NativeBannerAd(
            MainActivity_.activity,
            AdsIdKey.fb_native_banner
        )
        Log.e("kkk....", "..............nativeBannerAd............" + nativeBannerAd)
        nativeBannerAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onAdClicked(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("nativebanner", "..............fail............" + adError.errorMessage)
                Log.e("nativebanner", "..............ad............$ad")
                bottom.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                Log.e("kkk....", "..............ad............$ad")
                banner_txt.visibility = View.GONE
                val inflater = LayoutInflater.from(MainActivity_.activity)
                // Any previous registration is cleared before the new banner view is built and
                // registered.
                nativeBannerAd.unregisterView()

                adViewBanner = inflater.inflate(
                    R.layout.fb_native_small_banner,
                    nativeAdLayout1,
                    false
                ) as LinearLayout
                nativeAdLayout1.addView(adViewBanner)

                val adChoicesContainer =
                    adViewBanner.findViewById<RelativeLayout>(R.id.ad_choices_container)
                val adOptionsView =
                    AdOptionsView(
                        MainActivity_.activity,
                        nativeBannerAd,
                        nativeAdLayout1
                    )
                adChoicesContainer.removeAllViews()
                // The ad options view goes in at index 0 after the container is cleared, so only
                // one is ever shown.
                adChoicesContainer.addView(adOptionsView, 0)

                val nativeAdTitle =
                    adViewBanner.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdSocialContext =
                    adViewBanner.findViewById<TextView>(R.id.native_ad_social_context)
                val sponsoredLabel =
                    adViewBanner.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val nativeAdIconView =
                    adViewBanner.findViewById<AdIconView>(R.id.native_icon_view)
                val nativeAdCallToAction =
                    adViewBanner.findViewById<Button>(R.id.native_ad_call_to_action)

                nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                // INVISIBLE keeps the button's space when the ad has no call to action.
                nativeAdCallToAction.visibility =
                    if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdTitle.text = nativeBannerAd.advertiserName
                nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                // Only the title and the call-to-action button react to clicks
                val clickableViews: MutableList<View> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                // Registers the banner with the icon view and the two clickable views.
                nativeBannerAd.registerViewForInteraction(
                    adViewBanner,
                    nativeAdIconView,
                    clickableViews
                )
            }
        })
        nativeBannerAd.loadAd()
    }

    /**
     * Returns true only when there is an active network that is both available and connected; a
     * missing network, or an exception such as a detached fragment in requireActivity, gives
     * false.
     */
    fun isConnected(): Boolean {
        try {
            val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo

            return netInfo != null && netInfo.isAvailable && netInfo.isConnected

        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message)
        }

        return false
    }

    /**
     * Supplies the three music tab pages; FragmentPagerAdapter calls getItem only when a page is
     * first created, and each call stores the new fragment in this fragment's fields.
     */
    inner class Pager(fm: FragmentManager, var tabCount: Int) :
        FragmentPagerAdapter(fm) {
        var con: MusicFragment? = null
        override fun getCount(): Int {
            return tabCount
        }

        /**
         * MusicFragment.check_from is set to the index of the page created most recently, which
         * can be a neighbour created ahead of time, not the page on screen.
         */
        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> {
                    defaultFragment = MusicDefault_Fragment()
                    MusicFragment.check_from = 0
                    return defaultFragment
                }
                1 -> {
                    onlineMusicFragmentNew = OnlineMusic_New_Fragment()
                    MusicFragment.check_from = 1
                    return onlineMusicFragmentNew
                }
                2 -> {
                    offline = MusicOfflineNewFragment()
                    MusicFragment.check_from = 2
                    return offline
                }
                else -> return null
            }
        }

        /**
         * Each page returns the same fixed title; the visible tab labels come from addTab in
         * onCreateView.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return "hrghui"
        }
    }
}
