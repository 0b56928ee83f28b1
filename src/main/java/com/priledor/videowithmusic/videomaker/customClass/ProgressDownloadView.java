/*
 * Draws a horizontal progress bar. It has a rounded stroked track across the padded width, and a
 * rounded filled segment over it whose length is progress over max. The constructor reads the bar
 * height, progress and max from the DividerView styleable and builds both paints. onLayout caches
 * the padding that the draw helpers read. onDraw paints the track first so the segment lies on
 * top. setProgress updates the value and requests a redraw.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.priledor.videowithmusic.videomaker.R;

public class ProgressDownloadView extends View {

        /**
         * Bar thickness in pixels. It is also the corner radius of both rounded rectangles.
         */
        public float progressHeight;
        public float progress;
        public float max;



        public Paint mPaint, mPainSelect;

        public int paddingStart = 0;
        public int paddingEnd = 0;

        public int paddingTop = 0;
        public int paddingBottom = 0;
    public int dashLength;
    public int dashGap;
    public int dashThickness;

    public ProgressDownloadView(Context context) {
            this(context, null);
        }

        public ProgressDownloadView(Context context, AttributeSet attrs) {
            super(context, attrs);

            // The defaults 8, 50 and 100 apply when an attribute is absent, and 8 is in pixels.
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
            // The finally block recycles the TypedArray even if a read throws.
            try {
                progressHeight = ta.getDimensionPixelSize(R.styleable.DividerView_dvPProgressHeight, 8);
                progress = ta.getFloat(R.styleable.DividerView_dvPProgress, 50);
                max = ta.getFloat(R.styleable.DividerView_dvPMax, 100);
            } finally {
                ta.recycle();
            }

            //set color and size
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.parseColor("#E0E0E0"));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dashThickness);

        mPainSelect = new Paint();
        mPainSelect.setAntiAlias(true);
        mPainSelect.setColor(Color.BLUE);
        mPainSelect.setStyle(Paint.Style.FILL);

        int colors[] = {Color.parseColor("#40324b"), Color.parseColor("#40324b"), Color.parseColor("#40324b")};
        float positions[] = {0.1f, 0.5f, 0.9f};
        // The shader, not the solid color, fills the segment. CLAMP extends the edge colors past
        // the 0 to progressHeight band, so the bar is still filled where it sits lower in the
        // view.
        mPainSelect.setShader(new LinearGradient(0, 0, 0, progressHeight, colors, positions, Shader.TileMode.CLAMP));

    }

      //show bar process
        private void drawProgress(Canvas canvas) {
            // Centres the bar in the padded height. With a height of 40, no padding and
            // progressHeight 8, top is (40 - 8) / 2 = 16 and bottom is 24.
            float top = paddingTop +
                    (getHeight() - progressHeight - paddingTop - paddingBottom) / 2;




            float bottom = top + progressHeight;
            canvas.drawRoundRect(paddingStart,
                    top,
                    getWidth() - paddingEnd,
                    bottom,
                    progressHeight, progressHeight,
                    mPaint);
        }

      //show download progress
        private void drawProgressSelect(Canvas canvas){
            float top = paddingTop +
                    (getHeight() - progressHeight - paddingTop - paddingBottom) / 2;




            float bottom = top + progressHeight;
            // Take a width of 300, padding of 10 on each side, progress 50 and max 100.
            // progressToPixel gives 280 * 50 / 100 = 140, so the segment ends at x = 150.
            canvas.drawRoundRect(paddingStart,
                    top,
                     paddingStart + progressToPixel(progress),
                    bottom,
                    progressHeight, progressHeight,
                    mPainSelect);
        }

        private float pixelToProgress(float p) {
            return  max * p / (getWidth() - paddingStart - paddingEnd) ;
        }

        /**
         * max must be non-zero. Values are not clamped, so a progress above max reaches past the
         * track's end.
         */
        private float progressToPixel(float p) {
            return (getWidth() - paddingStart - paddingEnd) * p / max ;
        }



        @Override
        public void onDraw(Canvas canvas) {
            drawProgress(canvas);
            drawProgressSelect(canvas);

        }



            @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The draw helpers read these fields, which stay 0 until the first layout.
            paddingEnd = getPaddingEnd();
            paddingStart = getPaddingStart();
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
        }

    /**
     * invalidate only schedules onDraw, so the bar changes on the next frame.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
