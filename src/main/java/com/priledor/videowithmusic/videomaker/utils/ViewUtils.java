/*
 * canTouch keeps one static timestamp for all callers, so an accepted tap anywhere blocks taps
 * everywhere for 500 ms. setFont styles each tab through the first TextView that findText reaches
 * by a depth-first walk of the tab's view.
 */
package com.priledor.videowithmusic.videomaker.utils;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener;

/**
 * View helpers: tap debounce, press feedback and tab fonts.
 */
public class ViewUtils {
    /**
     * Starting at 0 lets the first call pass as soon as 500 ms have elapsed since boot.
     */
    private static long sLastTouch = 0;

    /** False for a touch within 500 ms of the last accepted one. */
    public static boolean canTouch() {
        long now = SystemClock.elapsedRealtime();
        // A rejected touch does not move the window. If the last accepted touch was at 1000, a
        // touch at 1300 gives 300 < 500 and is rejected, and a touch at 1500 is accepted.
        if (now - sLastTouch < 500) return false;
        sLastTouch = now;
        return true;
    }

    public static void clickScale(View view, OnCustomClickListener listener) {
        PhotorTool.clickScaleView(view, listener);
    }

    /** The tab at position gets the selected typeface and size (sp), every other tab the normal ones. */
    public static void setFont(TabLayout tabLayout, int position, Typeface selected, Typeface normal,
                               float selectedSizeSp, float normalSizeSp) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs that are missing, or whose view holds no TextView, are left as they are.
            if (tab == null) continue;
            TextView text = findText(tab.view);
            if (text == null) continue;
            // A position outside 0..tabCount-1 gives every tab the normal style.
            boolean isSelected = i == position;
            text.setTypeface(isSelected ? selected : normal);
            // SP units make both sizes follow the user's font-scale setting.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? selectedSizeSp : normalSizeSp);
        }
    }

    /**
     * Children are searched in index order and the first TextView found wins. The result is null
     * when the tree has none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
