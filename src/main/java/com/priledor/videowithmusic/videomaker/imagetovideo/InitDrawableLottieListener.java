/*
 * Forwards a loaded Lottie result to the maker's onInitDrawableLottieLoaded.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class InitDrawableLottieListener implements LottieListener {
    public final VideoMaker maker;

    public InitDrawableLottieListener(VideoMaker maker) {
        this.maker = maker;
    }

    @Override
    public final void onResult(Object result) {
        // The result arrives as Object; a non-LottieComposition value throws ClassCastException on
        // this cast.
        this.maker.onInitDrawableLottieLoaded((LottieComposition) result);
    }
}
