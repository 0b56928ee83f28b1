/*
 * Runs the home screen: onCreate sets up full-screen mode, the ad SDKs, a progress dialog and an
 * exit bottom sheet that may carry a Google native ad, then loads HomeFragment and creates a
 * download folder. Back presses go through onBackPressedSupport to showInterstitialOrExit. If a
 * Facebook interstitial is loaded, it is shown after a timed progress dialog; otherwise
 * exitOrGoBack runs directly. Dismissing the interstitial also leads to exitOrGoBack. The
 * companion object exposes the screen height, download path, context and analytics loggers to
 * other classes, and these hold values only after onCreate has run.
 */
package com.priledor.videowithmusic.videomaker.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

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
import com.priledor.videowithmusic.videomaker.fragment.HomeFragment
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker
import com.priledor.videowithmusic.videomaker.utils.initCampaign
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.orhanobut.hawk.Hawk

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Most views and dialogs are lateinit fields assigned in onCreate, so any callback that reaches
 * them before that point throws UninitializedPropertyAccessException.
 */
class MainActivity_ : MainActivityEx() {


    /**
     * This is the root fragment. exitOrGoBack matches its class name to decide that a back press
     * means leaving the app.
     */
    lateinit var fragment :HomeFragment;

    /**
     * This is the exit bottom sheet. exitOrGoBack checks isInitialized before showing it, because
     * a back press could arrive before onCreate has built it.
     */
    lateinit var dialog: BottomSheetDialog
    val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()
    var mainVideoMaker: VideoMaker? = null


    //declare view s
    lateinit var adView1: LinearLayout
    /**
     * This holds the current Google native ad, so that a newly loaded ad can destroy the previous
     * one before taking its place.
     */
    private var unifiedNativeAds1: UnifiedNativeAd? = null
    lateinit var nativeAd1: NativeAd
    var isUnlockMate1 = false

    //progress_bar_ads

    lateinit var ads_load_dialog: android.app.Dialog

    //exite dialog

    lateinit var btnexit: TextView
    lateinit var exitno: TextView

    //full screan Google ads
    lateinit var lytTempBig1: FrameLayout

    /**
     * This is the Facebook native ad container inside the exit sheet. inflateAds1 adds its view
     * here.
     */
    lateinit var nativeAdLayout1: NativeAdLayout
    /**
     * This is the Google native ad container inside the exit sheet. loadGoogleNativeAds_main swaps
     * it in for lytTempBig1 once an ad arrives.
     */
    lateinit var fl_adplaceholder1: FrameLayout


    /**
     * setAds1 sizes this to one fifth of the screen height.
     */
    lateinit var space1: Space
    /**
     * onStart sets this to true and onStop sets it to false.
     */
    var isForeground = true

    lateinit var fb_inter: InterstitialAd
    /**
     * The worker thread in fb_ad_show_dialog counts this from 0 to 100 in steps of 5. The
     * interstitial-dismissed callback resets it to 0. If it stayed at 100, the next
     * fb_ad_show_dialog would skip its loop, and the loading dialog would never be dismissed.
     */
    var progress_num = 0
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * worker thread touch views on the main thread.
     */
    var handle: Handler = Handler()

    /**
     * The lazy delegate creates the listener on first use, which is the fb_interstitial call made
     * from onCreate when online.
     */
    val interstitialAdListener: InterstitialAdListener by lazy {
        object : InterstitialAdListener {
            override fun onInterstitialDisplayed(p0: Ad?) {
                Log.e("kkk...", "..................ad displayed............")

            }

            /**
             * Closing the interstitial resumes the back action that triggered it. The counter
             * reset lets a later fb_ad_show_dialog run its countdown again.
             */
            override fun onInterstitialDismissed(p0: Ad?) {
                Log.e("kkk...", "................ad dismissed..............")

                progress_num = 0
                exitOrGoBack()
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                Log.e("kkk...", "..............onError... ad failed to load............: " + p1!!.errorMessage)
            }

            override fun onAdLoaded(p0: Ad?) {
                Log.e("kkk...", ".............onAdLoaded.... ad is loaded and ready to be displayed!...........")

            }

            override fun onAdClicked(p0: Ad?) {
                Log.e("kkk...", " ...........ad clicked!.............")
            }

            override fun onLoggingImpression(p0: Ad?) {
                Log.e("kkk...", "................... ad impression logged!...............")

            }
        }
    }

    /**
     * In the shown code this is called once, from onCreate and only when connected.
     * showInterstitialOrExit later reads isAdLoaded() to pick its path.
     */
    private fun fb_interstitial() {
        Log.e("kkk...", "...................interstitialAd..............$fb_inter")

        fb_inter.loadAd(
            fb_inter.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }

    // Stops the finalizer watchdog daemon through reflection
    private fun fixErrorCancelCreateVideo() {
        // Any failure, such as the class or member not existing on the running runtime, is caught
        // and printed so that onCreate carries on.
        try {
            val daemonsClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            // The stop method is declared on the watchdog's superclass, so the lookup goes one
            // level up.
            val method = (daemonsClass.superclass as Class<*>).getDeclaredMethod("stop")
            method.isAccessible = true
            val field = daemonsClass.getDeclaredField("INSTANCE")
            field.isAccessible = true
            // INSTANCE is a static field, so get(null) reads it without an owning object.
            method.invoke(field.get(null))
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hawk is initialized once per process. The guard skips rebuilding it when the activity is
        // recreated.
        if (!Hawk.isBuilt()) Hawk.init(applicationContext).build()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        // thread...
        var stackTrace: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        // Frames 0 and 1 belong to the stack-trace call itself, so frames 2 to 4 are this onCreate
        // and its two callers.
        for (i in 2..4) {
            Log.d(">>>>>>>>>>>....thread..", i.toString() + " : " + stackTrace.get(i).toString())
        }

        setContentView(R.layout.activity_main_a)
        AdsClass.showAdmob(this)
        Log.d(">>>----", " google main activity oncreat mathod")


        // The companion's context and activity point at this instance. logEvent and exitOrGoBack
        // read them.
        context = this@MainActivity_
        activity = this@MainActivity_
        // The reminder opens this screen without the splash, which otherwise sets these preferences.
        Splash_activity.preference_check_isft = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE)

        //-------get height screan-------
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Three places use mheight / 5 as a height for ad media and spacing. For example, a 1920
        // px screen gives 384 px.
        mheight = displayMetrics.heightPixels
        //-----------------progress dialog declar
        ads_load_dialog = Dialog(this)

        ads_load_dialog.setContentView(R.layout.progress_dialog)
        ads_load_dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog cannot be cancelled, so the post made when the countdown reaches 100 is what
        // dismisses it.
        ads_load_dialog.setCancelable(false)

        // Built unconditionally because showInterstitialOrExit reads fb_inter.isAdLoaded() even
        // when offline at startup.
        fb_inter = InterstitialAd(this, AdsIdKey.fb_inter_exite);
        AudienceNetworkAds.initialize(this@MainActivity_)

        // Loaded only when online at creation. Otherwise no interstitial is ready, and back
        // presses go straight to exitOrGoBack.
        if (isConnected()) {
            Log.e("kkk..", "..........isConnected........")
            fb_interstitial();

        }


        //custumedilog
        dialog = BottomSheetDialog(context)

        Log.e("kkk...", "......dialog.........$dialog")
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val sheetView: View = layoutInflater.inflate(R.layout.exit_dialog_alerl, null)
        dialog.setContentView(sheetView)

        // The !! throws at startup if the exit layout lacks either view.
        btnexit = dialog.findViewById<TextView>(R.id.btnexit)!!
        exitno = dialog.findViewById<TextView>(R.id.exitno)!!

        //exit native ads
        lytTempBig1 = sheetView.findViewById<FrameLayout>(R.id.lytTempBig1)
        space1 = sheetView.findViewById<android.widget.Space>(R.id.space1)
        nativeAdLayout1 = sheetView.findViewById<NativeAdLayout>(R.id.native_ad_container1)
        fl_adplaceholder1 = sheetView.findViewById<FrameLayout>(R.id.fl_adplaceholder1)

        // This must run after space1, lytTempBig1, fl_adplaceholder1 and mheight are assigned,
        // since setAds1 and the ad callbacks use all of them.
        setAds1()

        dialog.setCancelable(true)
        btnexit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The sheet is dismissed before finish() so that its window does not outlive the
                // activity.
                dialog.dismiss()
                finish()

            }
        })

        exitno.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog.dismiss()
            }
        })


        firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity_)

        //for campign report
        initCampaign();

        init()

        var path = ArrayList<String>()
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200623_232641.jpg")
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200625_125320.jpg")
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200625_125436.jpg")
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200625_125517.jpg")
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200625_125419.jpg")
        path.add("/storage/emulated/0/Pictures/Zalo/IMG_20200625_125441.jpg")

        // exitOrGoBack treats the back press as "exit" while the top fragment's class name contains
        // "HomeFragment", as this one's does.
        fragment = HomeFragment();
        loadRootFragment(R.id.mainContainer,fragment);

        fixErrorCancelCreateVideo()

        //.....................create folder Download
        val myExternalFile: File = File(
            Environment.getExternalStorageDirectory()
                .toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + resources.getString(R.string.app_name)
        )


        // mkdirs also creates any missing parent folders. Its result is not checked.
        if (!myExternalFile.exists()) {
            myExternalFile.mkdirs()

        }
        // This path is built the same way as myExternalFile and is stored even if the folder could
        // not be created.
        Download_path = Environment.getExternalStorageDirectory()
            .toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + resources.getString(R.string.app_name)

        Log.e("kkkk...", "........Download_path..........." + Download_path)

    }


    override fun doneAllSetupIAP() {
        super.doneAllSetupIAP()
        // Sets the inherited isDone flag after the parent's setup callback. Once it is true, it
        // stays true.
        if (!isDone) {
            isDone = true
        }
    }


    /**
     * Loads a Facebook native ad into the exit sheet. On error, both containers are hidden. On
     * success, the container is shown and the ad is inflated.
     */
    private fun loadFBNativeAds_main() {

        nativeAd1 = NativeAd(this@MainActivity_, AdsIdKey.fb_native_exite)
        nativeAd1.loadAd();
        nativeAd1.setAdListener(object : NativeAdListener {

            override fun onLoggingImpression(p0: Ad?) {

            }

            override fun onMediaDownloaded(p0: Ad?) {
                //ad downloaded

            }

            override fun onAdClicked(p0: Ad?) {
                //ad click

            }

            override fun onError(p0: Ad?, p1: AdError?) {
                lytTempBig1.visibility = View.GONE
                nativeAdLayout1.visibility = View.GONE
            }

            override fun onAdLoaded(p0: Ad?) {
                //ad loaded
                nativeAdLayout1.visibility = View.VISIBLE

                // Ignores load events for any ad other than the one stored in nativeAd1.
                if (nativeAd1 == null || nativeAd1 !== p0) {
                    return;
                }
                inflateAds1(nativeAd1);
            }

        })
    }

    /**
     * Builds the Facebook native ad view and registers it for clicks. unregisterView first
     * releases any views the ad was bound to. The new view is appended to nativeAdLayout1 without
     * clearing earlier children.
     */
    private fun inflateAds1(ad: NativeAd) {

        ad.unregisterView()
        val inflater: LayoutInflater? = LayoutInflater.from(this@MainActivity_);
        adView1 = inflater!!.inflate(R.layout.ads_native_fb, nativeAdLayout1, false) as LinearLayout
        nativeAdLayout1.addView(adView1);

        val adChoicesContainer: LinearLayout = adView1.findViewById(R.id.ad_choices_container)
        // The AdOptionsView goes at index 0 of a container that has just been emptied, so only one
        // options view is present.
        val adChoicesView = AdOptionsView(this@MainActivity_, ad, nativeAdLayout1)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adChoicesView, 0)

        val adIconView: AdIconView = adView1.findViewById(R.id.native_ad_icon)
        val adTitle: TextView = adView1.findViewById(R.id.native_ad_title)
        val adMedia: MediaView = adView1.findViewById(R.id.native_ad_media)
        val adSocialContext: TextView = adView1.findViewById(R.id.native_ad_social_context)
        val adBody: TextView = adView1.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView1.findViewById(R.id.native_ad_sponsored_label)
        val adCallToAction: Button = adView1.findViewById(R.id.native_ad_call_to_action)

        val wl:ViewGroup.LayoutParams =  adMedia.layoutParams
        // The media view height is one fifth of the screen height, the same rule used for space1.
        wl.height = mheight/5
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT
        adMedia.layoutParams = wl

        adTitle.setText(ad.advertiserName)
        adBody.setText(ad.adBodyText)
        adSocialContext.setText(ad.adSocialContext)
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        adCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        adCallToAction.setText(ad.adCallToAction)
        sponsoredLabel.setText(ad.sponsoredTranslation)

        // Only the title and the call-to-action button respond to clicks. The media and icon are
        // passed separately.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(adTitle)
        clickableViews.add(adCallToAction)

        ad.registerViewForInteraction(
            adView1,
            adMedia,
            adIconView,
            clickableViews
        );

    }


    /**
     * Requests one Google native ad for the exit sheet. On success, the ad replaces the
     * placeholder's contents. On failure, both the placeholder and lytTempBig1 are hidden.
     */
    private fun loadGoogleNativeAds_main() {
        val builder: AdLoader.Builder =
            AdLoader.Builder(this@MainActivity_, AdsIdKey.google_native_exite);

        builder.forUnifiedNativeAd { unifiedNativeAds ->
            if (unifiedNativeAds1 != null) {
                unifiedNativeAds1!!.destroy();
            }
            unifiedNativeAds1 = unifiedNativeAds;
            // The first ad to arrive makes the placeholder visible and hides lytTempBig1. Later
            // ads leave visibility as it is.
            if(fl_adplaceholder1.visibility == View.GONE){
                fl_adplaceholder1.visibility = View.VISIBLE
                lytTempBig1.visibility = View.GONE
            }

            val unifiedNativeAdView: UnifiedNativeAdView = layoutInflater
                .inflate(R.layout.ads_native_google, null) as UnifiedNativeAdView
            populateUnifiedNativeAdsView1(unifiedNativeAds1!!, unifiedNativeAdView)
            // The placeholder is cleared first, so it holds one ad view at a time.
            fl_adplaceholder1.removeAllViews();
            fl_adplaceholder1.addView(unifiedNativeAdView);
        }

        val adLoader: AdLoader =
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: Int) {

                    lytTempBig1.visibility = View.GONE
                    fl_adplaceholder1.visibility = View.GONE
                }
            }).build();

        adLoader.loadAd(AdRequest.Builder().build());

    }

    /**
     * Binds the ad's assets to the Google ad view. Every asset view is assigned before setNativeAd
     * at the end, which attaches the ad to the views already set.
     */
    private fun populateUnifiedNativeAdsView1(unifiedNativeAds1: UnifiedNativeAd, unifiedNativeAdView: UnifiedNativeAdView) {
        unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById<View>(R.id.ad_app_icon)
        unifiedNativeAdView.headlineView =unifiedNativeAdView.findViewById<View>(R.id.ad_headline)
        unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById<View>(R.id.ad_body)

        val mediaView = unifiedNativeAdView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        val wl:ViewGroup.LayoutParams =  mediaView.layoutParams
        wl.height = mheight/5
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT
        mediaView.layoutParams = wl

        unifiedNativeAdView.mediaView = mediaView;
        unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById<View>(R.id.ad_call_to_action)

        // A missing icon collapses its view with GONE. A missing body or call to action uses
        // INVISIBLE, so those keep their space.
        if (unifiedNativeAds1.icon == null) {
            unifiedNativeAdView.iconView.visibility = View.GONE
        } else {
            (unifiedNativeAdView.iconView as ImageView).setImageDrawable(
                unifiedNativeAds1.icon!!
                    .drawable
            )
            unifiedNativeAdView.iconView.visibility = View.VISIBLE
        }
        (unifiedNativeAdView.headlineView as TextView).setText(unifiedNativeAds1.headline)
        if (unifiedNativeAds1.body == null) {
            unifiedNativeAdView.bodyView.visibility = View.INVISIBLE
        } else {
            unifiedNativeAdView.bodyView.visibility = View.VISIBLE
            (unifiedNativeAdView.bodyView as TextView).setText(unifiedNativeAds1.body)
        }

        if (unifiedNativeAds1.callToAction == null) {
            unifiedNativeAdView.callToActionView.visibility = View.INVISIBLE
        } else {
            unifiedNativeAdView.callToActionView.visibility = View.VISIBLE
            (unifiedNativeAdView.callToActionView as Button).setText(
                unifiedNativeAds1.callToAction
            )
        }

        unifiedNativeAdView.setNativeAd(unifiedNativeAds1)
    }

    /**
     * On the home fragment, this shows a toast and opens the exit sheet after 3000 ms. On any
     * other fragment, it falls back to the parent back handling.
     */
    private fun exitOrGoBack() {

        // The class string looks like "class <package>.HomeFragment". The contains check therefore
        // matches any class whose name includes HomeFragment.
        if(getTopFragment().javaClass.toString().contains("HomeFragment")){
            if (this@MainActivity_::dialog.isInitialized) {
                Toast.makeText(
                    applicationContext,
                    "Plese Wait Loading Ads... ",
                    Toast.LENGTH_LONG
                ).show()
                Log.d(">>>----", " exite google inter  main activity")
                AdsClass.showAdmob(activity!!)
                var handler = Handler()

                val runnable = object : Runnable {
                    override fun run() {
                        Log.d("Handler", "Running Handler")
                        // An earlier back press's sheet may have confirmed exit meanwhile.
                        if (!isFinishing) dialog.show()
                    }
                }
                // Each back press on the home fragment posts its own runnable, so several quick
                // presses show the sheet several times.
                handler.postDelayed(runnable, 3000)
            }
        }else{
            super.onBackPressedSupport()
        }

    }


    /**
     * Sizes the spacer and, only when online, shows lytTempBig1 and requests the Google native ad.
     * Offline, the spacer area is hidden.
     */
    private fun setAds1() {
        Log.e("kkk...", ".......................space....................." + space1)


        var wl:ViewGroup.LayoutParams =  space1.layoutParams
        wl.height = mheight/5
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT
        space1.layoutParams = wl

        if (isConnected()) {
            lytTempBig1.visibility = View.VISIBLE
            loadGoogleNativeAds_main()
        } else {
            lytTempBig1.visibility = View.GONE
        }

    }

    /**
     * Returns true only when there is an active network that is both available and connected. A
     * null network info or any exception, such as a missing permission, gives false.
     */
    fun isConnected(): Boolean {
        var state = false

        try {
            val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connMgr.activeNetworkInfo

            if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected) {
                state = true
            }
        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message ?: "Connectivity Exception")
        }


        return state

    }

    override fun onBackPressedSupport() {
        Log.e("kkk...", "...........onBackPressedSupport........ ::: "+ getTopFragment().supportDelegate)
        Log.e("kkk...", "...........onBackPressedSupport........ ::: "+ getTopFragment().fragmentAnimator)
        Log.e("kkk...", "...........onBackPressedSupport........ ::: "+ getTopFragment().javaClass)
        // All three log lines call getTopFragment(), so a back press with no fragment on the stack
        // depends on what the parent returns there.
        showInterstitialOrExit()
    }
    /**
     * There are three outcomes: online with a loaded interstitial shows the progress dialog and
     * then the ad; online without one, or offline, goes straight to exitOrGoBack.
     */
    fun showInterstitialOrExit() {

        if (isConnected()) {

            Log.e(">>>>kkk....", "...........nextActivity_ads.......... " + fb_inter.isAdLoaded())

            if (fb_inter != null && fb_inter.isAdLoaded()) {

                Log.e(
                    ">>>>kkk....",
                    "...........interstitialAd....if...... " + fb_inter.isAdLoaded()
                )

                fb_ad_show_dialog()

            }
            else {
                Log.e(">>>>kkk....", ".........else..ins....................")
                exitOrGoBack()


            }
        } else {
            Log.e(">>>>kkk....", "......................nextActivity...........")
            exitOrGoBack()
        }
    }

    /**
     * Shows the non-cancellable dialog, then a background thread steps progress_num by 5 every 100
     * ms. Twenty steps take about 2 seconds to reach 100, and only the post carrying 100 dismisses
     * the dialog and shows the ad.
     */
    fun fb_ad_show_dialog() {


        ads_load_dialog.show()
        Log.e("kkk...", ".............fb_load_dialog......")
        val runnable = Runnable {
            while (progress_num < 100) {
                progress_num += 5

                Log.e("kkk...", ".............progress_num...... ::: " + progress_num)
                // The value is copied because progress_num keeps changing on the worker thread
                // before the posted block runs.
                val num = progress_num
                handle.post {
                    // Posts run on the main thread. The dialog is dismissed and the ad shown by
                    // the one post made when progress_num reached 100.
                    if (num == 100) {
                        Log.e("kkk...", "...................progress_num......" + progress_num)
                        ads_load_dialog.dismiss()
                        if (fb_inter != null) {
                            fb_inter.show()
                        }
                    }
                }
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

        }

        Thread(runnable).start()
    }


    override fun onStart() {
        super.onStart()
        isForeground = true
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    companion object {
        @JvmField
        var Download_path: String? = null
        lateinit var context: Context
        lateinit var activity: MainActivity_
        lateinit var firebaseAnalytics: FirebaseAnalytics


        /**
         * This logger is created on first use by getLog, separately from firebaseAnalytics.
         */
        var logger: FirebaseAnalytics? = null
        @JvmField
        var mheight: Int = 0

        /**
         * This reads the lateinit context, so it throws if called before any MainActivity_
         * onCreate.
         */
        private fun getLog(): FirebaseAnalytics? {
            if (logger == null) {
                logger = FirebaseAnalytics.getInstance(context)
            }
            return logger
        }

        /**
         * Logs the event with an empty Bundle. The three-argument overload puts a single string
         * parameter in the Bundle instead.
         */
        fun logEvent(eventName: String) {
            val log = getLog()
            if (log != null) {
                log.logEvent(eventName, Bundle())
            }
        }

        /**
         * This uses firebaseAnalytics, which onCreate assigns. Calling it earlier throws
         * UninitializedPropertyAccessException.
         */
        fun vlogger(event: String) {
            firebaseAnalytics.logEvent(event, null);
        }

        fun logEvent(eventName: String, key: String, content: String) {
            val bundle = Bundle()
            bundle.putString(key, content)
            val log =
                getLog()
            if (log != null) {
                log.logEvent(eventName, bundle)
            }
        }

    }

    /**
     * This member overrides the companion's vlogger for calls made on an instance. It reassigns
     * the shared firebaseAnalytics from this activity and logs with an empty Bundle, whereas the
     * companion version passes null.
     */
    fun vlogger(text: String) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity_)
        firebaseAnalytics!!.logEvent(text, Bundle())


    }
}
