// Stand-in for Google Mobile Ads 19.0.1 (com.google.android.gms.ads): ads are not rebuilt, no ad ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Ends every load on the main thread in onAdFailedToLoad(3) of the listener set when the post runs. */
final class NoFill {
    static final int ERROR_CODE_NO_FILL = 3;

    interface Target {
        AdListener listener();
    }

    private NoFill() {
    }

    static void post(final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
