package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The category tab strip of the transition picker (DataCategory tabs).
 */
public class TranIndicator_Tab extends TabIndicator {
    public interface OnTabListener extends TabIndicator.OnTabListener {
    }

    public TranIndicator_Tab(Context context) {
        super(context);
    }

    public TranIndicator_Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
