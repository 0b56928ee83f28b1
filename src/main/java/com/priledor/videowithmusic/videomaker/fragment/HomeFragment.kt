/*
 * Drives the home screen: it wires the home tiles to navigation, fills two native ad slots (one on
 * the screen, one inside an exit bottom sheet) and puts full-screen interstitial ads in front of
 * navigation. onCreate fetches activity-scoped view models, onCreateView binds the ad slots and
 * builds the interstitials and dialogs, and onViewCreated attaches the tile listeners. A tile
 * click sets bun_click and calls nextActivity_ads(); with a loaded Facebook interstitial,
 * fb_ad_dialog() shows a timed progress dialog and then the ad, whose dismiss callback calls
 * nextActivity(). progress_num is shared by both progress loops and must be 0 before either can
 * run again.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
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
import android.widget.Space
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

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
import com.priledor.videowithmusic.videomaker.common.MyAllData
import com.priledor.videowithmusic.videomaker.dialog.DialogRandomThemeDetail
import com.priledor.videowithmusic.videomaker.fragment.mycreation.VideoSaveFrag
import com.priledor.videowithmusic.videomaker.utils.ViewUtils
import com.priledor.videowithmusic.videomaker.viewmodel.GifThemeViewModel
import com.priledor.videowithmusic.videomaker.viewmodel.GifTransitionViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.util.ArrayList

/**
 * Fields ending in 1 belong to the exit bottom sheet; their counterparts without the suffix belong
 * to the home layout.
 */
class HomeFragment : MySupportFragment() {
    /**
     * Download folder named after the app, set and created if absent in onCreateView.
     */
    var file: File? = null
    lateinit var dialog: BottomSheetDialog
    lateinit var btnexit: TextView
    lateinit var exitno: TextView
    lateinit var adView: LinearLayout
    lateinit var adView1: LinearLayout
    lateinit var musicPhotoTile: LinearLayout
    lateinit var slideShowTile: LinearLayout
    lateinit var savedVideosTile: RelativeLayout
    var nativeAd: NativeAd? = null  //     for facebook
    var nativeAd1: NativeAd? = null
    var nativeAdLayout: NativeAdLayout? = null
    lateinit var lytTempBig: FrameLayout
    lateinit var lytTempBig1: FrameLayout
    lateinit var nativeAdLayout1: NativeAdLayout
    lateinit var space: Space
    lateinit var space1: Space
    lateinit var fl_adplaceholder: FrameLayout
    var unifiedNativeAds: UnifiedNativeAd? = null
    var unifiedNativeAds1: UnifiedNativeAd? = null
    lateinit var fl_adplaceholder1: FrameLayout
    var bcontext: Context? = null
    lateinit var ads_load_dialog: Dialog
    lateinit var fb_inter: InterstitialAd
    lateinit var google_inter: com.google.android.gms.ads.InterstitialAd
    lateinit var interstitialAdListener: InterstitialAdListener
    lateinit var dialogGif: DialogRandomThemeDetail
    lateinit var gifThemViewModel: GifThemeViewModel
    lateinit var gifTransitionViewModel: GifTransitionViewModel
    /**
     * Step counter for the progress dialogs, shared by fb_ad_dialog() and google_ad_dialog(). Each
     * loop runs only while it is below 100, so the ad-closed callbacks reset it to 0; without that
     * reset the next non-cancelable dialog would never be dismissed.
     */
    var progress_num = 0
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. The progress threads post through it because dismissing a dialog
     * and showing an ad must happen on the UI thread.
     */
    var handle = Handler()
    /**
     * Chooses the destination in nextActivity(): 1 opens BackgroundFragment, any other value opens
     * VideoSaveFrag.
     */
    var bun_click = 0
    /**
     * Both view models come from the activity's ViewModelProvider, so other fragments of the same
     * activity that request them get the same instances. The cast to FragmentActivity needs the
     * fragment to be attached, which holds in onCreate.
     */
    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogGif = DialogRandomThemeDetail(context, activity)
        gifTransitionViewModel = ViewModelProvider(activity as FragmentActivity).get(GifTransitionViewModel::class.java)
        Log.e("kkk...", "...........viewModel...............")
        gifThemViewModel = ViewModelProvider(activity as FragmentActivity).get(GifThemeViewModel::class.java)
    }

    /**
     * Order matters here: setAds() reads space and lytTempBig, so they are bound first, and the
     * exit sheet's views are bound before setAds1() runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_home_a, container, false)
        lytTempBig = view.findViewById(R.id.lytTempBig)
        space = view.findViewById(R.id.space)
        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        fl_adplaceholder = view.findViewById(R.id.fl_adplaceholder)
        setAds()
        // Only created and given its unit id here; its listener and first load are set in
        // Intrestial(), so isLoaded stays false until that runs and intentcall() then navigates
        // without the ad.
        google_inter = com.google.android.gms.ads.InterstitialAd(MainActivity_.activity)
        google_inter.adUnitId = AdsIdKey.google_inter
        if (isConnected()) {
            Log.e("kkk..", "..........isConnected...down.....")
        }
        // The Facebook interstitial is requested only when online; offline it never loads, and
        // nextActivity_ads() then navigates directly.
        fb_inter = InterstitialAd(MainActivity_.activity, AdsIdKey.fb_inter_butt)
        AudienceNetworkAds.initialize(MainActivity_.activity)
        if (isConnected()) {
            Log.e("kkk..", "..........isConnected........")
            fb_interstitial()
        }
        ////////////////prograss bar dialog
        ads_load_dialog = Dialog(MainActivity_.activity)
        // Shown just before an interstitial appears. It is not cancelable, so only the last step
        // of a progress loop closes it.
        ads_load_dialog.setContentView(R.layout.progress_dialog)
        ads_load_dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ads_load_dialog.setCancelable(false)

        // Exit confirmation sheet; this method only builds and wires it and does not show it. Its
        // layout also holds the second native ad slot.
        dialog = BottomSheetDialog(activity!!)
        Log.e("kkk...", "......dialog........." + dialog!!)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        var view2 = layoutInflater.inflate(R.layout.exit_dialog_alerl, null)
        dialog.setContentView(view2)
        // Looked up through the dialog after setContentView; the !! throws if the exit layout
        // lacks either id.
        btnexit = dialog.findViewById<TextView>(R.id.btnexit)!!
        exitno = dialog.findViewById<TextView>(R.id.exitno)!!
        ////now set bottom sliding layout............

        lytTempBig1 = view2.findViewById(R.id.lytTempBig1)
        space1 = view2.findViewById(R.id.space1)
        nativeAdLayout1 = view2.findViewById(R.id.native_ad_container1)
        fl_adplaceholder1 = view2.findViewById(R.id.fl_adplaceholder1)
        // Runs after the sheet's ad views are bound, since setAds1() sizes space1 and toggles
        // lytTempBig1.
        setAds1()


        dialog.setCancelable(true)
        // Dismisses the sheet first, then finishes the host activity; the null check covers a
        // click that arrives after the fragment has detached.
        btnexit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
                if ((activity != null)) {
                    // close the activity;
                    activity!!.finish()
                }
            }
        })
        exitno.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })

        // Builds external storage root + /Download + /app_name; for example, with root
        // /storage/emulated/0 and app_name X the folder is /storage/emulated/0/Download/X. mkdirs
        // also creates any missing parents.
        val root = Environment.getExternalStorageDirectory().toString()
        val dirname = "/" + Environment.DIRECTORY_DOWNLOADS
        var appname = "/" + activity!!.getResources().getString(R.string.app_name)
        file = File(root + dirname + appname)
        Log.e("kkk...", "..........file.exists()............" + file!!.exists())
        if (!file!!.exists()) {
            file!!.mkdirs()
        }
        Log.e("kkk...", "..........file............$file")

        return view
    }

    /**
     * Attaches a new listener and requests a Facebook interstitial. It is called again from
     * onInterstitialDismissed, so after each shown ad the next one starts loading for the next
     * click.
     */
    private fun fb_interstitial() {
        Log.e("kkk...", "...................interstitialAd.............." + fb_inter)

        //Create listener object for the interstitial ad
        interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("kkk...", "..................ad displayed............")
            }

            // Resets the shared counter before reloading so the next fb_ad_dialog() loop can run.
            // It then navigates using the bun_click value set by the tile that led to this ad.
            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("kkk...", "................ad dismissed..............")
                progress_num = 0
                fb_interstitial()
                nextActivity()
            }

            // A failed load only logs. fb_inter then reports not loaded, and nextActivity_ads()
            // navigates without an ad.
            override fun onError(ad: Ad, adError: AdError) {
                Log.e(
                    "<<<<<...",
                    "..............onError... ad failed to load............: " + adError.errorMessage
                )
            }

            override fun onAdLoaded(ad: Ad) {
                Log.e("kkk...", ".............onAdLoaded.... ad is loaded and ready to be displayed!...........")
            }

            override fun onAdClicked(ad: Ad) {
                Log.e("kkk...", " ...........ad clicked!............." )
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.e("kkk...", "................... ad impression logged!...............")
            }
        }

        fb_inter.loadAd(
            fb_inter.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build()
        )
    }
    /**
     * Slide show sets bun_click to 1 and saved videos sets it to 2, and both go through
     * nextActivity_ads(). nextActivity() later turns that value into BackgroundFragment or
     * VideoSaveFrag.
     */
    private fun initAction() {
        musicPhotoTile = requireView().findViewById<LinearLayout>(R.id.layout_home_music_photo)
        // Clicks on this tile go through ViewUtils.clickScale and MusicPhotoClickListener, not
        // through bun_click.
        ViewUtils.clickScale(musicPhotoTile, MusicPhotoClickListener(this))
        slideShowTile = requireView().findViewById<LinearLayout>(R.id.layout_home_slide_show)
        slideShowTile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bun_click = 1
                nextActivity_ads()
            }
        })
        savedVideosTile = requireView().findViewById<RelativeLayout>(R.id.view_video_saved)
        savedVideosTile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.e("kkk...", ".......constraintLayout3...........")
                Log.d(">>>>", "inter google my creation bnt click open ads")
                // Calls AdsClass.showAdmob and then also continues into the Facebook interstitial
                // path below.
                AdsClass.showAdmob(MainActivity_.activity)
                bun_click = 2
                nextActivity_ads()

            }
        })
    }

    /**
     * Hands the list from MyAllData.getListGifTranSpecial1() to the dialog built in onCreate.
     */
    private fun initGifDialog() {
        dialogGif.addListMate(MyAllData.getListGifTranSpecial1())
    }


    /**
     * Requests a Facebook native ad for the home slot. onError hides both the placeholder and the
     * container. onAdLoaded shows the container and fills it only for the instance still held in
     * nativeAd.
     */
    private fun loadFBNativeAds() {
        nativeAd = NativeAd(activity, AdsIdKey.fb_native)
        nativeAd!!.loadAd()
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, error: AdError) {
                lytTempBig.setVisibility(View.GONE)
                nativeAdLayout!!.setVisibility(View.GONE)
            }

            override fun onAdLoaded(ad: Ad) {

                nativeAdLayout!!.setVisibility(View.VISIBLE)

                // Identity check (!==): a callback for an older NativeAd that nativeAd no longer
                // references is dropped without inflating anything.
                if (nativeAd == null || nativeAd !== ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAds(nativeAd)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
    }

    /**
     * Same flow as loadFBNativeAds() for the exit sheet slot, using nativeAd1, lytTempBig1 and
     * nativeAdLayout1.
     */
    private fun loadFBNativeAds_main() {
        nativeAd1 = NativeAd(activity, AdsIdKey.fb_native)
        nativeAd1!!.loadAd()
        nativeAd1!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, error: AdError) {
                lytTempBig1.setVisibility(View.GONE)
                nativeAdLayout1.setVisibility(View.GONE)
            }

            override fun onAdLoaded(ad: Ad) {

                nativeAdLayout1.setVisibility(View.VISIBLE)
                if (nativeAd1 == null || nativeAd1 !== ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAds1(nativeAd1)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
    }

    /**
     * Builds the Facebook native ad UI in the home container. unregisterView() releases any
     * earlier registration before the ad is registered again at the end. The layout is inflated
     * with attachToRoot false and then added explicitly, so each call adds one more child to
     * nativeAdLayout.
     */
    private fun inflateAds(nativeAd: NativeAd?) {
        nativeAd!!.unregisterView()
        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(activity)
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.ads_native_fb, nativeAdLayout, false) as LinearLayout
        nativeAdLayout!!.addView(adView)
        // Add the AdChoices icon
        val adChoicesContainer =
            adView.findViewById<LinearLayout>(R.id.ad_choices_container)
        // The AdChoices view replaces whatever the choices container held and is inserted at index
        // 0.
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon =
            adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia =
            adView.findViewById<MediaView>(R.id.native_ad_media)
        // Media height is a fifth of MainActivity_.mheight; for example, mheight 1920 gives 384
        // px, the same height setAds() gives the space placeholder.
        val m = nativeAdMedia.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT
        nativeAdMedia.layoutParams = m
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)
        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * Same steps as inflateAds() for the exit sheet, adding into nativeAdLayout1. Here the
     * inflater comes from MainActivity_.activity, not from the fragment's activity.
     */
    private fun inflateAds1(nativeAd: NativeAd?) {
        nativeAd!!.unregisterView()
        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(MainActivity_.activity)
        // Inflate the Ad view.
        adView1 = inflater.inflate(R.layout.ads_native_fb, nativeAdLayout1, false) as LinearLayout
        nativeAdLayout1.addView(adView1)
        // Add the AdChoices icon
        val adChoicesContainer =
            adView1.findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(activity, nativeAd, nativeAdLayout1)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon =
            adView1.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView1.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia =
            adView1.findViewById<MediaView>(R.id.native_ad_media)
        val m = nativeAdMedia.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT
        nativeAdMedia.layoutParams = m
        val nativeAdSocialContext =
            adView1.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView1.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel =
            adView1.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView1.findViewById(R.id.native_ad_call_to_action)
        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView1, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * Loads a Google native ad into the home slot. On success the ad frame replaces the
     * placeholder; on failure both the placeholder and the frame are hidden, so the slot is left
     * empty.
     */
    private fun loadGoogleNativeAds() {
        val builder = AdLoader.Builder(activity, AdsIdKey.google_native)
        builder.forUnifiedNativeAd { unifiedNativeAd: UnifiedNativeAd ->
            // OnUnifiedNativeAdLoadedListener implementation.
            if (unifiedNativeAds != null) {
                unifiedNativeAds!!.destroy()
            }
            unifiedNativeAds = unifiedNativeAd

            // The first loaded ad makes the frame visible and hides the lytTempBig placeholder.
            // Later ads skip this block because the frame is already visible.
            if (fl_adplaceholder!!.visibility == View.GONE) {
                fl_adplaceholder!!.setVisibility(View.VISIBLE)
                lytTempBig.setVisibility(View.GONE)
            }
            val adView =
                layoutInflater.inflate(
                    R.layout.ads_native_google,
                    null
                ) as UnifiedNativeAdView
            populateUnifiedNativeAdsView(unifiedNativeAd, adView)
            // Clearing before adding keeps a single ad view in the frame even after repeated
            // loads.
            fl_adplaceholder!!.removeAllViews()
            fl_adplaceholder!!.addView(adView)
        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Handle the failure by logging, altering the UI, and so on.
                lytTempBig.setVisibility(View.GONE)
                fl_adplaceholder!!.setVisibility(View.GONE)
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Exit sheet version of loadGoogleNativeAds(), using unifiedNativeAds1, fl_adplaceholder1 and
     * lytTempBig1.
     */
    private fun loadGoogleNativeAds_main() {

        val builder = AdLoader.Builder(activity, AdsIdKey.google_native)
        builder.forUnifiedNativeAd { unifiedNativeAd: UnifiedNativeAd ->
            // OnUnifiedNativeAdLoadedListener implementation.
            if (unifiedNativeAds1 != null) {
                unifiedNativeAds1!!.destroy()
            }
            unifiedNativeAds1 = unifiedNativeAd

            if (fl_adplaceholder1!!.visibility == View.GONE) {
                fl_adplaceholder1!!.setVisibility(View.VISIBLE)
                lytTempBig1.setVisibility(View.GONE)
            }

            val adView1 =
                layoutInflater.inflate(
                    R.layout.ads_native_google,
                    null
                ) as UnifiedNativeAdView
            populateUnifiedNativeAdsView1(unifiedNativeAd, adView1)
            fl_adplaceholder1!!.removeAllViews()
            fl_adplaceholder1!!.addView(adView1)
        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Handle the failure by logging, altering the UI, and so on.
                lytTempBig1.setVisibility(View.GONE)
                fl_adplaceholder1!!.setVisibility(View.GONE)
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers each asset view on the UnifiedNativeAdView, fills them from the ad, and calls
     * setNativeAd last so the SDK sees the finished views. A missing icon collapses its view with
     * GONE; a missing body or call to action only hides its view with INVISIBLE, so the card keeps
     * its height.
     */
    private fun populateUnifiedNativeAdsView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Set the media view.
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        val mediaView =
            adView.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        // Same fifth-of-mheight sizing as the Facebook media view, so both networks fill the same
        // space.
        val m = mediaView.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT
        mediaView.layoutParams = m
        adView.mediaView = mediaView
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)


        // hide the icon view when the ad has no icon
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }
        (adView.headlineView as TextView?)!!.setText(nativeAd.headline)
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Populate the Native Ad View.

        adView.setNativeAd(nativeAd)
    }

    /**
     * Same steps as populateUnifiedNativeAdsView(), used by loadGoogleNativeAds_main() for the
     * exit sheet's ad.
     */
    private fun populateUnifiedNativeAdsView1(
        nativeAd: UnifiedNativeAd,
        adView1: UnifiedNativeAdView
    ) {
        // Set the media view.
        adView1.iconView = adView1.findViewById(R.id.ad_app_icon)
        adView1.headlineView = adView1.findViewById(R.id.ad_headline)
        adView1.bodyView = adView1.findViewById(R.id.ad_body)
        val mediaView =
            adView1.findViewById<com.google.android.gms.ads.formats.MediaView>(R.id.ad_media)
        val m = mediaView.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT
        mediaView.layoutParams = m
        adView1.mediaView = mediaView
        adView1.callToActionView = adView1.findViewById(R.id.ad_call_to_action)

        // hide the icon view when the ad has no icon
        if (nativeAd.icon == null) {
            adView1.iconView!!.visibility = View.GONE
        } else {
            (adView1.iconView as ImageView?)!!.setImageDrawable(
                nativeAd.icon.drawable
            )
            adView1.iconView!!.visibility = View.VISIBLE
        }
        (adView1.headlineView as TextView?)!!.setText(nativeAd.headline)
        if (nativeAd.body == null) {
            adView1.bodyView.visibility = View.INVISIBLE
        } else {
            adView1.bodyView.visibility = View.VISIBLE
            (adView1.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView1.callToActionView.visibility = View.INVISIBLE
        } else {
            adView1.callToActionView.visibility = View.VISIBLE
            (adView1.callToActionView as Button).text = nativeAd.callToAction
        }
        // Populate the Native Ad View.

        adView1.setNativeAd(nativeAd)
    }

    /**
     * Sizes the space placeholder to the same fifth-of-mheight height as the ad media. Only when
     * online does it show lytTempBig and start the Google native load; offline the placeholder is
     * hidden and no request is made.
     */
    private fun setAds() {
        Log.e("kkk...", ".......................space....................." + space)
        val m = space.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT

        space.layoutParams = m
        if (isConnected()) {
            lytTempBig.setVisibility(View.VISIBLE)
            loadGoogleNativeAds()
        } else {
            lytTempBig.setVisibility(View.GONE)
        }
    }

    /**
     * Exit sheet version of setAds(), using space1, lytTempBig1 and loadGoogleNativeAds_main().
     */
    private fun setAds1() {
        Log.e("kkk...", ".......................space....................." + space1)
        val m = space1.layoutParams
        m.height = MainActivity_.mheight / 5
        m.width = ViewGroup.LayoutParams.MATCH_PARENT

        space1.layoutParams = m
        if (isConnected()) {
            lytTempBig1.setVisibility(View.VISIBLE)
            loadGoogleNativeAds_main()
        } else {
            lytTempBig1.setVisibility(View.GONE)
        }
    }


    private fun nextActivity_google() {
        start(VideoSaveFrag())
    }

    /**
     * Starts loading the Google interstitial and then sets its listener. When the ad closes, the
     * listener resets progress_num, requests the next ad and opens VideoSaveFrag through
     * nextActivity_google().
     */
    fun Intrestial() {
        Log.e("ad", "........Intrestial jjjjj.....")
        google_inter.loadAd(AdRequest.Builder().build())
        google_inter.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.e("ad", "........intrestial loaded.....")
            }

            override fun onAdFailedToLoad(p0: Int) {
                Log.e("ad", "........intrestial fail.....")
            }

            override fun onAdOpened() {}
            override fun onAdClicked() {}
            override fun onAdLeftApplication() {}
            override fun onAdClosed() {
                progress_num = 0
                google_inter.loadAd(AdRequest.Builder().build())
                nextActivity_google()
            }
        }
    }

    /**
     * Shows the non-cancelable progress dialog, then a background thread raises progress_num by 5
     * every 100 ms. Starting from 0 that is 20 steps, about two seconds. If progress_num is
     * already 100 or more, the loop body never runs and nothing dismisses the dialog.
     */
    fun fb_ad_dialog() {
        ads_load_dialog.show()
        Log.e("kkk...", ".............fb_load_dialog......")
        Thread(Runnable {
            while (progress_num < 100) {
                progress_num += 5
                Log.e(
                    "kkk...",
                    ".............progress_num...... ::: $progress_num"
                )
                // num copies this step's value. The posted runnable runs later, when progress_num
                // may already be higher, so it has to test its own copy.
                val num = progress_num
                handle.post(Runnable {
                    // Every step posts a runnable, but only the one posted at 100 dismisses the
                    // dialog and shows the ad.
                    if (num == 100) {
                        Log.e(
                            "kkk...",
                            "...................progress_num......$progress_num"
                        )
                        ads_load_dialog.dismiss()
                        if (fb_inter != null) {
                            fb_inter.show()
                        }
                    }
                })
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * Google version of fb_ad_dialog(): the same 20 steps of 5, ending with google_inter.show().
     * onAdClosed in Intrestial() resets progress_num afterwards.
     */
    fun google_ad_dialog() {
        ads_load_dialog.show()
        Log.e("kkk...", ".............fb_load_dialog......")
        Thread(Runnable {
            while (progress_num < 100) {
                progress_num += 5
                Log.e(
                    "kkk...",
                    ".............progress_num...... ::: $progress_num"
                )
                val num = progress_num
                handle.post(Runnable {
                    // The 19 earlier posts (num 5 to 95) do nothing. The 20th, with num 100,
                    // closes the dialog and shows the Google ad.
                    if (num == 100) {
                        Log.e(
                            "kkk...",
                            "...................progress_num......$progress_num"
                        )
                        ads_load_dialog.dismiss()
                        google_inter.show()
                    }
                })
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * Route to VideoSaveFrag through the Google interstitial. When online with a loaded ad it goes
     * through google_ad_dialog(), and the ad's close callback navigates; otherwise it navigates at
     * once.
     */
    fun intentcall() {
        if (isConnected()) {
            Log.e("kkk....", "...........mInterstitialAd.......... " + google_inter!!.isLoaded)
            if (google_inter!!.isLoaded) {
                Log.e("kkk....", "...........mInterstitialAd....if...... " + google_inter!!.isLoaded)
                google_ad_dialog()

            } else {
                Log.e("kkk....", ".........else..ins....................")
                nextActivity_gal()
            }
        } else {
            Log.e("kkk....", "......................nextActivity...........")
            nextActivity_gal()
        }
    }

    private fun nextActivity_gal() {
        start(VideoSaveFrag())
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. If the fragment is detached, activity is null, the cast to ConnectivityManager
     * throws, and the catch leaves the result false.
     */
    fun isConnected(): Boolean {
        var connected = false
        try {
            val cm =
                activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            var nInfo: NetworkInfo? = cm!!.activeNetworkInfo
            connected = nInfo != null && nInfo.isAvailable && nInfo.isConnected
            return connected
        } catch (e: java.lang.Exception) {
            Log.e("Connectivity Exception", e.message!!)
        }
        return connected
    }

    /**
     * Called directly when no ad is shown, and from the Facebook ad's dismiss callback, so the
     * tile click must set bun_click before nextActivity_ads() runs.
     */
    fun nextActivity() {

        if (bun_click == 1) {
            start(BackgroundFragment())
        } else {
            start(VideoSaveFrag())
        }
    }

    /**
     * Chooses between ad and direct navigation. Only when online and fb_inter reports a loaded ad
     * does it show the progress dialog and then the ad, leaving navigation to
     * onInterstitialDismissed; in every other case it calls nextActivity() immediately.
     */
    fun nextActivity_ads() {
        if (isConnected()) {
            Log.e(
                ">>>kkk....",
                "...........nextActivity_ads.......... " + fb_inter!!.isAdLoaded
            )
            if (fb_inter != null && fb_inter.isAdLoaded) {
                Log.d(
                    "kkk....",
                    "...........interstitialAd....if...... " + fb_inter!!.isAdLoaded
                )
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
     * Runs after onCreateView has returned the view, which initAction() needs because it reads the
     * tiles through requireView() and that throws before a view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vlogger("Home2_Show")
        initAction()
        initGifDialog()
    }

}
