package com.priledor.videowithmusic.videomaker.imagetovideo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Local time as "yyyyMMdd_HHmmss", safe in file names.
     */
    public static String parseTimeStampToString(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }
}
