// Stand-in for Google Mobile Ads 19.0.1 (com.google.android.gms.ads.formats): ads are not rebuilt, no ad ever fills.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
