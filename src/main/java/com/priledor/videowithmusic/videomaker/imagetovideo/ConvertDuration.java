package com.priledor.videowithmusic.videomaker.imagetovideo;

import java.util.Locale;

/**
 * Duration labels from whole seconds.
 */
public class ConvertDuration {

    /**
     * "mm:ss", e.g. 125 gives "02:05"; zero or negative gives "00:00".
     */
    public static String convertDurationText(int seconds) {
        if (seconds <= 0) return "00:00";
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "mm:ss", with the hours in front from one hour up ("h:mm:ss"), e.g. 3725 gives "1:02:05".
     */
    public static String convertDurationText2(int seconds) {
        if (seconds < 3600) return convertDurationText(seconds);
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
