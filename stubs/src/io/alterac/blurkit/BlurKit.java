// Stand-in for io.alterac.blurkit.BlurKit (BlurKit 1.1.x, not served). The app only calls
// BlurKit.init(context) (MainActivityEx.init) and never blurs anything, so init just keeps the
// application context.
package io.alterac.blurkit;

import android.content.Context;

public class BlurKit {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
