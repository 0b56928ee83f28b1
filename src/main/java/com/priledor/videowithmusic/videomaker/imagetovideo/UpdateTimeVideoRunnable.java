/*
 * Wraps the maker's runUpdateTimeVideo as a Runnable so it can be posted or executed later.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public final class UpdateTimeVideoRunnable implements Runnable {
    public final VideoMaker maker;

    public UpdateTimeVideoRunnable(VideoMaker maker) {
        this.maker = maker;
    }

    @Override
    public final void run() {
        this.maker.runUpdateTimeVideo();
    }
}
