/*
 * Runs the launch screen. On create it records the first launch in preferences, asks for external
 * storage read and write access, and starts a Firebase Remote Config fetch. That fetch overwrites
 * the Google ad ids in AdsIdKey and starts an interstitial load through AdsClass. Once both
 * storage permissions are held, nextActivity waits five seconds, then either shows a Facebook
 * interstitial behind a short progress dialog or opens MainActivity_ directly; closing the
 * interstitial also opens MainActivity_. A denial that can no longer be asked again sends the user
 * to the app settings page, and onResume repeats the check on return using the static
 * PERMISSION_REQUEST_CODE flag.
 */
package com.priledor.videowithmusic.videomaker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.priledor.videowithmusic.videomaker.AdsClass;
import com.priledor.videowithmusic.videomaker.AdsIdKey;
import com.priledor.videowithmusic.videomaker.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;

public class Splash_activity extends AppCompatActivity {

    /**
     * Created while the activity is built on the main thread, so it is bound to the main looper;
     * fb_ad_show_dialog uses it to move dialog and ad calls off its worker thread.
     */
    public Handler handle = new Handler();
    /**
     * Stepped up in fives to 100 by fb_ad_show_dialog's worker thread, and reset to 0 when the
     * interstitial is dismissed.
     */
    public int  progress_num = 0;


    public static SharedPreferences preference_check_isft;
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Set true only on the very first launch, as decided by the firstRun preference; being static,
     * it keeps that value for the rest of the process.
     */
    public static boolean theme_load = false;
    public static boolean rate_splash = false;
    /**
     * The pair that hasPermissions checks. The requests elsewhere list the same two in the
     * opposite order, WRITE first.
     */
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static flag: 1 means the user was sent to the settings screen, so the next onResume must
     * check permissions again; onResume resets it to 0.
     */
    public static int PERMISSION_REQUEST_CODE = 0;
    public LinearLayout adView1;
    public NativeAd nativeAd1;
    public NativeAdLayout nativeAdLayout1;
    public FrameLayout lytTempBig1,fl_adplaceholder1;
    public Space space1;

    public Dialog ads_load_dialog;

    public InterstitialAdListener interstitialAdListener;

    public UnifiedNativeAd unifiedNativeAds1;

    /**
     * Assigned only by fb_interstitial; while it is null or not yet loaded, nextActivity skips the
     * ad.
     */
    public InterstitialAd fb_inter;

    public FirebaseRemoteConfig firebase_confi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because Android throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed as both value and mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Logs stack frames 2 to 4 of the current thread; the loop indexes the array directly, so
        // it relies on there being at least five frames.
        final StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; ++i)
            Log.d(">>>>>>>>>>>....thread..", i + " : " + stackTraceElement[i].toString());

        setContentView(R.layout.activity_splash_start);

        // The Audience Network SDK is initialised before any Facebook ad object in this class is
        // created.
        AudienceNetworkAds.initialize(this);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as the first run.
        boolean firstRun = settings.getBoolean("firstRun", true);

        // Built once here and reused by fb_ad_show_dialog. It is not cancelable, so the user can't
        // close it before the ad appears.
        ads_load_dialog = new Dialog(Splash_activity.this);
        ads_load_dialog.setContentView(R.layout.progress_dialog);
        ads_load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ads_load_dialog.setCancelable(false);

        preference_check_isft = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        Log.e("kkk.............", "................first time.............11......" + firstRun);
        if (firstRun) {
            Log.e("kkk.............", "................first time..................." + firstRun);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstRun", false);
            // commit writes synchronously, so the flag is stored before start-up goes on; later
            // launches read false and skip this block.
            editor.commit();

            theme_load = true;
        }


        lytTempBig1 = findViewById(R.id.lytTempBig1);
        space1 = findViewById(R.id.space1);
        nativeAdLayout1 = findViewById(R.id.native_ad_container1);
        fl_adplaceholder1=findViewById(R.id.fl_adplaceholder1);

        // StartAnimations deals with permissions and, when both are already granted, schedules the
        // move on; fire_call runs independently of that path.
        StartAnimations();
        fire_call();
    }

    /**
     * Either asks for both storage permissions with request code 100, whose answer arrives in
     * onRequestPermissionsResult, or, when both are held, schedules nextActivity. Below API 23
     * hasPermissions always returns true, so the request branch runs only on 23 and later.
     */
    private void StartAnimations() {

        Log.e("kkk...", "...........hasPermissions(this, strArr)................." + !hasPermissions(this, storagePermissions));
        if (!hasPermissions(this, storagePermissions)) {
            Log.e("kkk...", "...........StartActivity......111...........");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } else {
            Log.e("kkk...", "...........StartActivity......222...........");
            nextActivity();
        }
    }


    /**
     * Returns false at the first permission that is not granted and true otherwise. Below API 23,
     * or with a null context or null array, it returns true without checking.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            Log.e("kkk..", "...iArr.length..........." + grantResults.length);
            // Indexes follow the order requested in StartAnimations: [0] is WRITE, [1] is READ.
            // Both must be granted. Calling StartAnimations again then passes hasPermissions and
            // moves on to nextActivity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.e(">>>>kkk......", ".....iArr[0].............." + grantResults[0]);
                Log.e(">>>>kkk......", ".....iArr[1]........111......" + grantResults[1]);
                Log.e(">>>>kkk......", ".....onRequestPermissionsResult..............");
                StartAnimations();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                StartAnimations();
                Log.e(">>>>kkk..", ".....onRequestPermissionsResult....dany....finish......");
            } else {
                // Denied with no rationale allowed, which includes a "don't ask again" denial, so
                // runtime requests would no longer appear; the dialog offers only a route to this
                // app's settings page.
                Log.e(">>>>kkk....", ".....onRequestPermissionsResult........else......");
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setTitle("Permission");
                builder.setMessage("We need access to Photos on your device. Go to Setting to Enable the Permission.");
                builder.setPositiveButton("Settings", (dialogInterface, which) -> {
                    dialogInterface.cancel();
                    // Tells onResume that the user is leaving for settings, so the check is redone
                    // on return.
                    PERMISSION_REQUEST_CODE = 1;
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A package URI built from this app's package name selects its own details
                    // page.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                });
                // Not cancelable, so the Settings button is the only way to leave the dialog.
                builder.setCancelable(false);
                AlertDialog create = builder.create();
                create.show();
                create.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after the settings detour, and clears the flag first so later resumes don't
        // ask again. If permissions are still missing it requests them once more; if all are
        // granted, StartAnimations goes on to nextActivity.
        if (PERMISSION_REQUEST_CODE == 1) {
            PERMISSION_REQUEST_CODE = 0;
            if (!hasPermissions(this, storagePermissions)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return;
                }
                return;
            }
            StartAnimations();
        }
    }

    /**
     * Waits 5000 ms on the main looper, then picks a path. An interstitial that has already loaded
     * is shown through fb_ad_show_dialog, and MainActivity_ opens when it is dismissed; otherwise
     * MainActivity_ opens at once.
     */
    private void nextActivity() {

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                if (fb_inter != null && fb_inter.isAdLoaded()) {
                    fb_ad_show_dialog();
                } else {
                    openMainActivity();
                }

            }
        }, 5000);


    }

    /**
     * True only when an active network exists and reports itself both available and connected; no
     * network, or any exception, gives false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }


    /*splash native*/

    private void setAds1() {
        Log.e("kkk...", ".......................space....................." + space1);
        // The spacer takes a fifth of MainActivity_.mheight with integer division: a height of
        // 1920 gives 384, and 1919 gives 383.
        ViewGroup.LayoutParams params = space1.getLayoutParams();
        params.height = (MainActivity_.mheight) / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        space1.setLayoutParams(params);
        // The native ad container is shown and the load started only with a connection; otherwise
        // the container is hidden.
        if (isConnected()) {
            lytTempBig1.setVisibility(View.VISIBLE);
            loadFBNativeAds_main();
        } else {
            lytTempBig1.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the native ad with the splash id from AdsIdKey and loads it. The listener hides both
     * containers on error and inflates the ad layout on success.
     */
    private void loadFBNativeAds_main() {
        nativeAd1 = new NativeAd(this, AdsIdKey.fb_native_splash);
        nativeAd1.loadAd();
        NativeAdListener listener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                lytTempBig1.setVisibility(View.GONE);
                nativeAdLayout1.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                nativeAdLayout1.setVisibility(View.VISIBLE);

                if (nativeAd1 != null) {
                    // A callback for an ad other than the current nativeAd1, such as one from an
                    // earlier load, is ignored.
                    if (nativeAd1 != ad) {
                        return;
                    }
                    inflateAds1(nativeAd1);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd1.setAdListener(listener);
    }

    /**
     * Fills the ads_native_fb layout from the loaded ad and registers it for clicks and
     * impressions; unregisterView first drops any earlier registration of this ad.
     */
    private void inflateAds1(NativeAd nativeAd1) {
        nativeAd1.unregisterView();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the parent's layout params apply, then added to the
        // parent explicitly.
        adView1 = (LinearLayout) layoutInflater.inflate(R.layout.ads_native_fb, nativeAdLayout1, false);
        nativeAdLayout1.addView(adView1);
        LinearLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView1 = new AdOptionsView(this, nativeAd1, nativeAdLayout1);
        // The container is cleared first so that only this ad's options view sits in it, at index
        // 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView1, 0);
        AdIconView nativeAdIcon = adView1.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView1.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Uses the same one-fifth of MainActivity_.mheight as the spacer in setAds1.
        params.height = (MainActivity_.mheight) / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView1.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd1.getAdvertiserName());
        nativeAdBody.setText(nativeAd1.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
        sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the media view
        // and icon are passed to registration separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd1.registerViewForInteraction(adView1, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Creates a new Facebook interstitial with the splash id and starts loading it. nextActivity
     * checks isAdLoaded later, so the ad is shown only if loading finished within its five-second
     * wait.
     */
    private void fb_interstitial() {

        Log.e("kkk...", "...................interstitialAd.............." + fb_inter);


        fb_inter = new InterstitialAd(Splash_activity.this, "" + AdsIdKey.fb_inter_splash);
        fb_inter.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("kkk...", "..................ad displayed............");
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("kkk...", "................ad dismissed..............");
                // Interstitial dismissed callback
                progress_num = 0;
                // Dismissal is the only point after a shown interstitial where MainActivity_ is
                // opened, so without this call the splash would stay on screen.
                openMainActivity();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d(">>>>..hh.", "..............onError... ad failed to load............: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("kkk...", ".............onAdLoaded.... ad is loaded and ready to be displayed!...........");
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("kkk...", " ...........ad clicked!.............");
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("kkk...", "................... ad impression logged!...............");
                // Ad impression logged callback
            }
        });

        fb_inter.loadAd();
    }

    /**
     * Shows the progress dialog, then a worker thread raises progress_num by 5 every 100 ms. Each
     * step posts to handle, and only the step that reaches 100 dismisses the dialog and shows the
     * interstitial on the main thread. Starting from 0 that takes 20 steps, about two seconds.
     */
    public void fb_ad_show_dialog() {
        ads_load_dialog.show();
        Log.e("kkk...", ".............fb_load_dialog......");

        new Thread(new Runnable() {
            public void run() {
                while (progress_num < 100) {
                    progress_num += 5;
                    Log.e("kkk...", ".............progress_num...... ::: " + progress_num);
                    // num holds this step's value because the posted Runnable runs later, when
                    // progress_num may already have moved on.
                    final int num = progress_num;
                    handle.post(new Runnable() {
                        public void run() {
                            if (num == 100) {
                                Log.e("kkk...", "...................progress_num......" + progress_num);
                                ads_load_dialog.dismiss();
                                if (fb_inter != null) {
                                    fb_inter.show();
                                }
                            }
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }
        }).start();

    }


    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity_ doesn't
     * return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(Splash_activity.this, MainActivity_.class);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches Remote Config and activates it. On success the fetched values replace the Google ad
     * ids and a Google interstitial load starts.
     */
    private void fire_call() {


        Log.d(">>>>", " splash -============firebase call ============ ");

        firebase_confi = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets every launch fetch from the server instead of reusing
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();

        firebase_confi.setConfigSettingsAsync(configSettings);

        firebase_confi.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {


                            Log.d(">>>>", " splash -===========isSuccessful============= ");


                            // The ids are only overwritten on success. On failure they keep
                            // whatever values AdsIdKey already had.
                            AdsIdKey.google_native = "" + firebase_confi.getString("google_native");
                            AdsIdKey.google_native_exite = "" + firebase_confi.getString("google_native_exite");
                            AdsIdKey.google_small_native = "" + firebase_confi.getString("google_small_native");
                            AdsIdKey.google_inter = "" + firebase_confi.getString("google_inter");


                            Log.d(">>>>", " splash -google_native " + AdsIdKey.google_native);
                            Log.d(">>>>", " splash -google_native_exite " + AdsIdKey.google_native_exite);
                            Log.d(">>>>", " splash -google_small_native " + AdsIdKey.google_small_native);
                            Log.d(">>>>", " splash -google_inter " + AdsIdKey.google_inter);

                            Log.d(">>>>", " splash -google_inter loadded firebase  ");

                            // The Google interstitial load starts only after the ids above have
                            // been replaced with the fetched ones.
                            AdsClass.loadInterstitial(Splash_activity.this);


                            Log.d(">>>>", " splash -======================== ");


                        } else {
                            // On failure no ad load is started from here.
                            Log.d(">>>>", " splash -==========fail============== ");

                        }

                    }
                });

    }

}
