/*
 * Captures a GifTransition so that runApplyTransitionNew can be called with it later, whenever
 * this Runnable is run.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.models.GifTransition;

public final class TransitionNewRunnable implements Runnable {
    public final VideoMaker maker;
    public final GifTransition transition;

    public TransitionNewRunnable(VideoMaker maker, GifTransition transition) {
        this.maker = maker;
        this.transition = transition;
    }

    @Override
    public final void run() {
        this.maker.runApplyTransitionNew(this.transition);
    }
}
