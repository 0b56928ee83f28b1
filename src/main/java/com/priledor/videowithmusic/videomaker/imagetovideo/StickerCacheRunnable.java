/*
 * Holds three int arguments and passes them, in the same order, to runUpdateStickerCache when run;
 * their meaning is set by that method.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public final class StickerCacheRunnable implements Runnable {
    public final VideoMaker maker;
    public final int first;
    public final int second;
    public final int third;

    public StickerCacheRunnable(VideoMaker maker, int first, int second, int third) {
        this.maker = maker;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        maker.runUpdateStickerCache(first, second, third);
    }
}
