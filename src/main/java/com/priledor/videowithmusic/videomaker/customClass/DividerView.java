package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.priledor.videowithmusic.videomaker.R;

public class DividerView extends View {

    /**
     * The size in pixels of the dash gap.
     */
    public int dashGap;
    /**
     * The size in pixels of each dash.
     */
    public int dashLength;
    /**
     * The configured dash thickness, in pixels.
     */
    public int dashThickness;

    /**
     * The paint to draw the dashed line.
     */
    public Paint mPaint;

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    public int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        TypedArray styled = theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            dashGap = styled.getDimensionPixelSize(R.styleable.DividerView_dvDashGap, 5);
            dashLength = styled.getDimensionPixelSize(R.styleable.DividerView_dvDashLength, 5);
            dashThickness = styled.getDimensionPixelSize(R.styleable.DividerView_dvDashThickness, 3);
            int dashColor = styled.getColor(R.styleable.DividerView_dvDashColor, Color.BLACK);

            // getting orientation of the divider.
            orientation = styled.getInt(R.styleable.DividerView_dvOrientation, ORIENTATION_HORIZONTAL);
            // Populate paint with styling

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(dashColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dashThickness);

            // The intervals are {on, off}, so the paint dashes any line drawn with it, including
            // the vertical line.
            mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            styled.recycle();
        }
    }

    public void drawLineDashHorizontal(Canvas canvas) {
        float halfScreenHeight = 0.5f * getHeight();// View height in two.
        Path path = new Path(); // Collects all dash segments so they are drawn in one call
        // Each step covers one dash plus one gap. For example, a width of 20 with length 5 and gap
        // 5 starts dashes at 0 and 10.
        for (int i = 0; i < getWidth(); i += (dashLength + dashGap)) {// The for loop that draws the horizontal line
            path.moveTo(i, halfScreenHeight);
            path.lineTo(i + dashLength, halfScreenHeight);
        }
        canvas.drawPath(path, mPaint);// Draw the path using our customized Paint
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws the vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            drawLineDashHorizontal(canvas);

        } else {
            float centerXDashed = getWidth() * 0.5f; // X axis center of the view.

            canvas.drawLine(centerXDashed, 0f, centerXDashed, getHeight(), mPaint);
        }
    }
}
