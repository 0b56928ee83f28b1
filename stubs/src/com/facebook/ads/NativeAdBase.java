// Stand-in for Facebook Audience Network 5.8 (com.facebook.ads): ads are not rebuilt, no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fills, unlike the SDK: onError always follows, and the getters below return null.
     */
    public void loadAd() {
        NoFill.post(this, new NoFill.Target() {
            @Override
            public AdListener listener() {
                return listener;
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }
}
