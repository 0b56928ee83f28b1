/*
 * Wraps the maker's runInitTask as a Runnable so it can be posted or executed later.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public final class InitTaskRunnable implements Runnable {
    public final VideoMaker maker;

    public InitTaskRunnable(VideoMaker maker) {
        this.maker = maker;
    }

    @Override
    public final void run() {
        this.maker.runInitTask();
    }
}
