/*
 * Lays out its children in a square. The side is the width that the parent offers, and the
 * onMeasure override does all the work.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OneOneRelativeLayout extends RelativeLayout {
    public OneOneRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The height spec is rebuilt before super measures, so children are measured against the
     * square height. A width offer of 300 gives an exact height of 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Make the height the same as the width
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    public OneOneRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneOneRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
