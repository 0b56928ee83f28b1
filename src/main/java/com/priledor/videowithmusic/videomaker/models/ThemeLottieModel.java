/*
 * Bundles a LottieDrawable with the int values maxFrame, start, end, start2 and end2; it holds
 * state only and does no checking or playback itself.
 */
package com.priledor.videowithmusic.videomaker.models;

import com.airbnb.lottie.LottieDrawable;

public class ThemeLottieModel {
    /**
     * Held by reference: getLottieDrawable returns this same instance, so changes made through it
     * are seen by every holder of this model.
     */
    public LottieDrawable lottieDrawable;
    public int maxFrame;
    public int start;
    public int end;
    public int start2;
    public int end2;

    /**
     * Leaves the drawable null and all ints at 0.
     */
    public ThemeLottieModel() {
    }

    /**
     * Sets only one start/end pair; start2 and end2 stay 0 until their setters run, and nothing
     * checks start or end against maxFrame.
     */
    public ThemeLottieModel(LottieDrawable lottieDrawable, int maxFrame, int start, int end) {
        this.lottieDrawable = lottieDrawable;
        this.maxFrame = maxFrame;
        this.start = start;
        this.end = end;
    }


    public int getEnd() {
        return this.end;
    }

    public int getEnd2() {
        return this.end2;
    }

    public LottieDrawable getLottieDrawable() {
        return this.lottieDrawable;
    }

    public int getMaxFrame() {
        return this.maxFrame;
    }

    public int getStart() {
        return this.start;
    }

    public int getStart2() {
        return this.start2;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setEnd2(int end2) {
        this.end2 = end2;
    }

    public void setLottieDrawable(LottieDrawable lottieDrawable) {
        this.lottieDrawable = lottieDrawable;
    }

    public void setMaxFrame(int maxFrame) {
        this.maxFrame = maxFrame;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStart2(int start2) {
        this.start2 = start2;
    }
}
