/*
 * Captures a GifTransition so that runApplyTransitionForAll can be called with it later, whenever
 * this Runnable is run.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.models.GifTransition;

public final class TransitionForAllRunnable implements Runnable {
    public final VideoMaker maker;
    public final GifTransition transition;

    public TransitionForAllRunnable(VideoMaker maker, GifTransition transition) {
        this.maker = maker;
        this.transition = transition;
    }

    @Override
    public final void run() {
        this.maker.runApplyTransitionForAll(this.transition);
    }
}
