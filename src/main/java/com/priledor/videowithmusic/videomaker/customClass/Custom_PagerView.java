package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the music pickers' tabs (layout class name).
 */
public class Custom_PagerView extends ViewPager {
    public Custom_PagerView(Context context) {
        super(context);
    }

    public Custom_PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
