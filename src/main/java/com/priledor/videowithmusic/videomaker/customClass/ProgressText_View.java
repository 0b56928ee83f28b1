/*
 * Draws a progress bar with a percentage label riding above the end of its filled part. The
 * constructor reads sizes, colors, progress and max from the DividerView styleable. It builds a
 * stroked track paint, a filled segment paint and a centred text paint, and measures the label's
 * glyph height once. onLayout caches the padding. onDraw then paints the track, the segment and
 * the label in that order. The label row and the bar are centred together as one block in the
 * padded height.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.priledor.videowithmusic.videomaker.R;

public class ProgressText_View extends View {

        public float progressHeight;
        public float progress;
        public float max;
        public int textMarginProgress = 0;
        public float textSize;
        public int textHeight = 0;
        public int textColor;
        /**
         * Has no initializer, so it holds 0, and it serves as the default when the orientation
         * attribute is absent.
         */
        public static int ORIENTATION_HORIZONTAL;
        public static int ORIENTATION_VERTICAL = 1;
        public int orientation;



        public Paint mPaint, mPainSelect;
        public TextPaint mTextPaint;

        public int paddingStart = 0;
        public int paddingEnd = 0;
        public int paddingTop = 0;
        public int paddingBottom = 0;
    public int dashLength;
    public int dashGap;
    public int dashThickness;

    public ProgressText_View(Context context) {
            this(context, null);
        }

        public ProgressText_View(Context context, AttributeSet attrs) {
            super(context, attrs);

            // Size defaults are in pixels.
            final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
            try {
                progressHeight = ta.getDimensionPixelSize(R.styleable.DividerView_dvPProgressHeight, 8);
                //text size
                textSize = ta.getDimensionPixelSize(R.styleable.DividerView_dvPTextSize, 12);
                //text color
                textColor = ta.getColor(R.styleable.DividerView_dvPTextColor, Color.BLACK);
                textMarginProgress = ta.getDimensionPixelSize(R.styleable.DividerView_dvPTextMargin, 8);
                //data use to set for colorful bar of progress
                progress = ta.getFloat(R.styleable.DividerView_dvPProgress, 50);
                // max is the divisor in progressToPixel, so it must be non-zero.
                max = ta.getFloat(R.styleable.DividerView_dvPMax, 100);
                dashGap = ta.getDimensionPixelSize(R.styleable.DividerView_dvDashGap, 5);
                dashLength = ta.getDimensionPixelSize(R.styleable.DividerView_dvDashLength, 5);
                //bar
                dashThickness = ta.getDimensionPixelSize(R.styleable.DividerView_dvDashThickness, 3);
                ta.getColor(R.styleable.DividerView_dvDashColor, Color.BLACK);
                orientation = ta.getInt(R.styleable.DividerView_dvOrientation, ORIENTATION_HORIZONTAL);

            } finally {
                ta.recycle();
            }

            //khoi tao color size cho bar
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dashThickness);

            //khoi tao color,size cho chan bar
            mPainSelect = new Paint();
            mPainSelect.setAntiAlias(true);
            mPainSelect.setColor(Color.BLUE);
            mPainSelect.setStyle(Paint.Style.FILL);

            //khoi tao size color cho chu tren progress
            mTextPaint = new TextPaint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(textColor);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setTextAlign(Paint.Align.CENTER);

            //khoi tao text cho progress
            final Rect textBounds = new Rect();
            // Only the first character is measured, so textHeight is the height of one capital
            // letter at textSize. This height reserves the label row above the bar.
            mTextPaint.getTextBounds("AAA", 0, 1, textBounds);
            textHeight = textBounds.height();

        }

      //show bar progress
        private void drawProgress(Canvas canvas) {
            // A row of textHeight plus textMarginProgress is reserved above the bar, and the
            // leftover height is split evenly. With a height of 60, no padding, progressHeight 8,
            // textHeight 9 and a margin of 8, the leftover is 35. So top is 9 + 8 + 17.5 = 34.5
            // and bottom is 42.5.
            float top = paddingTop + textHeight + textMarginProgress +
                    (getHeight() - progressHeight - paddingTop - paddingBottom - textHeight - textMarginProgress) / 2;

            float bottom = top + progressHeight;
            canvas.drawRoundRect(paddingStart,
                    top,
                    getWidth() - paddingEnd,
                    bottom,
                    progressHeight, progressHeight,
                    mPaint);
        }

      //show bar progress chay
        private void drawProgressSelect(Canvas canvas){
            float top = paddingTop + textHeight + textMarginProgress +  //paddingTop + chieu cao chu + khoang cach chu - progress
                    (getHeight() - progressHeight - paddingTop - paddingBottom - textHeight - textMarginProgress) / 2; //canh giua

            float bottom = top + progressHeight; //bottom = top + chieu cao progress
            // The label reuses this same x, so it stays over the end of the segment.
            canvas.drawRoundRect(paddingStart,
                    top,
                     paddingStart + progressToPixel(progress),
                    bottom,
                    progressHeight, progressHeight,
                    mPainSelect);
        }

      //show text % on progress
        private void drawText(Canvas canvas){
            // This y is the text baseline. It is textHeight plus textMarginProgress above the
            // bar's top, so the label clears the bar by the margin. In the example above it is
            // 17.5.
            float top = paddingTop + //lấy tong paddingTop và tính
                    (getHeight() - progressHeight - paddingTop - paddingBottom - textHeight - textMarginProgress) / 2;
            // The cast truncates, so 49.9 prints as 49%. The raw progress is printed, so the label
            // reads as a percentage only when max is 100. CENTER alignment puts the middle of the
            // text on this x.
            canvas.drawText(((int)progress + "%"),
                    paddingStart + progressToPixel(progress), //tinh vi tri x,y cho chu
                    top,
                    mTextPaint);
        }

        private float pixelToProgress(float p) {
            return  max * p / (getWidth() - paddingStart - paddingEnd) ;
        }

        private float progressToPixel(float p) {
            // Padded width times progress over max, without clamping.
            return (getWidth() - paddingStart - paddingEnd) * p / max ;
        }



        @Override
        public void onDraw(Canvas canvas) {
            drawProgress(canvas);
            drawProgressSelect(canvas);
            drawText(canvas);
        }

            @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Cached for the three draw helpers, which read these fields instead of calling the
            // getters.
            paddingEnd = getPaddingEnd();
            paddingStart = getPaddingStart();
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
        }



}
