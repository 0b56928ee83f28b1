/*
 * Captures a VideoMaker and a File so that runChooseThemeNewLottie can be called with that file
 * later, whenever this Runnable is run.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import java.io.File;

public final class ChooseThemeLottieRunnable implements Runnable {
    public final VideoMaker maker;
    public final File file;

    public ChooseThemeLottieRunnable(VideoMaker maker, File file) {
        this.maker = maker;
        this.file = file;
    }

    @Override
    public final void run() {
        this.maker.runChooseThemeNewLottie(this.file);
    }
}
