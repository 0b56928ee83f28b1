/*
 * Plays a saved video file with a seek bar, elapsed and total time labels, a play/pause overlay
 * and a five-column grid of share targets, and also shows a native ad and, on back press, an
 * optional full-screen ad. onCreateView builds the non-cancelable progress dialog, preloads the
 * interstitial and loads the native ad, then onViewCreated binds the player views, sets the file
 * URI and the media and seek listeners, and fills the share grid. When the player is prepared,
 * onPrepared sets the seek bar range to the duration in milliseconds and starts a runnable that
 * keeps copying the current position into the seek bar and time label. The isPlaying flag is
 * shared by the tap handlers, onCompletion and the navigation buttons to decide whether to pause
 * first. A back press goes through nextActivity_ads, which either runs a timed progress dialog and
 * then shows a loaded interstitial, or calls nextActivity at once.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.priledor.videowithmusic.videomaker.AdsClass
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.adapter.Share_Adapter
import com.priledor.videowithmusic.videomaker.common.MyAllData
import com.priledor.videowithmusic.videomaker.java.SharePhotorUtils
import com.priledor.videowithmusic.videomaker.models.MyVideoModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import java.io.File
import java.util.ArrayList

/**
 * The fragment is itself the MediaPlayer prepared, completion and error listener and the seek bar
 * listener, but onViewCreated registers it only when a video is present.
 */
class PlayVideoFragment : MySupportFragment, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {
    lateinit var VideoView: VideoView

    /**
     * Set by the two-argument constructor, or restored from the saved state under the key "video";
     * it stays null after the no-argument constructor with no saved state.
     */
    var video: MyVideoModel? = null
    var position = 0
    lateinit var sb_range_1 : SeekBar
    lateinit var player_video : LinearLayout
    lateinit var mTvDuration : TextView
    /**
     * Length in milliseconds as reported by MediaPlayer in onPrepared.
     */
    var videoDuration : Int = 0
    lateinit var mImgControl : ImageView
    /**
     * Starts true; onViewCreated sets it false and hides the overlay, and sets it true again only
     * when a video is set and started.
     */
    var isPlaying = true
    lateinit var mTvTimeControl : TextView
    /**
     * Counts from 0 to 100 in steps of 5 on the dialog thread; onInterstitialDismissed resets it
     * to 0 so a later countdown can run its loop again.
     */
    var progress_num: Int = 0
    var imgBack: ImageView? = null

    var unifiedNativeAds: UnifiedNativeAd? = null
    lateinit var nativeAd: NativeAd
    lateinit var interstitialAdListener: InterstitialAdListener
    var fb_inter: InterstitialAd? = null
    lateinit var ads_load_dialog: Dialog

    internal var listener: PlayFragmentListen? = null

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * fragment; fb_ad_dialog uses it to get back onto that thread from its worker thread.
     */
    val handle = Handler()
    var bun_click: Int = 0

    lateinit var lytTempBig: FrameLayout
    lateinit var space: Space
    lateinit var nativeAdLayout: NativeAdLayout
    lateinit var adView: LinearLayout
    lateinit var fl_adplaceholder: FrameLayout



    /**
     * Creates the interstitial, initializes Audience Network and starts an asynchronous load;
     * nextActivity_ads later checks isAdLoaded. On dismissal the listener resets the countdown,
     * creates and loads a new ad for the next back press, then calls nextActivity.
     */
    private fun fb_interstitial() {
        fb_inter = InterstitialAd(MainActivity_.activity, AdsIdKey.fb_inter_videoplay)
        AudienceNetworkAds.initialize(MainActivity_.activity)
        Log.e("kkk...", "...................interstitialAd.............." + fb_inter)
        interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("kkk...", "..................ad displayed............")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("kkk...", "................ad dismissed..............")
                progress_num = 0
                fb_interstitial()
                nextActivity()
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("kkk...", "..............onError... ad failed to load............: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.e("kkk...", ".............onAdLoaded.... ad is loaded and ready to be displayed!...........")
            }

            override fun onAdClicked(ad: Ad) {
                Log.e("kkk...", " ...........ad clicked!.............")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.e("kkk...", "................... ad impression logged!...............")

            }
        }
        fb_inter!!.loadAd(
                fb_inter!!.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build())

    }

    /**
     * The lint warning about a fragment constructor with arguments is silenced; the video reaches
     * a recreated fragment through onSaveInstanceState instead.
     */
    @SuppressLint("ValidFragment")
    constructor(video_vide: MyVideoModel?, position: Int) {
        this.video = video_vide
        this.position = position
    }

    @SuppressLint("ValidFragment")
    constructor()

    /**
     * Drops hours and formats minutes and seconds with two digits each. Example: 3,725,000 ms %
     * 3,600,000 = 125,000; / 60,000 = 2 minutes; 125,000 % 60,000 = 5,000; / 1,000 = 5 seconds,
     * giving "02:05" for a clip that is 1:02:05 long.
     */
    private fun getTimeString(millis: Long): String {
        val buf = StringBuffer()

        val minutes = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val seconds = (millis % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()

        buf
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds))

        return buf.toString()
    }


    /**
     * Setting the seek bar max to the duration keeps progress in milliseconds, the same unit that
     * seekTo in onProgressChanged takes. The position loop is scheduled before playback starts,
     * and startVideo runs only after the labels are set.
     */
    override fun onPrepared(mp: MediaPlayer) {
        videoDuration = mp.duration
        mp.setVolume(60F, 60F)
        Log.e("kkk...", "...videoDuration..." + videoDuration)
        sb_range_1.max = mp.duration
        Log.e("kkk..", ".....mp.getDuration()......" + mp.duration)

        // The first tick comes one second after preparation; after that the runnable reposts
        // itself every 100 ms.
        sb_range_1.postDelayed(onEverySecond, 1000)
        Log.e("kkk..", ".....this.onEverySecond......" + onEverySecond)
        val duration = getTimeString(videoDuration.toLong())
        Log.e("kkk..", ".....duration......" + duration)
        mTvDuration.text = duration
        startVideo()
    }


    /**
     * Copies the current position into the seek bar and the elapsed-time label, then reposts
     * itself after 100 ms only while the video is playing.
     */
    val onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (sb_range_1 != null) {
                sb_range_1.progress = VideoView.getCurrentPosition()
                mTvTimeControl.text = "" + getTimeString(VideoView.getCurrentPosition().toLong())
            }

            // The loop ends when playback pauses or completes; the play branches of the tap
            // handlers post it again to resume updates.
            if (VideoView.isPlaying()) {
                sb_range_1.postDelayed(this, 100)
            }
        }
    }

    /**
     * Reads the active network and reports true only when it exists, is available and is
     * connected. A null activity makes the !! throw, which the catch turns into false.
     */
    fun isConnected(): Boolean {
        val context = activity
        var connected = false
        try {
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nInfo = cm.activeNetworkInfo
            connected = nInfo != null && nInfo.isAvailable && nInfo.isConnected
            return connected
        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message)
        }
        return connected
    }


    /**
     * The ad is shown only when the device is online and the preloaded interstitial has finished
     * loading; otherwise nextActivity runs at once. When the ad is shown, nextActivity runs later
     * from onInterstitialDismissed.
     */
    fun nextActivity_ads() {
        if (isConnected()) {
            Log.e(">>>kkk....", "...........nextActivity_ads.......... " + fb_inter?.isAdLoaded)
            if (fb_inter != null && fb_inter!!.isAdLoaded()) {
                Log.d("kkk....", "...........interstitialAd....if...... " + fb_inter!!.isAdLoaded())
                fb_ad_dialog()
            } else {
                Log.d(">>>kkk....", ".........else..ins....................")
                nextActivity()
            }
        } else {
            Log.d(">>>kkk....", "......................nextActivity...........")
            nextActivity()
        }
    }

    /**
     * Shows the blocking dialog, then a worker thread adds 5 to progress_num every 100 ms, so 20
     * steps take about two seconds to reach 100. Each step posts a UI task, and only the task
     * carrying 100 closes the dialog and shows the ad.
     */
    fun fb_ad_dialog() {
        ads_load_dialog!!.show()
        Log.e("kkk...", ".............fb_load_dialog......")
        val t = Thread(object : Runnable {
            override fun run() {

                while (progress_num < 100) {
                    progress_num += 5
                    Log.e("kkk...", ".............progress_num...... ::: $progress_num")
                    // A copy is taken because the posted task may run after progress_num has
                    // already moved on; num holds the value from this step.
                    val num = progress_num
                    handle.post(object : Runnable {
                        override fun run() {
                            // Only the final step, where num is 100, closes the dialog and calls
                            // show; the earlier 19 posts do nothing.
                            if (num == 100) {
                                Log.e("kkk...", "...................progress_num......" + progress_num)

                                ads_load_dialog!!.dismiss()
                                fb_inter?.show()
                            }

                        }
                    })
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
            }
        })
        t.start()
    }

    fun nextActivity() {


    }

    /**
     * Each back press goes through the ad check before nextActivity.
     */
    override fun onBackPressedSupport(): Boolean {
        nextActivity_ads()
        return false
    }


    /**
     * The ad containers are looked up first because setAds resizes space and toggles lytTempBig.
     * The dialog is built here so fb_ad_dialog can show it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewNew = inflater.inflate(R.layout.fragment_save_vd_play, container, false)
        lytTempBig = mViewNew.findViewById(R.id.lytTempBig)
        space = mViewNew.findViewById(R.id.space)
        nativeAdLayout = mViewNew.findViewById(R.id.native_ad_container)
        fl_adplaceholder = mViewNew.findViewById(R.id.fl_adplaceholder)

        ads_load_dialog = Dialog(MainActivity_.activity)
        ads_load_dialog!!.setContentView(R.layout.progress_dialog)
        ads_load_dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A non-cancelable dialog cannot be closed by the user while the countdown runs.
        ads_load_dialog!!.setCancelable(false)


        Log.d(">>>..", "..........video play fregment........")

        AdsClass.showAdmob(MainActivity_.activity)
        if (isConnected()) {
            Log.e("kkk..", "..........isConnected........")
            // When offline at this point, fb_inter stays null, so nextActivity_ads later skips
            // straight to nextActivity.
            fb_interstitial()
        }
        setAds()

        return mViewNew
    }


    /**
     * Sets the spacer to one fifth of MainActivity_.mheight, for example 1920 / 5 = 384 px, then
     * shows lytTempBig and loads the Google native ad when online, or hides it when offline.
     */
    private fun setAds() {

        Log.e("kkk...", ".......................space....................." + space)
        val params = space.layoutParams
        params.height = MainActivity_.mheight / 5
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        space.setLayoutParams(params)
        if (isConnected()) {
            lytTempBig.visibility = View.VISIBLE
            loadGoogleNativeAds()
        } else {
            lytTempBig.visibility = View.GONE
        }


    }

    private fun loadFBNativeAds() {
        nativeAd = NativeAd(getActivity(), AdsIdKey.fb_native)
        nativeAd!!.loadAd()
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {

            }

            override fun onError(ad: Ad, adError: AdError) {
                lytTempBig.visibility = View.GONE
                nativeAdLayout!!.visibility = View.GONE
            }

            // Only the ad object held in nativeAd is inflated; a callback for any other ad returns
            // after the container is made visible.
            override fun onAdLoaded(ad: Ad) {
                nativeAdLayout!!.visibility = View.VISIBLE
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAds(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }
        })

    }


    /**
     * Unregistering first clears any earlier binding before the ad is attached to a newly inflated
     * layout. The options view goes at index 0 of an emptied container, the media height is set to
     * one fifth of MainActivity_.mheight, and only the title and call-to-action are registered as
     * clickable.
     */
    private fun inflateAds(nativeAd: NativeAd) {

        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(MainActivity_.activity)
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false) as LinearLayout

        nativeAdLayout!!.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(MainActivity_.activity, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val params = nativeAdMedia.layoutParams
        val h = MainActivity_.mheight / 5
        params.height = h.toInt()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        nativeAdMedia.layoutParams = params

        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation


        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews)
    }


    /**
     * Each loaded ad destroys the one it replaces, and the placeholder is emptied before the new
     * view is added, so only one Google ad view is ever shown. A failed load hides both lytTempBig
     * and the placeholder.
     */
    private fun loadGoogleNativeAds() {
        val builder = AdLoader.Builder(getActivity(), AdsIdKey.google_native)
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            if (unifiedNativeAds != null) {
                unifiedNativeAds!!.destroy()
            }
            unifiedNativeAds = unifiedNativeAd
            // This swap happens only on the first ad that arrives while the placeholder is still
            // hidden; later ads reuse the visible placeholder.
            if (fl_adplaceholder.visibility == View.GONE) {
                fl_adplaceholder.visibility = View.VISIBLE
                lytTempBig.visibility = View.GONE
            }
            val adView = layoutInflater
                    .inflate(R.layout.ads_native_google, null) as UnifiedNativeAdView
            populateUnifiedNativeAdsView(unifiedNativeAd, adView)
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }
        val adLoader = builder
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        lytTempBig.visibility = View.GONE
                        fl_adplaceholder.visibility = View.GONE
                    }
                })
                .build()
        val adRequest = AdRequest
                .Builder()
                .build()
        adLoader.loadAd(adRequest)
    }

    /**
     * Assigns each asset view to the UnifiedNativeAdView so the SDK knows its parts, fills them
     * from the ad, and only then binds the ad with setNativeAd. A missing icon is hidden with
     * GONE, while a missing body or call-to-action uses INVISIBLE so the layout keeps its space.
     */
    private fun populateUnifiedNativeAdsView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<View>(R.id.ad_body)
        val nativeAdMedia = adView.findViewById<View>(R.id.ad_media) as com.google.android.gms.ads.formats.MediaView
        val params = nativeAdMedia.layoutParams
        val h = MainActivity_.mheight / 5
        params.height = h.toInt()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        nativeAdMedia.layoutParams = params
        adView.mediaView = nativeAdMedia
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon
                    .drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        (adView.headlineView as TextView?)!!.text = nativeAd.headline
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView?)!!.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button?)!!.text = nativeAd.callToAction
        }
        adView.setNativeAd(nativeAd)
    }


    // A fragment the system makes again comes through the no-argument constructor; the video
    // comes back from its saved state.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Requires MyVideoModel to be Parcelable; onViewCreated reads it back under the same key.
        outState.putParcelable("video", video)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved video replaces the constructor value only when the bundle holds one.
        savedInstanceState?.getParcelable<MyVideoModel>("video")?.let { video = it }
        vlogger("Savedvid_Viewvideo_show")
        VideoView = view.findViewById<android.widget.VideoView>(R.id.player)
        sb_range_1 = view.findViewById<SeekBar>(R.id.sb_range_1)

        mTvTimeControl = view.findViewById(R.id.mTvTimeControl)
        mTvDuration = view.findViewById(R.id.mTvDuration)


        mImgControl = view.findViewById(R.id.mImgControl)
        player_video = view.findViewById(R.id.player_video)

        // On a first view isPlaying still holds its initial true, so this branch sets it false and
        // hides the overlay; the block below sets it true again when a video starts.
        if (isPlaying) {
            isPlaying = false
            mImgControl.visibility = View.GONE
        }


        // Toggles playback. Pausing shows the overlay, and playing hides it and restarts the
        // position loop, which stopped itself while the video was paused.
        mImgControl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.e("kkk...", "......kkk....." + isPlaying)
                if (isPlaying) {
                    pauseVideo()
                    isPlaying = false
                } else {
                    isPlaying = true
                    VideoView.start()
                    mImgControl.visibility = View.GONE
                    sb_range_1.postDelayed(onEverySecond, 100)
                }
            }
        })
        // Tapping anywhere on the player area toggles playback the same way as the overlay button.
        player_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Log.e("kkk...", "......kkk...qqqqq.." + isPlaying)
                if (isPlaying) {
                    pauseVideo()
                    isPlaying = false
                } else {
                    isPlaying = true
                    VideoView.start()
                    mImgControl.visibility = View.GONE
                    sb_range_1.postDelayed(onEverySecond, 100)
                }
            }
        })

        var uri: Uri? = null
        // With the no-argument constructor and no saved state video stays null, so no URI, media
        // listeners or seek listener are set and nothing plays.
        if (video != null) {
            // The model's path is read as a local file, and the player loads it through a file
            // URI.
            uri = Uri.fromFile(File(video!!.path))
            VideoView.setVideoURI(uri)
            VideoView.setOnCompletionListener(this)
            VideoView.setOnPreparedListener(this)
            VideoView.setOnErrorListener(this)
            sb_range_1.setOnSeekBarChangeListener(this)
            if (VideoView != null) {
                // Playback is requested here, and onPrepared calls start again once the player is
                // prepared.
                VideoView.start()
                isPlaying = true
            }
        }

        // Both helpers call requireView(), which works here because the view from onCreateView is
        // already attached.
        initRecyclerView()
        initEvent()
    }

    /**
     * Shows the overlay and pauses, but leaves isPlaying to the caller; each caller sets it false
     * after this.
     */
    fun pauseVideo() {
        mImgControl.visibility = View.VISIBLE
        VideoView.pause()
    }


    fun startVideo() {
        VideoView.start()
    }


    /**
     * Puts the screen into the paused state with the overlay showing, so the next tap calls start
     * again.
     */
    override fun onCompletion(mp: MediaPlayer) {
        VideoView.pause()
        isPlaying = false
        mImgControl.visibility = View.VISIBLE
    }

    fun setListener(listen: PlayFragmentListen) {
        this.listener = listen
    }

    /**
     * Returning false leaves the error to VideoView's default handling.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }


    /**
     * Both buttons pause a playing video and clear isPlaying before leaving this screen, the home
     * button by starting HomeFragment and the back arrow with pop().
     */
    private fun initEvent() {
        val llListenDeleteSong = requireView().findViewById<ImageView>(R.id.txt_home)
        llListenDeleteSong.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isPlaying) {
                    pauseVideo()
                    isPlaying = false
                    start(HomeFragment())
                } else {
                    start(HomeFragment())
                }


            }
        })

        val llDeleteSong = requireView().findViewById<ImageView>(R.id.imgBack)
        llDeleteSong.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isPlaying) {
                    pauseVideo()
                    isPlaying = false
                    pop()
                } else {
                    pop()
                }



            }
        })
    }


    /**
     * Callback handed in through setListener; delete takes an item position and a file path.
     */
    public interface PlayFragmentListen {

        fun delete(position: Int, path: String)
    }

    /**
     * Passed to Share_Adapter as a function reference, which supplies a package name. The !!
     * requires a video to be set.
     */
    fun shareVideo(packageName: String) {
        SharePhotorUtils.getInstance().shareVideoApplication(context, packageName, video!!.path)

    }

    /**
     * Lays the share targets from MyAllData.getListShare out in a grid five columns wide.
     */
    private fun initRecyclerView() {
        val shareAdapter: Share_Adapter = Share_Adapter(::shareVideo)
        requireView().findViewById<RecyclerView>(R.id.rv_save_share)!!.adapter = shareAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_save_share)!!.layoutManager = GridLayoutManager(context, 5)
        shareAdapter.submitList(MyAllData.getListShare())
    }


    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Only drags by the user seek the video; the updates from onEverySecond arrive with fromUser
     * false, so they do not seek back. Progress is in milliseconds because max was set to the
     * duration.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {

            // Seek the video to the chosen time
            Log.e("kkk...", "....progress....." + progress)
            VideoView.seekTo(progress)
        }
    }


}
