/*
 * Shows the user's saved videos and drafts as two tabs of a ViewPager, with a small native ad in a
 * bottom strip when the device is online. onCreateView binds the ad containers and either starts
 * the Google ad load or hides the strip. The tabs are built only in onEnterAnimationEnd through
 * initView. Tapping a saved video opens PlayVideoFragment, whose delete callback goes to
 * deleteVideo, and tapping a draft opens MainFragment_a. onDestroy stops the work queued on the
 * shared PhotorThread instance and clears both lists.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation

import android.content.Context
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.os.Bundle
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

import androidx.viewpager.widget.ViewPager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.priledor.videowithmusic.videomaker.AdsIdKey
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.activity.MainActivity_
import com.priledor.videowithmusic.videomaker.adapter.MyPagerAdapter
import com.priledor.videowithmusic.videomaker.customClass.recyclical.datasource.emptyDataSource
import com.priledor.videowithmusic.videomaker.fragment.MainFragment_a
import com.priledor.videowithmusic.videomaker.fragment.MySupportFragment
import com.priledor.videowithmusic.videomaker.fragment.PlayVideoFragment
import com.priledor.videowithmusic.videomaker.java.PhotorThread
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel
import com.priledor.videowithmusic.videomaker.models.MyVideoModel
import com.priledor.videowithmusic.videomaker.utils.ViewUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayout

import java.io.File

 /**
  * The lateinit views are bound in onCreateView, so any method that touches them, including the ad
  * callbacks, must run after it.
  */
 class VideoSaveFrag : MySupportFragment() {
     /**
      * Set in onCreateView and reset to null in onDestroyView, so the fragment does not keep the
      * inflated hierarchy once its view is gone.
      */
     var mView: View? = null

     lateinit var viewPageAdapter: MyPagerAdapter
     /**
      * Cleared in onDestroy together with dataSourceImage.
      */
     val data: ArrayList<MyVideoModel> = arrayListOf()
     lateinit var framlayout: FrameLayout
     lateinit var banner_txt: TextView

     lateinit var bottom: FrameLayout
     lateinit var nativeBannerAd: NativeBannerAd
     lateinit var nativeAdLayout1: NativeAdLayout
     lateinit var adViewBanner: LinearLayout

     override fun onCreateView(
             inflater: LayoutInflater, container: ViewGroup?,
             savedInstanceState: Bundle?
     ): View {
         val view = inflater.inflate(R.layout.fragment_video_saved, container, false)
         mView = view

         // Bound before the connectivity check because the callbacks in small_native write to
         // framlayout, banner_txt and bottom.
         framlayout = mView!!.findViewById(R.id.google_native_banner)
         nativeAdLayout1 = mView!!.findViewById(R.id.fb_native_banner)
         banner_txt = mView!!.findViewById(R.id.ad_banner_txt)
         bottom = mView!!.findViewById(R.id.bottom)
         // When offline, the whole bottom ad area is hidden rather than waiting for a request that
         // cannot load.
         if (isConnected) {
             small_native()
         } else {
             bottom.visibility = View.GONE
         }

         return view
     }

     override fun onDestroy() {
         super.onDestroy()
         // Runs on full destruction, not just view teardown, so queued background work outlives a
         // back-stack view recreation.
         PhotorThread.getInstance().removeAllBackgroundThreads()
         dataSourceImage.clear()
         data.clear()
     }

     override fun onDestroyView() {
         super.onDestroyView()
         mView = null
     }

     override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
         super.onEnterAnimationEnd(savedInstanceState)
         // The child fragments and pager are created only after the enter transition ends, and
         // initView relies on requireView, so the view must still exist at this point.
         initView()
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)

         vlogger("Savedvideo_Show")

         requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
             pop()
         }
     }

     private fun initView() {
         var fontSelect: Typeface? = null
         var font: Typeface? = null

         viewPageAdapter = MyPagerAdapter(childFragmentManager, 0)

         // First tab. A tap opens PlayVideoFragment with position = 2, and that fragment's delete
         // callback passes the index and file name on to deleteVideo.
         val video = MyVideoFragment().apply {
             setListener(object : MyVideoFragment.YourVideoInterface {
                 override fun clickVideo(myVideo: MyVideoModel) {

                     this@VideoSaveFrag.start(
                             PlayVideoFragment(myVideo, position = 2).apply {
                                 setListener(object : PlayVideoFragment.PlayFragmentListen {
                                     override fun delete(index: Int, fileName: String) {
                                         deleteVideo(index, fileName)
                                     }
                                 })
                             })

                 }
             })
         }
         // Tab order follows the order of addFragment calls: saved videos are page 0 and drafts
         // are page 1, which are the positions onPageSelected receives.
         viewPageAdapter.addFragment(video, getString(R.string.your_video))


         val fragment = VideoDraftFragment()
         fragment.setListener(object : VideoDraftFragment.DraftVideoInterface {
             override fun clickDraft(drafVideoModel: DrafVideoModel) {
                 // Opens MainFragment_a on top of this fragment with the chosen draft model.
                 start(MainFragment_a(drafVideoModel))
             }
         })
         viewPageAdapter.addFragment(fragment, getString(R.string.your_draft))


         requireView().findViewById<ViewPager>(R.id.view_pager).adapter = viewPageAdapter
         // setupWithViewPager takes its tab titles from the adapter's page titles, so the adapter
         // has to be set first, as it is on the line above.
         requireView().findViewById<TabLayout>(R.id.tl_galery_category)
                 .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
         requireView().findViewById<ViewPager>(R.id.view_pager)
                 .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                     override fun onPageScrollStateChanged(state: Int) {

                     }

                     override fun onPageScrolled(
                             position: Int, positionOffset: Float,
                             positionOffsetPixels: Int
                     ) {

                     }

                     override fun onPageSelected(position: Int) {
                         // ViewUtils.setFont is called only when both typefaces are non-null. The
                         // !! operators are still needed because the typefaces are captured
                         // mutable locals, which Kotlin does not smart-cast inside the listener.
                         if (fontSelect != null && font != null) {
                             ViewUtils.setFont(
                                     requireView().findViewById<TabLayout>(R.id.tl_galery_category),
                                     position,
                                     fontSelect!!,
                                     font!!,
                                     17f,
                                     15f
                             )
                         }
                     }
                 })
     }


     /**
      * Backing list for the delete listener below; it is cleared in onDestroy.
      */
     var dataSourceImage = emptyDataSource<Any>()



     /**
      * Asks the media scanner to scan path. When isDelete is true and the scan returns a content
      * URI, that row is deleted through the content resolver so media queries stop returning the
      * file. If isDelete is false or the URI is null, the callback changes nothing.
      */
     fun scanMedia(path: String, isDelete: Boolean) {
         MediaScannerConnection.scanFile(
                 context, arrayOf(path), null
         ) { _, uri ->
             if (!isDelete || uri == null)
                 return@scanFile
             activity?.contentResolver?.delete(uri, null, null)
         }
     }

     /**
      * The list entry is removed before the file is touched, so it disappears even if File.delete
      * fails, while the media cleanup runs only when the delete returns true. For example, index 3
      * drops the fourth entry, and an index outside the list makes removeAt throw.
      */
     val listener = object : PlayVideoFragment.PlayFragmentListen {
         override fun delete(index: Int, fileName: String) {
             fileName ?: return

             dataSourceImage.removeAt(index)
             val file = File(fileName)
             if (file.delete())
                 scanMedia(fileName, true)
         }
     }

     /**
      * Recomputed on every read. It is true only when there is an active network that is both
      * available and connected. Any exception, including a null activity hitting !!, is logged and
      * gives false.
      */
     val isConnected: Boolean
         get() {
             try {
                 val cm = activity!!.getSystemService(
                         Context.CONNECTIVITY_SERVICE
                 ) as ConnectivityManager
                 val netInfo = cm.activeNetworkInfo
                 return netInfo != null && netInfo.isAvailable && netInfo.isConnected
             } catch (e: Exception) {
                 Log.e("Connectivity Exception", e.message)
             }

             return false
         }

     /**
      * Requests one Google unified native ad using MainActivity_.activity as the context. On
      * success it inflates google_native_ad, fills it, hides the placeholder text and swaps it
      * into framlayout. On failure the whole bottom strip is hidden.
      */
     fun small_native() {
         val adLoader = AdLoader.Builder(MainActivity_.activity, AdsIdKey.google_small_native).forUnifiedNativeAd {
             val adView = layoutInflater.inflate(
                     R.layout.google_native_ad,
                     null
             ) as UnifiedNativeAdView
             populateAppInstallAdView(it, adView)
             banner_txt.visibility = View.GONE
             // Clearing first means a repeated load leaves exactly one ad view in the container
             // instead of stacking them.
             framlayout.removeAllViews()
             framlayout.addView(adView)
         }.withAdListener(object : AdListener() {
             override fun onAdFailedToLoad(i: Int) {
                 bottom.visibility = View.GONE
                 Log.e("native small", "........not load native banner.......")
             }
         }).build()
         adLoader.loadAd(AdRequest.Builder().build())
     }

     companion object {

         /**
          * Fills any UnifiedNativeAdView whose layout has the appinstall_* ids. The asset views
          * are assigned to the ad view before setNativeAd so the ad SDK knows which views show
          * which assets.
          */
         @JvmStatic
         fun populateAppInstallAdView(ad: UnifiedNativeAd, view: UnifiedNativeAdView) {

             view.headlineView = view.findViewById<View>(R.id.appinstall_headline1)
             view.imageView = view.findViewById<View>(R.id.appinstall_image)
             view.bodyView = view.findViewById(R.id.appinstall_body)
             view.callToActionView = view.findViewById(R.id.appinstall_call_to_action)
             view.iconView = view.findViewById(R.id.appinstall_app_icon)
             (view.headlineView as TextView).text = ad.headline
             (view.bodyView as TextView).text = ad.body
             (view.callToActionView as Button).text = ad.callToAction

             // A missing icon leaves the view INVISIBLE, so it keeps its space and the layout does
             // not shift.
             if (ad.icon == null) {
                 view.iconView.visibility = View.INVISIBLE
             } else {
                 (view.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                 view.iconView.visibility = View.VISIBLE
             }

             val images = ad.images

             // Only the first image is shown, and with an empty list the image view keeps whatever
             // its layout defines.
             if (images.size > 0) {
                 (view.imageView as ImageView).setImageDrawable(images[0].drawable)
             }

             // Called last, after every asset view has been assigned and filled.
             view.setNativeAd(ad)

         }
     }

     /**
      * Loads a Facebook native banner into nativeAdLayout1. An error hides the bottom strip, and a
      * successful load builds the banner from fb_native_small_banner and registers it for clicks.
      */
     fun Load_Native_Banner() {

         nativeBannerAd = NativeBannerAd(MainActivity_.activity, AdsIdKey.fb_native_banner)

         Log.e("kkk....", "..............nativeBannerAd............" + nativeBannerAd)

         nativeBannerAd.setAdListener(object : NativeAdListener {
             override fun onMediaDownloaded(ad: Ad) {

             }

             override fun onError(ad: Ad, adError: AdError) {
                 // Ad error callback
                 Log.e("nativebanner", "..............fail............" + adError.errorMessage)

                 Log.e("nativebanner", "..............ad............" + ad)

                 bottom.visibility = View.GONE

             }

             override fun onAdLoaded(ad: Ad) {
                 Log.e("kkk....", "..............ad............" + ad)

                 banner_txt.visibility = View.GONE

                 // Inflate Native Banner Ad into Container

                 nativeBannerAd.unregisterView()

                 // Inflated with attachToRoot false and then added on the next line, so the
                 // returned view is the banner root that can be cast to LinearLayout.
                 adViewBanner = LayoutInflater.from(MainActivity_.activity).inflate(R.layout.fb_native_small_banner, nativeAdLayout1, false) as LinearLayout

                 nativeAdLayout1.addView(adViewBanner)

                 // Add the AdChoices icon

                 val adChoicesContainer = adViewBanner.findViewById<RelativeLayout>(R.id.ad_choices_container)
                 val adOptionsView = AdOptionsView(MainActivity_.activity, nativeBannerAd, nativeAdLayout1)
                 // The container is cleared first so exactly one options view sits at index 0.
                 adChoicesContainer.removeAllViews()
                 adChoicesContainer.addView(adOptionsView, 0)

                 // Create native UI using the ad metadata.
                 val nativeAdTitle = adViewBanner.findViewById<TextView>(R.id.native_ad_title)
                 val nativeAdSocialContext = adViewBanner.findViewById<TextView>(R.id.native_ad_social_context)
                 val sponsoredLabel = adViewBanner.findViewById<TextView>(R.id.native_ad_sponsored_label)
                 val nativeAdIconView = adViewBanner.findViewById<AdIconView>(R.id.native_icon_view)
                 val nativeAdCallToAction = adViewBanner.findViewById<Button>(R.id.native_ad_call_to_action)

                 // Set the Text.
                 nativeAdCallToAction.text = nativeBannerAd.adCallToAction
                 // INVISIBLE rather than GONE keeps the button's space, so the title and context
                 // text do not move when there is no call to action.
                 nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                 nativeAdTitle.text = nativeBannerAd.advertiserName
                 nativeAdSocialContext.text = nativeBannerAd.adSocialContext
                 sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

                 // Register the Title and CTA button to listen for clicks.
                 val clickableViews = ArrayList<View>()
                 clickableViews.add(nativeAdTitle)
                 clickableViews.add(nativeAdCallToAction)
                 // Only the title and the call-to-action button are registered as clickable, and
                 // the icon view is passed separately as the ad's icon.
                 nativeBannerAd.registerViewForInteraction(adViewBanner, nativeAdIconView, clickableViews)
             }

             override fun onAdClicked(ad: Ad) {
                 // Ad clicked callback
             }

             override fun onLoggingImpression(ad: Ad) {
                 // Ad impression logged callback
             }
         })

         // load the ad
         nativeBannerAd.loadAd()

     }

 }
