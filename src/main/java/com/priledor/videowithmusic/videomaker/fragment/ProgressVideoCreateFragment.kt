/*
 * Runs the render screen. onCreateView builds the layout and starts native ad loading.
 * onEnterAnimationEnd takes the shared VideoMaker from MainActivity_, schedules the render work
 * and wires the cancel button. Results arrive through the ServiceListener callbacks
 * (renderProgress, renderSuccess, renderFailed) and through onFinishEncoder, and
 * RenderSuccessRunnable and RenderFailedRunnable finish them on the UI thread. isRenderSuccess and
 * videoPath keep a finished render across a pause, so onResume can navigate when the success came
 * while the activity was in the background. Both result callbacks release the LocalService binding
 * made in startMyService.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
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
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.priledor.videowithmusic.videomaker.AdsClass
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.imagetovideo.OnFinishEncoderListener
import com.priledor.videowithmusic.videomaker.imagetovideo.TimeUtils
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.interfaces.ServiceListener
import com.priledor.videowithmusic.videomaker.java.ConfirmDialog
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog
import com.priledor.videowithmusic.videomaker.utils.LocalService
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.orhanobut.hawk.Hawk

import java.util.ArrayList

import me.itangqi.waveloadingview.WaveLoadingView

/**
 * Screen shown while a video renders. It drives the wave progress view, receives encoder and
 * service callbacks, and moves on to SaveFragment when rendering succeeds. The constructor flags
 * are passed through to the video maker and to SaveFragment.
 */
class ProgressVideoCreateFragment(
        var isMusic: Boolean = false,
        var mHasTrimAudio: Boolean = false,
        var mHasLoopAudio: Boolean = false,
        var isAudioVideo: Boolean = false,
        var isMusicLonger: Boolean = false
) : MySupportFragment(), OnFinishEncoderListener, ServiceListener {
    /**
     * Set to the hosting activity in renderSuccess, just before the service is unbound.
     */
    var activity_: FragmentActivity? = null
    var adView: LinearLayout? = null
    var nativeAd: NativeAd? = null
    var unifiedNativeAds: UnifiedNativeAd? = null
    var startTime: Long = 0
    /**
     * True from renderSuccess until RenderSuccessRunnable or onResume uses the success. Both clear
     * it before calling nextAction, so each success navigates at most once.
     */
    var isRenderSuccess = false
    var threadCreateVideo: Thread? = null
    lateinit var mService: LocalService
    lateinit var fl_adplaceholder: FrameLayout
    lateinit var lytTempBig: FrameLayout
    var lytTempBig1: FrameLayout? = null
    /**
     * Reset to false on every onResume.
     */
    var isStop = false
    /**
     * Last progress text shown in the wave view, such as "42%". It stays null until the first
     * progress value within 0..100 arrives.
     */
    var prg: String? = null

    /**
     * Both branches scan the output file so it appears in the media store, then open SaveFragment.
     * Non-premium users also log the maker's text tracking, but only for slideshows (not music).
     */
    fun nextAction(str: String) {
        Log.e("kkk...", "..............str.........." + str)
        if (!AppConst_class.isPREMIUM) {
            var textTracking: String? = null
            if (!isMusic) {
                if (mVideoMaker != null) {
                    textTracking = mVideoMaker!!.getTextTracking()
                }
                // Logged only when the maker exists and returns non-null tracking text.
                textTracking?.let { vlogger("Slideshow", "Content_Check", it) }
            }
            // When isSafe() is false, nothing happens in either branch. Callers have already
            // cleared isRenderSuccess, so onResume does not retry this success.
            if (isSafe()) {
                MediaScannerConnection.scanFile(activity, arrayOf(str), null) { path, uri ->
                    Log.i("ExternalStorage", "Scanned kkkkkk$path:")
                    Log.i("ExternalStorage", "-> uri=$uri")
                }
                start(SaveFragment(isMusic, str,false))
            }
        }
        else
            {
                if (isSafe()) {
                    MediaScannerConnection.scanFile(activity, arrayOf(str), null) { path, uri ->
                        Log.i("ExternalStorage", "Scanned kkkkkkffff$path:")
                        Log.i("ExternalStorage", "-> uri=$uri")
                    }
                    start(SaveFragment(isMusic, str,false))
                }
        }
    }

    fun showPopupExit() {
        // The first lambda handles "no" and does nothing, so the render keeps running. The
        // trailing lambda handles "yes".
        ConfirmDialog.getInstance().showDialogConfirmCancelFalse(activity,
                R.string.do_you_want_cancel,
                R.string.no,
                R.string.yes,
                {}) {
            vlogger("Render_cancel")
            if (mVideoMaker != null) {
                // The finish listener is detached before cancel, so the maker no longer holds this
                // fragment as its listener when the screen is popped.
                mVideoMaker!!.setOnFinishEncoderListener(null)
                mVideoMaker!!.cancel()
            }
            pop()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press, so leaving this screen always goes through the
        // confirmation dialog.
        showPopupExit()
        return true
    }

    lateinit var space: Space
    lateinit var space1: Space
    lateinit var nativeAdLayout: NativeAdLayout


    private fun inflateAds(ad: NativeAd) {

        // Unregister last ad
        ad.unregisterView()

        val inflater = LayoutInflater.from(activity)

        adView = inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = adView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, ad, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView!!.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView!!.findViewById<MediaView>(R.id.native_ad_media)
        val adViewLayoutParams_adViewMedia = nativeAdMedia.getLayoutParams()
        adViewLayoutParams_adViewMedia.height = MainActivity_.mheight / 5
        adViewLayoutParams_adViewMedia.width = -1
        nativeAdMedia.setLayoutParams(adViewLayoutParams_adViewMedia)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.setText(ad.advertiserName)
        nativeAdBody.setText(ad.adBodyText)
        nativeAdSocialContext.setText(ad.adSocialContext)
        nativeAdCallToAction.setVisibility(if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
        nativeAdCallToAction.setText(ad.adCallToAction)
        sponsoredLabel.setText(ad.sponsoredTranslation)

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_progress_videocreate, container, false)
        // Makes the host activity's window background transparent while this screen is shown.
        activity!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        AdsClass.showAdmob(MainActivity_.activity)

        Log.d(">>>>","inter google download progress open ads")

        Log.e("kkk...", "...........prg........" + prg)

        // These lookups must come before setAds. setAds reads the lateinit space, lytTempBig and
        // fl_adplaceholder, and it would throw if any of them were unassigned.
        lytTempBig = mView!!.findViewById(R.id.lytTempBig)
        space = mView!!.findViewById(R.id.space);
        nativeAdLayout = mView!!.findViewById(R.id.native_ad_container);
        fl_adplaceholder = mView!!.findViewById(R.id.fl_adplaceholder)
        setAds()
        // The wave is drawn as a white-bordered circle with a 3000 ms animation. renderProgress
        // sets its title and level later.
        mWaveLoadingView = mView!!.findViewById(R.id.waveLoadingView)
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE)
        mWaveLoadingView.setCenterTitleColor(Color.WHITE)
        mWaveLoadingView.setBottomTitleSize(14f)
        mWaveLoadingView.setAmplitudeRatio(60)
        mWaveLoadingView.setWaveColor(resources.getColor(R.color.txt_back_color))
        mWaveLoadingView.setBorderColor(resources.getColor(R.color.white))
        mWaveLoadingView.setTopTitleStrokeColor(Color.WHITE)
        mWaveLoadingView.setAnimDuration(3000)

        mWaveLoadingView.pauseAnimation()

        mWaveLoadingView.resumeAnimation()

        mWaveLoadingView.cancelAnimation()

        // Of the four animation calls, startAnimation runs last, so the wave is animating when the
        // view is returned.
        mWaveLoadingView.startAnimation()

        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed layout; mView stays null until the next
        // onCreateView.
        mView = null
    }

    /**
     * onFinishEncoder clears this handler after removing all of its pending callbacks and
     * messages.
     */
    var mMakeVideoHandler: Handler? = null

    lateinit var mWaveLoadingView: WaveLoadingView

    /**
     * Taken from MainActivity_.mainVideoMaker in onEnterAnimationEnd. It is null before that, and
     * each use here checks for null.
     */
    var mVideoMaker: VideoMaker? = null
    var mView: View? = null

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The cast requires the host to be MainActivity_; any other host throws ClassCastException
        // here.
        mVideoMaker = (activity as MainActivity_).mainVideoMaker

        // Rendering starts one second after the enter animation ends, not during it, in LocalService.
        PhotorThread.getInstance().runUIDelay(StartRenderServiceWork(this), 1000)
        val btnCancel = view!!.findViewById<ImageView>(R.id.btn_cancel_render)
        // The cancel button opens the same confirmation as the back key.
        btnCancel.setOnClickListener(View.OnClickListener { showPopupExit() })
        initView()
    }

    private fun initView() {
        // Quality is read from Hawk under BottomFragment.KEY_QUALITY, and defaults to 1080 when
        // nothing is stored.
        mVideoMaker?.setQuality(Hawk.get(BottomFragment.KEY_QUALITY, 1080))
        val txtA = view!!.findViewById<View>(R.id.txtA) as TextView
        txtA.text = "Video_" + TimeUtils.parseTimeStampToString(System.currentTimeMillis()) + ".mp4"
    }

    override fun onFinishEncoder(file: String?) {
        // Pending progress messages are dropped first, so nothing more from this render is handled
        // after it ends.
        if (mMakeVideoHandler != null) {
            mMakeVideoHandler!!.removeCallbacksAndMessages(null)
            mMakeVideoHandler = null
        }
        // A null file means the encoder produced no output, and it is handled the same way as a
        // failed render.
        if (file == null) {
            renderFailed()
            return
        }
        if (context != null) {
            PhotorTool.scanFile(context, file)
        }
        (activity as MainActivity_).isForeground
        isSafe()
    }

    override fun onResume() {
        super.onResume()
        isStop = false
        // Picks up a success that renderSuccess could not finish because the activity was not in
        // the foreground. For example, renderSuccess sets the flag and videoPath while the app is
        // hidden; on return, this branch clears the flag, hides any dialog and calls
        // nextAction(videoPath). videoPath stays "" until renderSuccess sets it.
        if (isRenderSuccess && videoPath != "") {
            isRenderSuccess = false
            ConfirmDialog.getInstance().hideDialogConfirm()
            nextAction(videoPath)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vlogger("Render_show")
    }

    /**
     * Passed to bindService in startMyService and to unbindService in both renderSuccess and
     * renderFailed.
     */
    var connection = RenderServiceConnection(this)
    var videoPath = ""

    @SuppressLint("WrongConstant")
    fun startMyService() {
        // Without a context the fragment is detached, so the service is neither started nor bound.
        if (context == null) return
        val serviceIntent = Intent(context!!, LocalService::class.java)
        // Because the service is started as well as bound, it keeps running after a result
        // callback unbinds it, until it is stopped.
        activity?.startService(serviceIntent)
        activity?.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun renderVideo() {
        VideoLog.d("renderVideo")
        if (mVideoMaker != null) {
            mVideoMaker!!.setOnFinishEncoderListener(this)
            mMakeVideoHandler = MakeVideoProgressHandler(this)
            if (mVideoMaker != null) {
                mVideoMaker!!.setContext(context!!)
            }
            if (isAudioVideo) {
                mVideoMaker?.editAudio(mHasTrimAudio, mHasLoopAudio)
            }
            threadCreateVideo = Thread(
                    Runnable {
                        mVideoMaker!!.processVideo(context!!, videoPath, mMakeVideoHandler)
                    })
            threadCreateVideo!!.start()
        }
    }

    override fun renderFailed() {
        vlogger("Render_failed")
        // As in renderSuccess, unbinding a service this fragment did not bind is swallowed.
        try {
            if (activity != null) activity!!.unbindService(connection)
        } catch (e: Exception) {
        }
        // Posted with runOnUiThread, so the toast and pop run on the main thread whichever thread
        // reports the failure. With no activity, only the log entry is made.
        if (activity != null) activity!!.runOnUiThread(RenderFailedRunnable(this))
    }

    override fun renderProgress(progress: Int) {
        // This block runs once per fragment instance, on the first progress callback, because
        // isFirst stays true afterwards.
        if (!isFirst) {
            isFirst = true

            val curr = System.currentTimeMillis()
            // Elapsed milliseconds are divided by 10 and then split by 60. A t_start of 130 gives
            // min 2 and second 10, which takes the min >= 1 branch.
            val t_start = (curr - startTime) / 10

            val min = t_start / 60
            val second = t_start % 60

            if (min >= 1) {
                val str_min = getString(R.string.minutes)
                val str_second = getString(R.string.second)
            } else {
                val str_second = getString(R.string.second)
            }
        }

        // Values outside 0..100 are ignored, so -1 or 101 leave the title and wave level
        // unchanged.
        if (progress >= 0 && progress <= 100) {
            prg = "$progress%"
            Log.e("kkk...", "...........prg...111....." + prg)
            mWaveLoadingView.setCenterTitle("$progress%")
            mWaveLoadingView.setProgressValue(progress)
        }
    }

    /**
     * Guards the one-time block at the top of renderProgress.
     */
    var isFirst = false

    override fun renderSuccess(path: String) {
        vlogger("Render_success")
        try {
            activity_ = activity
            activity?.unbindService(connection)
        } catch (e: Exception) {
        }
        // The flag is set before the foreground check. If the UI step below is skipped, onResume
        // can still complete the navigation.
        isRenderSuccess = true
        if (context != null) {
            // Registers the new file with the media store.
            PhotorTool.scanFile(context, path)
        }
        videoPath = path

        // When isForeground is false or isSafe() fails, nothing is posted here, and navigation
        // waits for onResume.
        val isShowAD: Boolean = (activity as MainActivity_).isForeground
        if (isSafe() && isShowAD) {
            activity?.runOnUiThread(RenderSuccessRunnable(this, path))
        }
    }

    /**
     * Returns true only when an active network exists that is both available and connected. A null
     * activity (activity!!) or any other exception ends in the catch and yields false.
     */
    fun isConnected(): Boolean {
        try {
            val cm = activity!!
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return if (netInfo != null && netInfo.isAvailable && netInfo.isConnected) {
                true
            } else false
        } catch (ex: java.lang.Exception) {
            Log.e("Connectivity Exception", ex.message)
        }
        return false
    }

    var isCancel = false

    private fun setAds() {
        Log.e("kkk...", "......................." + "space.....................${space}")
        // The space is sized to a fifth of MainActivity_.mheight at full width (-1 is
        // MATCH_PARENT). For example, a mheight of 1920 gives a 384-pixel space.
        val adViewLayoutParams_adViewImageBackground = space.getLayoutParams()
        adViewLayoutParams_adViewImageBackground.height = MainActivity_.mheight / 5
        adViewLayoutParams_adViewImageBackground.width = -1
        space.setLayoutParams(adViewLayoutParams_adViewImageBackground)

        // When offline, the placeholder is hidden and no ad is requested.
        if (isConnected()) {
            lytTempBig.visibility = View.VISIBLE
            loadGoogleNativeAds()
        } else lytTempBig.visibility = View.GONE
    }

    private fun loadGoogleNativeAds() {

        val builder = AdLoader.Builder(activity, AdsIdKey.google_native)
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            if (unifiedNativeAds != null) {
                unifiedNativeAds!!.destroy()
            }

            unifiedNativeAds = unifiedNativeAd

            // The first loaded ad swaps the lytTempBig placeholder for the ad container. Later
            // loads find the container already visible and only replace its content.
            if (fl_adplaceholder.getVisibility() === View.GONE) {
                fl_adplaceholder.setVisibility(View.VISIBLE)
                lytTempBig.setVisibility(View.GONE)
            }

            // Inflated without a parent, then populated, then it replaces whatever the container
            // held.
            val adView = layoutInflater
                    .inflate(R.layout.ads_native_google, null) as UnifiedNativeAdView

            populateUnifiedNativeAdsView(unifiedNativeAd, adView)
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            // A failed load hides both the placeholder and the ad container.
            override fun onAdFailedToLoad(p0: Int) {
                lytTempBig.visibility = View.GONE
                fl_adplaceholder.visibility = View.GONE
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun populateUnifiedNativeAdsView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {

        // Asset views must be registered on adView before setNativeAd is called at the end.
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        val  coverView=adView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media);
        // Media height is a fifth of MainActivity_.mheight at full width, matching the space sized
        // in setAds.
        val adViewLayoutParams_adViewImageBackground = coverView.getLayoutParams()
        adViewLayoutParams_adViewImageBackground.height = MainActivity_.mheight / 5
        adViewLayoutParams_adViewImageBackground.width = -1
        coverView.setLayoutParams(adViewLayoutParams_adViewImageBackground)
        adView.mediaView = coverView;
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        // A missing icon removes its space (GONE). A missing body or call-to-action is only hidden
        // (INVISIBLE), which keeps the layout's spacing.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        (adView.headlineView as TextView).text = nativeAd.headline

        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd)
    }

    private fun loadFBNativeAds() {
        nativeAd = NativeAd(activity, AdsIdKey.fb_native)
        nativeAd!!.loadAd()

        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(p0: Ad?) {

            }

            override fun onError(ad: Ad, error: AdError) {
                lytTempBig.setVisibility(View.GONE)

                nativeAdLayout!!.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                nativeAdLayout!!.visibility = View.VISIBLE
                if (nativeAd == null || nativeAd !== ad) {
                    return
                } else {
                    // Inflate Native Ad into Container
                    inflateAds(nativeAd!!)
                }
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })
    }

}
