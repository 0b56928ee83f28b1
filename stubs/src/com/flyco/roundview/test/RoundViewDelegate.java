// Part of the stand-in for FlycoRoundView (imported by the app as com.flyco.roundview.test; the
// library, com.flyco.roundview:FlycoRoundView_Lib 1.1.4, is not served): gives a view a rounded
// background built from the layout attrs rv_backgroundColor, rv_cornerRadius, rv_strokeWidth,
// rv_strokeColor and rv_isRadiusHalfHeight, read only if the app declares them. With none set the
// view keeps its own android:background.
package com.flyco.roundview.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

class RoundViewDelegate {
    private final View view;
    private boolean used;
    private int backgroundColor;
    private float cornerRadius;
    private float strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;

    RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a;
        if ((a = attr(context, attrs, "rv_backgroundColor")) != null) {
            backgroundColor = a.getColor(0, 0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "rv_cornerRadius")) != null) {
            cornerRadius = a.getDimension(0, 0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "rv_strokeWidth")) != null) {
            strokeWidth = a.getDimension(0, 0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "rv_strokeColor")) != null) {
            strokeColor = a.getColor(0, 0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "rv_isRadiusHalfHeight")) != null) {
            radiusHalfHeight = a.getBoolean(0, false);
            a.recycle();
        }
        apply();
    }

    private TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = attrs == null ? 0 : context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (a.hasValue(0)) {
            used = true;
            return a;
        }
        a.recycle();
        return null;
    }

    /** Rebuilds the background; call again when the height changes (half-height radius). */
    void apply() {
        if (!used) return;
        GradientDrawable d = new GradientDrawable();
        d.setColor(backgroundColor);
        d.setCornerRadius(radiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        if (strokeWidth > 0) d.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(d);
    }

    boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }
}
