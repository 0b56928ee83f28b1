package com.priledor.videowithmusic.videomaker.activity.pickimage;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class ScreenUtil {

    /** dp in whole pixels for this context's screen. */
    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
