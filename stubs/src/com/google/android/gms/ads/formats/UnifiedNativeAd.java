// Stand-in for Google Mobile Ads 19.0.1 (com.google.android.gms.ads.formats): ads are not rebuilt, no ad ever fills.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

/** Never created here, since no ad fills; the getters give no content. */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public void destroy() {
    }
}
