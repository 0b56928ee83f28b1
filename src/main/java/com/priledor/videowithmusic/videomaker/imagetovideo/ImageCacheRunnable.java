/*
 * Holds three int arguments and passes them, in the same order, to runUpdateImageCache when run.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public final class ImageCacheRunnable implements Runnable {
    public final VideoMaker maker;
    /**
     * The three values are captured once and passed unchanged; what they mean is decided by
     * runUpdateImageCache.
     */
    public final int first;
    public final int second;
    public final int third;

    public ImageCacheRunnable(VideoMaker maker, int first, int second, int third) {
        this.maker = maker;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        this.maker.runUpdateImageCache(this.first, this.second, this.third);
    }
}
