/*
 * Hosts a three-page music picker (default, online and offline lists) under a tab bar. It previews
 * the picked track in one reused MediaPlayer and hands the file and a trimmed range back through
 * musicInterface. Local songs arrive through musicSelected, which loads the file synchronously.
 * Music items arrive through the shared MusicViewModel's selectMusic, which previewMusic2 loads
 * with prepareAsync. Range and trim changes keep startTime and endTime in milliseconds, updateTime
 * posts runnablePreview to pause at the range end, and runnableSeekBar moves the bar every 100 ms.
 * All wiring waits for the enter animation to end, and the add action either returns an existing
 * file or downloads it first, closing the screen with pop in both cases.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.adapter.MusicOnline_Adapter
import com.priledor.videowithmusic.videomaker.common.show
import com.priledor.videowithmusic.videomaker.customClass.CustomTrimView
import com.priledor.videowithmusic.videomaker.customClass.Custom_PagerView
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration
import com.priledor.videowithmusic.videomaker.interfaces.MusicInterface
import com.priledor.videowithmusic.videomaker.interfaces.OnReceiveMusicListener
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.priledor.videowithmusic.videomaker.models.LocalSong
import com.priledor.videowithmusic.videomaker.models.music.Music
import com.priledor.videowithmusic.videomaker.viewmodel.MusicViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

import java.io.File
import java.io.IOException

import kotlin.math.abs

import org.jetbrains.anko.textColor

import ralretia.tech.libstore.setPreventDoubleClick

/**
 * Music picker screen. It previews one track at a time in a single reused MediaPlayer and lets the
 * user trim a range on the sb_range bar, whose handles run from 0 to 100 percent. The chosen file
 * goes to musicInterface together with the start and end in whole seconds.
 */
class MusicFragment : MusicBase_Fragment, CustomTrimView.OnTrimListener, OnReceiveMusicListener {

    /**
     * Receives chooseMusic from the add action. onDestroy sets it back to null, so nothing is
     * delivered after that.
     */
    var musicInterface: MusicInterface? = null
    /**
     * The track being previewed. previewMusic reads it with !!, so musicSelected assigns it before
     * calling previewMusic. The add action forwards a song only while this is set.
     */
    var song: LocalSong? = null
    /**
     * The one player shared by every preview path. It is reset before each new source, and
     * releaseMusicPreview releases it and sets it to null, after which the ?. calls skip.
     */
    var mMusicPreview: MediaPlayer? = null
    /**
     * Carries only runnablePreview, the pause at the range end. It is created in initMusic and set
     * to null on release, which turns later postings into no-ops.
     */
    var handler: Handler? = null
    /**
     * Carries only runnableSeekBar, the 100 ms bar ticker. previewMusic2(start, end) creates it if
     * it is missing, and the two loading previews replace it with a new Handler.
     */
    var handlerSeekBar: Handler? = null
    var listSearch: ArrayList<Music> = ArrayList()
    var musicFavourite = ArrayList<Music>()
    private var searchAdapter: MusicOnline_Adapter? = null
    /**
     * The last Music delivered by selectMusic. The add action builds the target file from its
     * title or its audio_on.
     */
    var musicSelect = Music()
    /**
     * Track length in milliseconds. It is the scale for every conversion between bar positions and
     * play positions.
     */
    var durationMusic = 0
    /**
     * End of the chosen range in milliseconds. It is handed on as endTime / 1000 with integer
     * division, so 59999 becomes 59.
     */
    var endTime = 0
    /**
     * Start of the chosen range in milliseconds, truncated to whole seconds the same way when it
     * is passed on.
     */
    var startTime = 0
    var listFragment = ArrayList<Fragment>()
    lateinit var offline: MusicOfflineNewFragment
    lateinit var defaultFragment: MusicDefault_Fragment
    private lateinit var musicViewModel: MusicViewModel
    lateinit var onlineMusicFragmentNew: OnlineMusic_New_Fragment
    lateinit var customViewPager: Custom_PagerView
    lateinit var nativeBannerAd: NativeBannerAd
    lateinit var nativeAdLayout1: NativeAdLayout
    var adViewBanner: LinearLayout? = null
    lateinit var tabPager: Pager
    var adapter: MyPagerAdapter? = null
    lateinit var banner_txt: TextView
    lateinit var bottom: FrameLayout
    lateinit var framlayout: FrameLayout
    lateinit var tl_music_category: TabLayout
    var txt_name_songgg: TextView? = null
    /**
     * The init block gives this -1 whichever constructor runs.
     */
    var current_index: Int
    var listImage: ArrayList<String>? = null
    var ac_new = false

    companion object {

        /**
         * Written by Pager.getItem with the position of the page it built last, which need not be
         * the page on screen.
         */
        @JvmField
        var check_from = 0

        @JvmStatic
        fun populateAppInstallAdView(ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
            adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
            adView.imageView = adView.findViewById(R.id.appinstall_image)
            adView.bodyView = adView.findViewById(R.id.appinstall_body)
            adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
            adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as Button).text = ad.callToAction
            // An ad without an icon leaves the icon slot invisible rather than gone, so the layout
            // keeps its space.
            if (ad.icon == null) {
                adView.iconView.visibility = View.INVISIBLE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    ad.icon.drawable
                )
                adView.iconView.visibility = View.VISIBLE
            }
            val images = ad.images
            // Only the first image is shown. With no images, the image view keeps whatever it
            // already held.
            if (images.size > 0) {
                (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
            }
            // Called after the views are filled, so the SDK registers a complete view.
            adView.setNativeAd(ad)
        }
    }

    /**
     * A fragment the system rebuilds uses this no-argument constructor, so musicInterface,
     * listImage and ac_new stay at their defaults.
     */
    constructor()

    /**
     * Runs for every secondary constructor, since the class has no primary one.
     */
    init {
        this.current_index = -1
    }

    /**
     * Keeps only the callback; listImage stays null and ac_new stays false.
     */
    constructor(musicInterface: MusicInterface?) {
        this.musicInterface = musicInterface
    }

    /**
     * Stores the callback together with listImage and ac_new.
     */
    constructor(musicInterface: MusicInterface?, listImage: ArrayList<String>?, ac_new: Boolean) {
        this.musicInterface = musicInterface
        this.listImage = listImage
        this.ac_new = ac_new
    }


    /**
     * Matches by title alone, so any favourite that shares a title counts as a hit. An empty list
     * returns false.
     */
    private fun checkFavourite(music: Music): Boolean {
        for (music1 in musicFavourite) {
            if (music1.title == music.title) {
                return true
            }
        }
        return false
    }

    /**
     * Creates the three page fragments into the lateinit fields. Pager.getItem overwrites the same
     * fields whenever it builds a page.
     */
    private fun initAction() {
        onlineMusicFragmentNew = OnlineMusic_New_Fragment()
        offline = MusicOfflineNewFragment()
        defaultFragment = MusicDefault_Fragment()


    }

    private fun initEvent() {

        Log.e("kkk...", ".............._\$_findCachedViewById............")

        requireView().findViewById<LinearLayout>(R.id.bottom).setOnClickListener {
        }

        // Converts the bar's 0–100 handle values into milliseconds of durationMusic.
        requireView().findViewById<RangeSeekBar>(R.id.sb_range).setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val progressLeft = view.leftSeekBar.progress
                val progressRight = view.rightSeekBar.progress
                // Restarts play at the new left handle when a drag ends. For example, with a
                // 200000 ms track and handles at 25 and 75, it seeks to 50000 and schedules the
                // pause 100000 ms later.
                previewMusic2(((progressLeft / 100f) * durationMusic).toInt(), ((progressRight / 100f) * durationMusic).toInt())
            }

            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Keeps the range live while dragging. With a 200000 ms track, a left value of 10
                // gives startTime 20000, shown as 20 seconds.
                startTime = ((durationMusic * leftValue) / 100f).toInt()
                endTime = ((durationMusic * rightValue) / 100f).toInt()
                requireView().findViewById<TextView>(R.id.txt_start_time).text = ConvertDuration.convertDurationText(startTime / 1000)
                requireView().findViewById<TextView>(R.id.txt_end_time).text = ConvertDuration.convertDurationText(endTime / 1000)
            }

            override fun onProgress(view: RangeSeekBar, progress: Float) {
                // The progress value is multiplied straight by durationMusic, so it is read as a
                // 0–1 fraction, the scale updateSeekBar writes with setSelectProgress.
                seekTo((progress * durationMusic).toInt())
            }

        })

        // Both lookups return the same view, so each setOnClickListener call replaces the listener
        // set before it on that view.
        val txt_add: LinearLayout = requireView().findViewById(R.id.txt_add)
        val txt_add2: LinearLayout = requireView().findViewById(R.id.txt_add)
        Log.e("kkk...", ".......initEvent..........")
        txt_add.setOnClickListener {
            if (mMusicPreview!!.isPlaying)
            {
                mMusicPreview!!.stop()
            }
        }
        txt_add2.setOnClickListener {
            if (mMusicPreview!!.isPlaying)
            {
                mMusicPreview!!.stop()
            }
        }

        Log.e("kkk...", ".......this\$0..........")
        txt_add2.setPreventDoubleClick(2000, {

            Log.e("kkk...", ".......invoke..........")
            val customViewPager: Custom_PagerView = requireView().findViewById(R.id.mViewPager)
            Log.e("kkk....",".............customViewPager.check_from............"+customViewPager.currentItem)
            Log.e("kkk....", "............this.this\$0.song.........."+song)




            var ff: File
            // Page 1 is the online list in both pager adapters. Its tracks are looked for where
            // downloads are saved, and other pages use audio_on as a file path.
            if (customViewPager.currentItem == 1)
            {
                Log.e("kkk....", ".........11111111111....MusicFragment.check_from............"+MusicFragment.check_from)
                // The path is built from the public Downloads folder, the app name string, a Music
                // folder and the track title with .mp3 appended.
                ff = File(Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + MainActivity_.activity.resources.getString(R.string.app_name)+ "/Music/" + this.musicSelect.title + ".mp3")
            }
            else
            {
                Log.e("kkk....", ".........2222222....MusicFragment.check_from......111......"+MusicFragment.check_from)
                ff = File(this.musicSelect.audio_on)
                Log.e("kkk....", "........this\$0.musicSelect.getAudio_on()....."+this.musicSelect.audio_on)
            }

            Log.e("kkk...", "...ff......download_file.ff........"+(ff.exists()))
            Log.e("kkk...", "...ff......download_file.ff...11111111111111111111....."+ff.getPath())

            // An existing file is returned at once. Otherwise the code checks the network and then
            // downloads.
            if (ff.exists()) {
                if (this.song != null) {
                    val musicInterface = this.musicInterface
                    if (musicInterface != null) {
                        // The title is the part after the last slash, so ".../Music/Rain.mp3"
                        // gives "Rain.mp3".
                        val substring = ff.getPath().substring(ff.getPath().lastIndexOf("/") + 1)
                        val localSong = LocalSong()
                        localSong.songData = ff.path
                        localSong.songTitle = substring
                        if (this.song != null) {
                            // The milliseconds are cut to whole seconds here, so startTime 50000
                            // and endTime 150000 are sent as 50 and 150.
                            musicInterface.chooseMusic(localSong, this.startTime / 1000, this.endTime / 1000)
                        } else {
                            throw NullPointerException()
                        }
                    }
                }
                // Closes the screen even when song or musicInterface was null and nothing was
                // delivered.
                pop()
            } else if (!PhotorTool.haveNetworkConnection(txt_add.context)) {
                Toast.makeText(requireActivity(), R.string.please_connect, Toast.LENGTH_SHORT).show()
            } else {
                // download
                this.showDialogDownload()
                // ff was built from musicSelect before the download started. The callback stores
                // the returned music but still points song at that earlier path. As above, the
                // screen closes whether or not a preview had set song.
                this.musicViewModel.downloadMusic2(this.musicSelect, {
                    musicSelect1 ->
                    this.musicSelect = musicSelect1
                    if (this.song != null) {
                        (this.song as LocalSong).songData = ff.getPath()

                                val musicInterface2 = this.musicInterface
                                if (musicInterface2 != null) {

                                    if (this.song != null) {
                                        Log.e("kkk...","................access\$getSong\$p.....11........."+song)
                                        musicInterface2.chooseMusic(this.song!!, this.startTime / 1000, this.endTime / 1000)
                                    } else {
                                        throw NullPointerException()
                                    }
                                }
                    }
                    hideDownload()
                    pop()



                }) {
                }
            }
        } )

    }

    private fun initMusic() {
        // Must run before initViewModel, because previewMusic2 does nothing while mMusicPreview is
        // null.
        mMusicPreview = MediaPlayer()
        handler = Handler()
        requireView().findViewById<CustomTrimView>(R.id.trimView).setOnTrimListener(this)
        requireView().findViewById<ImageView>(R.id.mImgPlay).setOnClickListener {
            vlogger("Choosemusic_btnplay_clicked")
            // isPlay starts true, so the first tap pauses. The flag flips after each tap.
            if (isPlay) {
                pausePreview()
            } else {
                resumePreview()
            }
            isPlay = !isPlay
        }

    }

    private fun initSearch() {


        val customViewPager: Custom_PagerView = requireView().findViewById(R.id.mViewPager)
        Log.e("kkk...", "...........customViewPager..11....."+(customViewPager.currentItem))


    }

    private fun initViewModel() {
        // Download progress goes to DownloadProgressObserver, which receives this fragment.
        this.musicViewModel.progress.observe(this.viewLifecycleOwner, DownloadProgressObserver(this))
        Log.e("kkk..","...........................getSelectMusic......................")
        // Streams each newly selected Music and shows the bottom panel that holds the add control.
        musicViewModel.selectMusic.observe(viewLifecycleOwner, Observer<Music> { music ->
            if (music != null) {
                musicSelect = music
                Log.e("kkk...", "........111......_\$_findCachedViewById............")
                Log.e("kkk...", "........111......_\$_findCachedViewById..........ggg.."+music)
                requireView().findViewById<LinearLayout>(R.id.bottom).visibility = View.VISIBLE
                this.previewMusic2(music)
                Log.e("kkk...", "........111......music.getTitle()............"+music.title)


                // Clears the selection once it has been handled. LiveData hands its latest value
                // to any newly attached observer, so a kept value would start the same track again
                // when the view is rebuilt.
                this.musicViewModel.setMusicSelect(null, false)
            }
        })
        musicViewModel.listSearch.observe(viewLifecycleOwner, Observer<ArrayList<Music>> { musics ->
            run {

                // An empty result shows the no-data notice only while the search list is visible.
                // In every other case the notice is hidden.
                if (musics.size == 0) {
                    if (requireView().findViewById<RecyclerView>(R.id.rv_music_search).visibility == View.VISIBLE) {
                        requireView().findViewById<LinearLayout>(R.id.layout_search_no_data).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_error).text = "Cannot fint any “” song"
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.layout_search_no_data).visibility = View.GONE
                    }

                } else {
                    requireView().findViewById<LinearLayout>(R.id.layout_search_no_data).visibility = View.GONE
                }
                // Results reach the list only when an adapter has been set, and a null adapter
                // skips the submit.
                searchAdapter?.apply {
                    Log.e("kkk...", "...............list..............."+musics)
                    this.submitList(musics)
                }
            }

        })
    }

    private fun initViewPager() {
        listFragment.add(MusicDefault_Fragment())
        listFragment.add(OnlineMusic_New_Fragment())
        listFragment.add(MusicOfflineNewFragment())

        // This replaces the Pager set in onCreateView. The page order stays the same (0 default, 1
        // online, 2 offline), which the add button relies on.
        this.adapter = MyPagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT,
            this.listFragment
        )
        requireView().findViewById<Custom_PagerView>(R.id.mViewPager).adapter = adapter
        // With three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // rebuild a list.
        requireView().findViewById<Custom_PagerView>(R.id.mViewPager).offscreenPageLimit = 3


    }

    /**
     * Loads song's file from scratch and plays from startMillis, then schedules the pause at
     * endTime. musicSelected calls it with 0 and 50000, so a new local pick plays its first 50
     * seconds.
     */
    private fun previewMusic(startMillis: Int, endTime: Int) {
        requireView().findViewById<TextView>(R.id.txt_start_time).text = ConvertDuration.convertDurationText(startMillis / 1000)
        requireView().findViewById<TextView>(R.id.txt_end_time).text = ConvertDuration.convertDurationText(endTime / 1000)
        handlerSeekBar = Handler()
        // reset returns the player to its idle state, the only state in which setDataSource may be
        // called again.
        mMusicPreview?.reset()
        try {
            if (this.mMusicPreview != null) {
                val localSong = song!!
                Log.e("kkk..","......localSong.getSongData()..."+localSong.songData)
                mMusicPreview?.setDataSource(localSong.songData)
            }
            // prepare blocks the calling thread until the file is ready, so the seek and start
            // that follow act on a loaded source. Only IOException is caught here.
            mMusicPreview?.prepare()
            mMusicPreview?.seekTo(startMillis)
            mMusicPreview?.isLooping = true
            if (this.mMusicPreview != null) {
                mMusicPreview?.start()
            }
            requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_pause_new)
            // Schedules the pause after endTime − startMillis ms and restarts the 100 ms bar
            // ticker.
            updateTime(startMillis, endTime)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Stops and frees the player. Setting both fields to null turns later preview and updateTime
     * calls into no-ops.
     */
    private fun releaseMusicPreview() {
        mMusicPreview?.stop()
        mMusicPreview?.release()
        mMusicPreview = null
        handler = null
    }

    private fun stopPreview() {
        // Paused rather than stopped, so the source stays loaded and the play button can resume
        // it, e.g. after the screen comes back.
        this.mMusicPreview?.pause()
        // Drops the pending end-of-range pause. runnableSeekBar on handlerSeekBar is not touched
        // here.
        this.handler?.removeCallbacksAndMessages(null)
        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_play_music)
    }

    /**
     * Requests a Facebook native banner. On success it inflates a small banner into
     * nativeAdLayout1; on failure it hides the bottom ad area.
     */
    fun Load_Native_Banner() {
        nativeBannerAd = NativeBannerAd(activity,AdsIdKey.fb_native_banner)

        Log.e("kkk....", "..............nativeBannerAd............"+nativeBannerAd)

        val nativeAdListener: NativeAdListener = object : NativeAdListener {

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Log.e("nativebanner", "..............fail............"+adError.errorMessage)
                Log.e("nativebanner", "..............ad............"+ad)
                // A failed load hides the whole ad frame rather than leaving an empty slot.
                bottom.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("kkk....", "..............ad............"+ad)

                // Hides the placeholder text that sits where the ad goes.
                banner_txt.visibility = View.GONE

               // Detaches views registered by an earlier load before the new banner is built.
               nativeBannerAd.unregisterView()
                // Add the ad view to your activity layout
                adViewBanner = LayoutInflater.from(MainActivity_.activity).inflate(R.layout.fb_native_small_banner, nativeAdLayout1, false) as LinearLayout

                nativeAdLayout1.addView(adViewBanner)

                // Add the AdOptionsView
                val adChoicesContainer = adViewBanner!!.findViewById<RelativeLayout>(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(MainActivity_.activity, nativeBannerAd, nativeAdLayout1)
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // Create native UI using the ad metadata.

                val nativeAdTitle = adViewBanner!!.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdSocialContext = adViewBanner!!.findViewById<TextView>(R.id.native_ad_social_context)

                val sponsoredLabel = adViewBanner!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
                val nativeAdIconView = adViewBanner!!.findViewById<AdIconView>(R.id.native_icon_view)
                val nativeAdCallToAction = adViewBanner!!.findViewById<Button>(R.id.native_ad_call_to_action)

                // Set the Text.
                nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdTitle.text = nativeBannerAd.advertiserName
                nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                // Register the Title and CTA button to listen for clicks.
                val clickableViews =  ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)
                // Only the title and the call-to-action button are registered as clickable,
                // together with the icon view.
                nativeBannerAd.registerViewForInteraction(adViewBanner, nativeAdIconView, clickableViews)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }

            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }
        }

        // Request an ad
        nativeBannerAd.setAdListener(nativeAdListener)
        nativeBannerAd.loadAd()



    }

    fun downloadMusicSuccess() {
        VideoLog.d("download thanh cong fragment ")
    }

    fun isConnected(): Boolean {
        return  try {
            // Any exception, including a detached fragment making activity!! throw, returns false.
            val activeNetworkInfo = (activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message)
            false
        }
    }
    /**
     * Entry point for a local song picked in a child list. It sets up the trim view, the range bar
     * and the labels from the song, then starts a preview.
     */
    override fun musicSelected(localSong: LocalSong, isAddFavourite: Boolean) {
        // The bottom panel and the add control are revealed once, on the first pick only.
        if (!isClick) {
            isClick = true
            show(requireView().findViewById(R.id.bottom))
            show(requireView().findViewById(R.id.txt_add))
        }
        Log.e("kkk...","..............localSong............"+localSong)
        song = localSong
        requireView().findViewById<CustomTrimView>(R.id.trimView).setDuration(localSong.duration)
        // timeInt becomes the millisecond scale for the range bar, while the trim view takes
        // localSong.duration.
        durationMusic = localSong.timeInt
        requireView().findViewById<TextView>(R.id.txt_name_songgg).text = localSong.songTitle
        // Puts both handles back at the full length for the new track.
        requireView().findViewById<RangeSeekBar>(R.id.sb_range).setProgress(0f, 100f)
        this.previewMusic(0, 50000)
        // When the pick came with isAddFavourite, the offline fragment's selection is cleared if
        // that fragment is set.
        if (isAddFavourite) {
            this.fragmentMusicOffline?.deselectAll()
        }
        Log.d("pathMusic", localSong.songData)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares the model with anything else that asks
        // the same activity's provider.
        this.musicViewModel = ViewModelProvider(activity as FragmentActivity).get(MusicViewModel::class.java)
    }

    /**
     * Inflates the layout, finds the ad and tab views, and links a three-tab bar to the pager. Ads
     * are requested only when a network is available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mViewNew = inflater.inflate(R.layout.fragment_music_ne, container, false)

        framlayout = mViewNew!!.findViewById<FrameLayout>(R.id.google_native_banner)

        nativeAdLayout1 = mViewNew!!.findViewById<NativeAdLayout>(R.id.fb_native_banner)
        banner_txt = mViewNew!!.findViewById<TextView>(R.id.ad_banner_txt)
        bottom = mViewNew!!.findViewById<FrameLayout>(R.id.bottom_ad)

        tl_music_category = mViewNew!!.findViewById(R.id.tl_music_category)

        txt_name_songgg = mViewNew!!.findViewById(R.id.txt_name_songgg)
        customViewPager = mViewNew!!.findViewById<Custom_PagerView>(R.id.mViewPager)


        Log.e("kk..","...............customViewPager1.............."+ mViewNew!!.findViewById<Custom_PagerView>(R.id.mViewPager))
        Log.e("kk..","...............customViewPager.............."+ customViewPager)

        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_1)))
        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_2)))
        tl_music_category.addTab(tl_music_category.newTab().setText(resources.getString(R.string.tab_text_3)))

        tl_music_category.tabGravity = TabLayout.GRAVITY_FILL


        // This Pager serves the pages until initViewPager replaces it with MyPagerAdapter after
        // the enter animation.
        tabPager = Pager(childFragmentManager, tl_music_category.tabCount)
        Log.e("kk..","...............tabPager.............."+ tabPager)
        customViewPager.adapter = tabPager

        // These two listeners keep the tabs and the pager in step: swiping selects the tab, and
        // choosing a tab moves the pager.
        customViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl_music_category))

        tl_music_category.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // here you can use any method to set the currentItem of your viewpager
                customViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Without a connection, no ad request is made and the ad frame is hidden.
        if (isConnected()){
            small_native()
        }
        else
        {
            bottom.visibility = View.GONE
        }
        return mViewNew!!
    }

    /**
     * Frees the player and drops the pager adapters and the callback. The view lookups use ?.
     * because the view may already be gone by now.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseMusicPreview()
        adapter = null
        listFragment.clear()
        musicInterface = null
        view?.findViewById<ViewGroup>(R.id.mViewPager)?.removeAllViews()
        view?.findViewById<Custom_PagerView>(R.id.mViewPager)?.adapter = null
    }

    /**
     * Stops both handlers so no queued runnable calls requireView after the view is destroyed;
     * requireView throws once there is no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)
        handlerSeekBar?.removeCallbacksAndMessages(null)
    }

    /**
     * Order matters here. initMusic creates the player before initViewModel attaches observers,
     * because selectMusic may fire at once with a stored value and previewMusic2 needs the player.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initAction()
        requireView().findViewById<RangeSeekBar?>(R.id.sb_range)?.setProgress(0f, 100f)
        initViewPager()
        // Also sets the trim listener and the play/pause toggle.
        initMusic()
        initSearch()
        initViewModel()
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            vlogger("Music_Back_Clicked")
            pop()
        }
        // Attaches the range bar and add action listeners last, after the pager and the player
        // exist.
        initEvent()
        vlogger("SS_Music_Show")
    }

    /**
     * Pauses the preview whenever the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        stopPreview()

    }

    override fun onTrim(startMillis: Int, endTime: Int) {
        // Keeps the cut for Add, then restarts the preview from the new trim start.
        startTime = startMillis
        this.endTime = endTime
        stopPreview()
        previewMusic(startMillis, endTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Builds a new page fragment each time the FragmentManager asks for a position.
     * FragmentPagerAdapter asks only when no fragment for that position exists yet.
     */
    inner class Pager(fragmentManager: FragmentManager, tabCount: Int) : FragmentPagerAdapter(fragmentManager) {


        var con: MusicFragment? = null
        var tabCount = tabCount


        override fun getItem(position: Int): Fragment? {
            when (position) {

                0 -> {

                    defaultFragment = MusicDefault_Fragment()
                    // Records which position was built last; it is not updated when the user
                    // switches pages.
                    check_from = 0

                    return defaultFragment
                }
                1 -> {


                    onlineMusicFragmentNew = OnlineMusic_New_Fragment()
                    check_from = 1

                    return onlineMusicFragmentNew
                }

                2 -> {


                    offline = MusicOfflineNewFragment()
                    check_from = 2


                    return offline
                }


            }
            // Any position outside 0–2 yields null.
            return null
        }

        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence? {

            // Every page gets the same constant title; the tabs take their text from onCreateView.
            return "hrghui"
        }

    }

    /**
     * Pauses and removes the scheduled end-of-range pause. The bar ticker keeps posting until
     * runnablePreview or onDestroyView removes it.
     */
    fun pausePreview() {
        handler?.removeCallbacksAndMessages(null)
        mMusicPreview?.pause()
        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_play_music)

    }

    /**
     * Seeks the already loaded player without reloading it, then reschedules the end pause for the
     * new range.
     */
    fun previewMusic2(startMillis: Int, endTime: Int) {
        requireView().findViewById<TextView>(R.id.txt_start_time).text = ConvertDuration.convertDurationText(startMillis / 1000)
        requireView().findViewById<TextView>(R.id.txt_end_time).text = ConvertDuration.convertDurationText(endTime / 1000)
        if (handlerSeekBar == null) {
            handlerSeekBar = Handler()
        }
        // Play state is not changed here, so a paused player stays paused even though the pause
        // icon is shown.
        mMusicPreview?.seekTo(startMillis)
        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_pause_new)
        updateTime(startMillis, endTime)
    }

    /**
     * Starts playing again without rescheduling the end pause or the bar ticker.
     */
    fun resumePreview() {
        mMusicPreview?.start()
        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_pause_new)
    }

    /**
     * Starts a stopped player before seeking, then times the end pause from the new position. With
     * endTime 150000 and time 60000, the pause fires 90000 ms later.
     */
    fun seekTo(time: Int) {
        if (mMusicPreview != null) {
            if (mMusicPreview!!.isPlaying) {
                mMusicPreview?.seekTo(time)
            } else {
                mMusicPreview?.start()
                mMusicPreview?.seekTo(time)
            }
            updateTime(time, endTime)
        }
    }

    /**
     * Marks a text view as selected with the selected-music colour and the bordered background.
     */
    fun setSelect(tv: TextView) {
        tv.textColor = ResourcesCompat.getColor(resources, R.color.color_text_music_select, null)
        tv.setBackgroundResource(R.drawable.background_while_border)
    }

    /**
     * Requests a Google native ad; on success it replaces the frame's contents with the filled ad
     * view.
     */
    fun small_native() {

        val adLoader: AdLoader = AdLoader.Builder(activity,AdsIdKey.google_small_native).forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                val adView = layoutInflater.inflate(R.layout.google_native_ad, null) as UnifiedNativeAdView
                populateAppInstallAdView(unifiedNativeAd, adView)

              banner_txt.visibility = View.GONE

              // Clears the frame first, so only one ad view is shown at a time.
              framlayout.removeAllViews()

              framlayout.addView(adView)
            }
        }).withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed load hides the whole bottom ad frame.
                bottom.visibility = View.GONE

                Log.e("native small", "........not load native banner.......")
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * Moves the bar's play marker to currentPosition / durationMusic. The end flag lets it snap
     * onto the right handle.
     */
    fun updateSeekBar(end: Boolean = false) {
        mMusicPreview?.let {
            // A play position is turned into a fraction of the track; 45000 ms of 200000 gives
            // 0.225.
            var process = it.currentPosition / durationMusic.toFloat()
            // Only used to stop early when the range bar cannot be found.
            val currentProcess = requireView().findViewById<RangeSeekBar?>(R.id.sb_range)?.getSelectProgress() ?: return@let
            // near the right handle at the end of the range, snap to it
            if (abs(requireView().findViewById<RangeSeekBar>(R.id.sb_range)!!.rightSeekBar.progress/ 100f - process) <= 0.015 && end) {
                process = requireView().findViewById<RangeSeekBar>(R.id.sb_range)!!.rightSeekBar.progress/ 100f
            }
            (requireView().findViewById<RangeSeekBar?>(R.id.sb_range) ?: return@let).setSelectProgress(process)
        }
    }

    /**
     * Removes any pending copies before posting, so at most one end pause and one ticker run per
     * handler.
     */
    fun updateTime(startMillis: Int, end: Int) {
        handler?.removeCallbacks(runnablePreview)
        handler?.postDelayed(runnablePreview, (end - startMillis).toLong())
        handlerSeekBar?.removeCallbacks(runnableSeekBar)
        handlerSeekBar?.postDelayed(runnableSeekBar, 100)
    }

    /**
     * Redraws the marker and re-posts itself every 100 ms until it is removed from handlerSeekBar.
     */
    var runnableSeekBar: Runnable = object : Runnable {
        override fun run() {
            updateSeekBar()
            handlerSeekBar?.postDelayed(this, 100)
        }
    }

    /**
     * Fires at the range end. It draws the final marker with snapping, pauses the player and stops
     * the ticker, so the range plays once despite looping being on.
     */
    var runnablePreview: Runnable = object : Runnable {
        override fun run() {
            updateSeekBar(true)
            this@MusicFragment.mMusicPreview?.pause()
            if (handlerSeekBar != null) {
                handlerSeekBar?.removeCallbacks(runnableSeekBar)
            }
        }
    }


    // false: dwàt nhac, true : phat nhac
    var isClick = false
    /**
     * True while play is taken to be running. The play button pauses when this is true and resumes
     * when it is false, then flips it.
     */
    var isPlay = true
    /**
     * musicSelected uses this to clear the offline list's selection on favourite picks, and only
     * when it is set.
     */
    var fragmentMusicOffline: MusicOfflineFragment? = null

    /**
     * Serves fixed fragment instances by position, so the page order is the order of the given
     * list.
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, behavior: Int, list: List<Fragment>) :
        FragmentStatePagerAdapter(fragmentManager, behavior) {
        val mFragments = list

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }


    }

    /**
     * ViewPager2 adapter over a fixed fragment list. It returns the stored instance for each
     * position and reports the list size as the count.
     */
    class MusicAdapter(fm: FragmentActivity, val mFragments: List<Fragment>, val text1: String, val text2: String) : FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getItemCount(): Int {
            return mFragments.size
        }

    }

    /**
     * Loads a Music item from audio_on asynchronously. Once it is prepared, the item becomes song,
     * the track length is reset and the full track plays.
     */
    fun previewMusic2(music: Music) {
        Log.e("kkk...","........111......music..........music.."+music)
        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_play_music)
        handlerSeekBar = Handler()
        // Returns the player to idle so a new source can be set. The play icon is shown until
        // preparation ends.
        mMusicPreview?.reset()
        try {
            if (this.mMusicPreview != null) {
                // Only this log line escapes spaces; setDataSource gets audio_on unchanged.
                Log.e("kkk...", ".......music.getAudio_on().."+ music.audio_on.replace(" ", "%20"))
                mMusicPreview?.setDataSource(music.audio_on)
            }
            mMusicPreview?.prepareAsync()
            mMusicPreview?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            if (this.mMusicPreview != null) {
                mMusicPreview?.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
                        mediaPlayer.start()
                        mediaPlayer.seekTo(0)
                        mediaPlayer.isLooping = true
                        mediaPlayer.start()
                        requireView().findViewById<ImageView>(R.id.mImgPlay).setImageResource(R.drawable.ic_pause_new)
                        val duration = mediaPlayer.duration
                        // Builds a fresh LocalSong from the item, so a later add action has a song
                        // to deliver.
                        song  = LocalSong()
                        song?.songTitle = music.title
                        song?.time =  duration.toString()
                        song?.songData = music.audio_on
                        // The prepared length replaces the previous track's scale for all range
                        // conversions.
                        durationMusic = duration
                        requireView().findViewById<TextView>(R.id.txt_name_songgg).text  = music.title


                        requireView().findViewById<CustomTrimView>(R.id.trimView).setDuration(duration)
                        requireView().findViewById<RangeSeekBar>(R.id.sb_range).setProgress(0f, 100f)
                        // Schedules the pause at the full duration and starts the bar ticker from
                        // 0.
                        updateTime(0, duration)
                })
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
