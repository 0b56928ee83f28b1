// Stand-in for com.jaygoo.widget.RangeSeekBar (Jay-Goo RangeSeekBar v3, a modified fork, not
// served). A horizontal bar with values 0..100: two thumbs (range mode, the default) or one thumb
// (app:rsb_mode="single" in the layout, if the attr is declared). In range mode it also draws the
// fork's playback cursor (get/setSelectProgress, a 0..1 fraction); the user drags it by touching
// the track away from the thumbs, and the listener's onProgress reports where it was let go.
// Optional layout attrs, read only if the app declares them: rsb_mode, rsb_progress_color,
// rsb_progress_default_color.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    /**
     * The bounds are fixed at 0..100 here. The real bar takes them from rsb_min and rsb_max or
     * setRange, and only defaults to these values.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;
    private static final int TOUCH_NONE = 0, TOUCH_LEFT = 1, TOUCH_RIGHT = 2, TOUCH_CURSOR = 3;

    private final SeekBar leftSeekBar = new SeekBar(MIN);
    private final SeekBar rightSeekBar = new SeekBar(MAX);
    private float selectProgress;
    private boolean single;
    private OnRangeChangedListener listener;
    private int touching = TOUCH_NONE;

    private final float thumbRadius;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        int progressColor = 0xFF4BD962;
        int defaultColor = 0xFFD7D7D7;
        TypedArray a = attr(context, attrs, "rsb_mode");
        if (a != null) {
            String mode = a.getString(0);
            single = "single".equalsIgnoreCase(mode) || "1".equals(mode);
            a.recycle();
        }
        a = attr(context, attrs, "rsb_progress_color");
        if (a != null) {
            progressColor = a.getColor(0, progressColor);
            a.recycle();
        }
        a = attr(context, attrs, "rsb_progress_default_color");
        if (a != null) {
            defaultColor = a.getColor(0, defaultColor);
            a.recycle();
        }
        trackPaint.setColor(defaultColor);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbStrokePaint.setColor(0xFFB0B0B0);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    /** The layout attr name, if the app declares it and the view sets it; null otherwise. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = attrs == null ? 0 : context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (a.hasValue(0)) return a;
        a.recycle();
        return null;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets both thumbs (0..100; clamped, and ordered left <= right). */
    public void setProgress(float leftValue, float rightValue) {
        // Out-of-range values are clamped silently. Steps and a minimum gap between the thumbs,
        // which the real bar can enforce, do not exist here.
        float l = clamp(Math.min(leftValue, rightValue), MIN, MAX);
        float r = clamp(Math.max(leftValue, rightValue), MIN, MAX);
        leftSeekBar.progress = l;
        rightSeekBar.progress = r;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, l, r, false);
    }

    /** Sets the left (or only) thumb; the right thumb goes to the maximum. */
    public void setProgress(float value) {
        setProgress(value, MAX);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Playback cursor position, a 0..1 fraction of the bar. */
    public float getSelectProgress() {
        return selectProgress;
    }

    public void setSelectProgress(float progress) {
        if (Float.isNaN(progress)) return;
        selectProgress = clamp(progress, 0f, 1f);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No indicator bubble or tick marks are drawn, so the height covers only one thumb plus
        // padding; the real bar offers both.
        int wanted = (int) Math.ceil(thumbRadius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius + 1;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius - 1;
    }

    private float xOf(float value) {
        return lineLeft() + (value - MIN) / (MAX - MIN) * Math.max(0f, lineRight() - lineLeft());
    }

    private float valueOf(float x) {
        float width = lineRight() - lineLeft();
        if (width <= 0) return MIN;
        return clamp(MIN + (x - lineLeft()) / width * (MAX - MIN), MIN, MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float xl = xOf(leftSeekBar.progress);
        float xr = xOf(rightSeekBar.progress);
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, trackPaint);
        if (single) {
            canvas.drawLine(lineLeft(), cy, xl, cy, progressPaint);
        } else {
            canvas.drawLine(xl, cy, xr, cy, progressPaint);
            float xc = xOf(MIN + selectProgress * (MAX - MIN));
            canvas.drawLine(xc, cy - thumbRadius, xc, cy + thumbRadius, progressPaint);
        }
        // Thumbs are plain painted circles in fixed colours here, whereas the real bar draws a
        // thumb drawable that a layout can set.
        drawThumb(canvas, xl, cy);
        if (!single) drawThumb(canvas, xr, cy);
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = pick(x);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (touching != TOUCH_CURSOR && listener != null) {
                    listener.onStartTrackingTouch(this, touching == TOUCH_LEFT);
                }
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touching != TOUCH_NONE) move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != TOUCH_NONE) {
                    move(x);
                    if (listener != null) {
                        if (touching == TOUCH_CURSOR) listener.onProgress(this, selectProgress);
                        else listener.onStopTrackingTouch(this, touching == TOUCH_LEFT);
                    }
                }
                touching = TOUCH_NONE;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb under (or nearest to) x; in range mode the cursor when no thumb is near. */
    private int pick(float x) {
        if (single) return TOUCH_LEFT;
        float dl = Math.abs(x - xOf(leftSeekBar.progress));
        float dr = Math.abs(x - xOf(rightSeekBar.progress));
        if (Math.min(dl, dr) > thumbRadius * 1.5f) return TOUCH_CURSOR;
        if (dl < dr) return TOUCH_LEFT;
        if (dr < dl) return TOUCH_RIGHT;
        // both thumbs at the same place: take the one that can move towards x
        return leftSeekBar.progress >= MAX ? TOUCH_LEFT : (x >= xOf(rightSeekBar.progress) ? TOUCH_RIGHT : TOUCH_LEFT);
    }

    private void move(float x) {
        float value = valueOf(x);
        if (touching == TOUCH_CURSOR) {
            float f = (clamp(value, leftSeekBar.progress, rightSeekBar.progress) - MIN) / (MAX - MIN);
            if (f != selectProgress) {
                selectProgress = f;
                invalidate();
            }
            return;
        }
        float l = leftSeekBar.progress;
        float r = rightSeekBar.progress;
        if (touching == TOUCH_LEFT) l = single ? value : Math.min(value, r);
        else if (touching == TOUCH_RIGHT) r = Math.max(value, l);
        else return;
        if (l == leftSeekBar.progress && r == rightSeekBar.progress) return;
        leftSeekBar.progress = l;
        rightSeekBar.progress = r;
        invalidate();
        if (listener != null) listener.onRangeChanged(this, l, r, true);
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
