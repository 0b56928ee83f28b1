/*
 * Receives a Lottie load result and passes it, with the captured drawable and index, to the
 * maker's onDrawableThemeLoaded. The drawable and index are fixed at construction, so each pending
 * load needs its own listener.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public final class DrawableThemeLottieListener implements LottieListener {
    public final VideoMaker maker;
    public final LottieDrawable drawable;
    public final int index;

    public DrawableThemeLottieListener(VideoMaker maker, LottieDrawable drawable, int index) {
        this.maker = maker;
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public final void onResult(Object result) {
        // The raw listener type delivers Object, so a result that is not a LottieComposition
        // throws ClassCastException here.
        this.maker.onDrawableThemeLoaded(this.drawable, this.index, (LottieComposition) result);
    }
}
