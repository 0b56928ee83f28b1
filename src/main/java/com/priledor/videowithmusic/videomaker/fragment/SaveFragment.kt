/*
 * Plays a finished video with a play/pause overlay, a seek bar and elapsed and total times, shows
 * share targets in a grid, loads a Google native ad and may open a rating dialog. onCreateView
 * inflates the layout and starts the ad setup. onViewCreated then binds the player views, sets the
 * video path, registers this fragment as the completion, prepared, error and seek-bar listener,
 * and wires the share grid and the navigation buttons. The isPlaying flag is shared by the
 * overlay, the player area, the home and back buttons, back press and completion. pauseVideo shows
 * the overlay, while each resume hides it and reposts onEverySecond so progress keeps refreshing.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.RateDialog
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.activity.Splash_activity
import com.priledor.videowithmusic.videomaker.adapter.Share_Adapter
import com.priledor.videowithmusic.videomaker.common.MyAllData
import com.priledor.videowithmusic.videomaker.java.SharePhotorUtils
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import java.util.ArrayList
import java.util.Random

/**
 * videoUrl is the path of the video to play and share; onViewCreated replaces it with the copy
 * kept in saved state when there is one.
 */
class SaveFragment(
    var isMusic: Boolean = false,
    var videoUrl: String? = null,
    var isAdShow: Boolean = false
) : MySupportFragment(), OnCustomClickListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    SeekBar.OnSeekBarChangeListener {
    lateinit var adView: LinearLayout
    val min: Int = 0
    val max = 1
    lateinit var sb_range_1: SeekBar

    /**
     * Starts true, but onViewCreated resets it at once and sets it true again only when a path is
     * there to play.
     */
    var isPlaying: Boolean = true

    lateinit var player_video: LinearLayout
    /**
     * Drawn in onViewCreated as 0 or 1; only 0 lets the rating dialog open.
     */
    var random = 0
    /**
     * Length in milliseconds, taken from the player in onPrepared.
     */
    var videoDuration: Int = 0

    lateinit var mTvTimeControl: TextView
    lateinit var mTvDuration: TextView
    lateinit var mImgControl: ImageView
    lateinit var VideoView: VideoView
    lateinit var sharedPreferences: SharedPreferences
    var isAdShowNew = false

    var nativeAd: NativeAd? = null
    lateinit var nativeAdLayout: NativeAdLayout

    var unifiedNativeAds: UnifiedNativeAd? = null
    lateinit var fl_adplaceholder: FrameLayout
    lateinit var lytTempBig: FrameLayout
    lateinit var imgBack: ImageView
    lateinit var space: Space

    /**
     * Formats milliseconds as minutes and seconds with hours dropped: 125000 gives 2 minutes and 5
     * seconds, so "02:05", and 3725000 (1 h 2 min 5 s) also gives "02:05".
     */
    private fun getTimeString(millis: Long): String {
        val stringBuffer = StringBuffer()
        val minutes = ((millis % 3600000) / 60000).toInt()
        val seconds = (((millis % 3600000) % 60000) / 1000).toInt()
        stringBuffer.append(String.format("%02d", minutes)).append(":")
        stringBuffer.append(String.format("%02d", seconds))
        return stringBuffer.toString()
    }

    private fun inflateAds(ad: NativeAd) {
        ad.unregisterView()


        // Inflate the Ad view.
        adView = LayoutInflater.from(activity)
            .inflate(R.layout.ads_native_fb, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, ad, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val layoutNativeAddMedia: ViewGroup.LayoutParams = nativeAdMedia.layoutParams
        layoutNativeAddMedia.height = MainActivity_.mheight / 5
        layoutNativeAddMedia.width = ViewGroup.LayoutParams.MATCH_PARENT
        nativeAdMedia.layoutParams = layoutNativeAddMedia

        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = ad.advertiserName
        nativeAdBody.text = ad.adBodyText
        nativeAdSocialContext.text = ad.adSocialContext
        nativeAdCallToAction.visibility =
            if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = ad.adCallToAction
        sponsoredLabel.text = ad.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * The edit button opens NewEditFragment with the current path. Home and back both go to
     * HomeFragment, pausing first only when the flag says the video is playing.
     */
    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.txt_edit).setOnClickListener {
            start(
                NewEditFragment(
                    videoUrl, true, true
                )
            )
        }
        requireView().findViewById<ImageView>(R.id.txt_home).setOnClickListener {

            Log.e("kkk...", "................isPlaying.............." + isPlaying)
            // Pauses before navigating so the video does not keep playing when HomeFragment
            // starts.
            if (isPlaying) {
                Log.e("kkk...", "....if............isPlaying.............." + isPlaying)
                pauseVideo()
                isPlaying = false
                start(HomeFragment())
            } else {
                Log.e("kkk...", "....onClick............onClick.............." + isPlaying)
                start(HomeFragment())
            }

        }
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            if (isPlaying) {
                pauseVideo()
                isPlaying = false
                start(HomeFragment())
            } else {
                start(HomeFragment())
            }

        }
    }

    /**
     * Lays out the share targets from MyAllData.listShare in five columns. The adapter receives
     * this fragment, which implements OnCustomClickListener. Both lookups return the same
     * rv_save_share view.
     */
    private fun initRecyclerView() {
        val shareAdapter = Share_Adapter(this)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_save_share)
        recyclerView.setLayoutManager(
            GridLayoutManager(context, 5)
        )
        val recyclerViewTool: RecyclerView = requireView().findViewById(R.id.rv_save_share)
        recyclerViewTool.setAdapter(shareAdapter)
        shareAdapter.submitList(MyAllData.listShare)
    }


    private fun loadFBNativeAds() {
        nativeAd = NativeAd(activity, AdsIdKey.fb_native)
        nativeAd!!.loadAd()
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets.
            }

            override fun onError(ad: Ad, adError: AdError) {
                lytTempBig.visibility = View.GONE
                nativeAdLayout.visibility = View.GONE
                // Ad error callback
                Log.e("kkk...", ".......................onError.....................")
            }

            override fun onAdLoaded(ad: Ad) {
                nativeAdLayout.visibility = View.VISIBLE
                Log.e("kkk...", ".......................onAdLoaded.....................")
                if (nativeAd == null || nativeAd !== ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAds(nativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })
    }


    /**
     * Each asset view is assigned to its UnifiedNativeAdView slot before setNativeAd, so the ad
     * view knows which child shows which asset. The media view is made full width and a fifth of
     * MainActivity_.mheight tall, e.g. 384 px when mheight is 1920.
     */
    private fun populateUnifiedNativeAdsView(
        details: UnifiedNativeAd,
        unifiedNativeAdView: UnifiedNativeAdView
    ) {
        unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.ad_app_icon)
        unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline)
        unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.ad_body)
        val googleMediaView =
            unifiedNativeAdView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        val layoutParamsGoogleMedia: ViewGroup.LayoutParams = googleMediaView.layoutParams
        layoutParamsGoogleMedia.height = MainActivity_.mheight / 5
        layoutParamsGoogleMedia.width = ViewGroup.LayoutParams.MATCH_PARENT
        googleMediaView.layoutParams = layoutParamsGoogleMedia
        unifiedNativeAdView.mediaView = googleMediaView
        unifiedNativeAdView.callToActionView =
            unifiedNativeAdView.findViewById(R.id.ad_call_to_action)
        // A missing icon is removed with GONE, while a missing body or call to action uses
        // INVISIBLE, which keeps its space in the layout.
        if (details.icon == null) {
            unifiedNativeAdView.iconView!!.visibility = View.GONE
        } else {
            (unifiedNativeAdView.iconView as ImageView?)!!.setImageDrawable(details.icon!!.drawable)
            unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
        }
        (unifiedNativeAdView.headlineView as TextView?)!!.text = details.headline
        if (details.body == null) {
            unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
        } else {
            unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
            (unifiedNativeAdView.bodyView as TextView?)!!.text = details.body
        }
        if (details.callToAction == null) {
            unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
            (unifiedNativeAdView.callToActionView as Button?)!!.text = details.callToAction
        }
        // Called last, after every asset view is assigned and filled.
        unifiedNativeAdView.setNativeAd(details)
    }

    /**
     * Each ad that arrives replaces the one held in unifiedNativeAds, destroying the previous one
     * first. It is shown in fl_adplaceholder in place of lytTempBig. A failed load hides both
     * containers.
     */
    private fun loadGoogleNativeAds() {

        val detailsBuilder = AdLoader.Builder(activity, AdsIdKey.google_native)
        detailsBuilder.forUnifiedNativeAd { unifiedNativeAds: UnifiedNativeAd ->
            if (this.unifiedNativeAds != null) this.unifiedNativeAds!!.destroy()
            this.unifiedNativeAds = unifiedNativeAds
            // Inflated with no parent; it is attached to fl_adplaceholder below.
            val unifiedNativeAdView = layoutInflater
                .inflate(
                    R.layout.ads_native_google,
                    null
                ) as UnifiedNativeAdView
            // setAds made lytTempBig visible before the load, so the first arriving ad swaps it
            // for the placeholder; later ads find the placeholder already visible.
            if (fl_adplaceholder.visibility == View.GONE) {
                fl_adplaceholder.visibility = View.VISIBLE
                lytTempBig.visibility = View.GONE
            }
            populateUnifiedNativeAdsView(unifiedNativeAds, unifiedNativeAdView)
            // Clearing first keeps only the newest ad view in the placeholder.
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(unifiedNativeAdView)
        }
        val detailsLoader = detailsBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                lytTempBig.visibility = View.GONE
                fl_adplaceholder.visibility = View.GONE
            }
        }).build()
        detailsLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Sizes the space view to a fifth of MainActivity_.mheight. Only with a connection does it
     * show lytTempBig and request a Google ad; offline the block stays hidden.
     */
    private fun setAds() {
        Log.e("kkk...", ".......................space.....................$space")
        val layoutSpaceParam: ViewGroup.LayoutParams = space.layoutParams
        layoutSpaceParam.height = MainActivity_.mheight / 5
        layoutSpaceParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        space.layoutParams = layoutSpaceParam
        if (isConnected) {
            lytTempBig.visibility = View.VISIBLE
            loadGoogleNativeAds()
        } else {
            lytTempBig.visibility = View.GONE
        }
    }

    /**
     * The when block has no branches, so every click, whatever the view, leads only to the same
     * vlogger event.
     */
    override fun OnCustomClick(v: View?, motionEvent: MotionEvent?) {
        if (v != null) {
            when (v.id) {

            }
        }
        vlogger("Save&Share_Share__Clicked")

    }

    /**
     * False when there is no active network, when it is not available or not connected, and when
     * any exception is thrown, such as activity being null while detached.
     */
    val isConnected: Boolean
        get() {
            return try {
                val connectivityManager =
                    activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val connection = connectivityManager.activeNetworkInfo
                (connection != null) && connection.isAvailable && connection.isConnected
            } catch (ee: Exception) {
                Log.e("Connectivity Exception", ee.message)
                false
            }
        }

    /**
     * Always consumes back and goes to HomeFragment instead of popping this fragment, pausing
     * playback first if it is running.
     */
    override fun onBackPressedSupport(): Boolean {
        if (isPlaying) {
            pauseVideo()
            isPlaying = false

            start(HomeFragment())
        } else {
            start(HomeFragment())
        }
        return true
    }

    /**
     * Pauses at the end, clears the flag and shows the overlay, so the next tap on the overlay or
     * player area takes the resume branch.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        VideoView.pause()
        isPlaying = false
        mImgControl.visibility = View.VISIBLE
    }

    /**
     * The ad containers are looked up here, before onViewCreated runs, because setAds uses them at
     * once.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        mViewNew = layoutInflater.inflate(R.layout.fragment_save_vd_play, viewGroup, false)
        lytTempBig = mViewNew.findViewById(R.id.lytTempBig)
        space = mViewNew.findViewById(R.id.space)
        nativeAdLayout = mViewNew.findViewById(R.id.native_ad_container)
        fl_adplaceholder = mViewNew.findViewById(R.id.fl_adplaceholder)
        setAds()
        return mViewNew
    }

    /**
     * Returning false reports the error as not handled by this listener, so the player's default
     * error handling still applies.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * The seek bar maximum is set to the length in milliseconds, so seek bar progress and player
     * positions share one scale and onProgressChanged can pass progress straight to seekTo. The
     * progress loop starts one second later, and startVideo starts the video again now that it is
     * prepared.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        videoDuration = mediaPlayer.duration
        mediaPlayer.setVolume(60f, 60f)
        Log.e("kkk...", "...videoDuration..." + videoDuration)
        sb_range_1.max = mediaPlayer.duration
        Log.e("kkk..", ".....mp.getDuration()......" + mediaPlayer.duration)

        sb_range_1.postDelayed(onEverySecond, 1000)
        Log.e("kkk..", ".....this.onEverySecond......$onEverySecond")

        Log.e("kkk..", ".....duration......" + getTimeString(videoDuration.toLong()))
        mTvDuration.text = getTimeString(videoDuration.toLong())
        startVideo()
    }

    // Updates the seek bar and elapsed time while the video plays
    var onEverySecond: Runnable = object : Runnable {
        override fun run() {
            if (sb_range_1 != null) {
                sb_range_1.progress = VideoView.currentPosition
                mTvTimeControl.text = "" + getTimeString(VideoView.currentPosition.toLong())
            }
            if (VideoView.isPlaying) {
                sb_range_1.postDelayed(this, 100)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Only drags by the user seek; updates from onEverySecond come with fromUser false, so they do
     * not seek back into the player.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            Log.e("kkk...", "....progress....." + progress)
            VideoView.seekTo(progress)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // A fragment the system makes again comes through the default arguments; the video path
    // comes back from its saved state.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("videoUrl", videoUrl)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bundle?.getString("videoUrl")?.let { videoUrl = it }
        vlogger("Save&Share_Show")
        VideoView = view.findViewById(R.id.player)
        sb_range_1 = view.findViewById(R.id.sb_range_1)
        mTvTimeControl = view.findViewById<View>(R.id.mTvTimeControl) as TextView
        mTvDuration = view.findViewById<View>(R.id.mTvDuration) as TextView
        mImgControl = view.findViewById<View>(R.id.mImgControl) as ImageView
        player_video = view.findViewById(R.id.player_video)

        // With the starting true value this clears the flag and hides the overlay; the playback
        // start below sets the flag again when there is a path.
        if (isPlaying) {
            isPlaying = false
            mImgControl.visibility = View.GONE

        }

        Toast.makeText(activity, R.string.video_create, Toast.LENGTH_SHORT).show()

        // The overlay and the player area toggle in the same way. Resuming reposts onEverySecond
        // because the loop stopped when playback paused.
        mImgControl.setOnClickListener(View.OnClickListener() {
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
        })
        this.player_video.setOnClickListener(View.OnClickListener() {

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
        })

        // Without a path nothing plays, and neither the player listeners nor the seek bar listener
        // are registered.
        if (videoUrl != null) {
            Log.e("kkk...", ".............videoUrl.............$videoUrl")

            // Passing null MIME types lets the media scanner judge the file type itself; the
            // callback only logs the scanned path and URI.
            MediaScannerConnection.scanFile(
                activity, arrayOf(videoUrl), null
            ) { path, uri ->
                Log.i("ExternalStorage", "Scanned ......kkkkkkffff$path:")
                Log.i("ExternalStorage", "-> uri=$uri")
            }
            // start is called right after the path is set, before preparation finishes; onPrepared
            // calls startVideo once the player is ready.
            VideoView.setVideoPath(videoUrl)
            if (VideoView != null) {
                VideoView.start()
                isPlaying = true
            }
            VideoView.setOnCompletionListener(this)
            VideoView.setOnPreparedListener(this)
            VideoView.setOnErrorListener(this)
            sb_range_1.setOnSeekBarChangeListener(this)

        }


        initRecyclerView()
        initEvent()
        // nextInt(2) gives 0 or 1, so the dialog is possible on about half of the view creations.
        random = Random().nextInt(2) + 0
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        Log.e("kkk.....", ".....random........." + random)
        // The dialog needs all three: random is 0, the stored "rating" value is not 1, and
        // Splash_activity.rate_splash is false. Setting rate_splash before showing stops a second
        // dialog as long as that flag stays true.
        if (random == 0 && PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                "rating", 0
            )
            != 1 && !Splash_activity.rate_splash
        ) {
            Splash_activity.rate_splash = true
            val rateDialog = RateDialog(activity)
            rateDialog.show()
        }
    }

    /**
     * Leaves isPlaying alone; each caller clears it after the call.
     */
    fun pauseVideo() {
        mImgControl.visibility = View.VISIBLE
        VideoView.pause()
    }

    /**
     * Sends the video as video/mp4 with read permission under the given action, and starts the
     * activity only when some activity resolves the intent, so with no handler nothing happens.
     * Request code 0 is used.
     */
    fun shareInstagram(action: String?) {
        val parse = Uri.parse("file:///$videoUrl")
        val shareFileIntent = Intent(action)
        shareFileIntent.setDataAndType(parse, "video/mp4")
        shareFileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val currentActivity: Activity? = activity
        if (currentActivity != null) {
            val packageManager: PackageManager? = currentActivity.packageManager
            if (packageManager != null && packageManager.resolveActivity(shareFileIntent, 0) != null) {
                activity?.startActivityForResult(shareFileIntent, 0)
            }
        }
    }

    /**
     * Hands the context, the target package and the current path to SharePhotorUtils.
     */
    fun shareVideo(packageName: String?) {
        SharePhotorUtils.getInstance().shareVideoApplication(context, packageName, videoUrl)
    }

    /**
     * Changes neither isPlaying nor the overlay; onPrepared is its caller here.
     */
    fun startVideo() {
        VideoView.start()
    }
}
