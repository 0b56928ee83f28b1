// Stand-in for Facebook Audience Network 5.8 (com.facebook.ads): ads are not rebuilt, no ad ever fills.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
