// Stand-in for Google Mobile Ads 19.0.1 (com.google.android.gms.ads): ads are not rebuilt, no ad ever fills.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
