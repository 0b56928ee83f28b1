// Stand-in for Facebook Audience Network 5.8 (com.facebook.ads): ads are not rebuilt, no ad ever fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Ends every load on the main thread in the listener's onError, read when the post runs. */
final class NoFill {
    interface Target {
        AdListener listener();
    }

    private NoFill() {
    }

    static void post(final Ad ad, final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (listener != null) {
                    listener.onError(ad, new AdError("No fill"));
                }
            }
        });
    }
}
