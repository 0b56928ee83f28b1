/*
 * Captures an image index and a GifTransition so that runApplyTransitionForOneImage can be called
 * with both later.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.priledor.videowithmusic.videomaker.models.GifTransition;

public final class TransitionForOneImageRunnable implements Runnable {
    public final VideoMaker maker;
    /**
     * Passed through unchanged; any range check on it is left to runApplyTransitionForOneImage.
     */
    public final int index;
    public final GifTransition transition;

    public TransitionForOneImageRunnable(VideoMaker maker, int index, GifTransition transition) {
        this.maker = maker;
        this.index = index;
        this.transition = transition;
    }

    @Override
    public final void run() {
        this.maker.runApplyTransitionForOneImage(this.index, this.transition);
    }
}
