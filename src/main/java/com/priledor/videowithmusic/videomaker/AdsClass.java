/*
 * Keeps one interstitial ad in a static field, loads it, and shows it behind a short progress
 * dialog. loadInterstitial builds a fresh ad with the unit id from AdsIdKey. It attaches a
 * listener that starts the next load whenever an ad is closed, so after the first call a new ad
 * follows each shown one. showAdmob does nothing unless the current ad has finished loading.
 */
package com.priledor.videowithmusic.videomaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsClass {
    public static InterstitialAd google_inter;
    public static  Object Context;

    public static void loadInterstitial(Context context) {
        Log.e("fi----", "google_nativekkk---");
        // Each call replaces the shared ad, so a show waiting in showAdmob may reach a newer
        // instance.
        google_inter = new InterstitialAd(context);
        google_inter.setAdUnitId(AdsIdKey.google_inter);
        google_inter.loadAd(new AdRequest.Builder().build());
        google_inter.setAdListener(new AdListener() {
            // A failed load is only logged; nothing retries until loadInterstitial is called again.
            @Override
            public void onAdFailedToLoad(int errorCode) { Log.d(">>>----", " inter ads errorCode  "  + errorCode);}

            @Override
            public void onAdLoaded() { Log.d(">>>----", " inter ads loaded  ");
            }

            @Override
            public void onAdOpened() { }

            @Override
            public void onAdClosed() {
                Log.d(">>>----", " inter close and reload ");
                // Reloading here replaces google_inter, so each closed ad is followed by a new
                // load.
                loadInterstitial(context);
            }
        });
    }

    public static void showAdmob(final Context context) { Log.d(">>>----", " google showAdmob mathod");
        if (google_inter != null && google_inter.isLoaded()) {
            Log.d(">>>----", " google_inter call isLoaded");
            final ProgressDialog dialog = ProgressDialog.show(context, "Ads is Loading", "Please wait...", true);
            // A Handler built without a looper binds to the calling thread's looper, so showAdmob
            // must run on a thread that has one. The dialog stays up for 2000 ms before the ad
            // shows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(">>>----", " google dialog dismiss");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Checked again because the ad can be replaced or lose its loaded state during
                    // the 2000 ms wait.
                    if (google_inter != null && google_inter.isLoaded()) {
                        google_inter.show();
                    }
                }
            }, 2000);
        }
    }
}
