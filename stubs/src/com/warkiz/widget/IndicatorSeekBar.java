// Stand-in for com.warkiz.widget.IndicatorSeekBar (warkiz indicatorseekbar 2.1.2, not served). The app
// only declares a field of this type (MainFragment_a.indicator_11) and calls nothing on it, so the
// stand-in is a plain platform SeekBar that can be inflated from a layout.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
