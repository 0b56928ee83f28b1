/*
 * Tab strip whose tab labels are category names. All other behaviour comes from
 * NewVideoTabIconIndicator.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.util.AttributeSet;

import com.priledor.videowithmusic.videomaker.models.DataCategory;

/**
 * The category tab strip for catalogue categories (DataCategory), e.g. the theme picker's tabs.
 */
public class TabIndicator extends NewVideoTabIconIndicator {
    /**
     * Adds nothing, and gives callers a listener type named after this strip.
     */
    public interface OnTabListener extends NewVideoTabIconIndicator.OnTabListener {
    }

    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String tabName(Object category) {
        // The cast throws ClassCastException if a tab's object is not a DataCategory.
        return ((DataCategory) category).getName();
    }
}
