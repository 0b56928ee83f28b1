// Stand-in for Facebook Audience Network 5.8 (com.facebook.ads): ads are not rebuilt, no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
