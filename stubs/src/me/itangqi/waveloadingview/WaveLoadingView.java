// Stand-in for me.itangqi.waveloadingview.WaveLoadingView (itangqi WaveLoadingView 0.3.5, not
// served): a circle filled with moving water up to the progress value (0..100), with a border and a
// centre title. The wave moves while the animation runs (startAnimation/pause/resume/cancel).
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaveLoadingView extends View {
    public enum ShapeType {
        CIRCLE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private int progressValue = 50;
    private int amplitudeRatio = 50;
    private int waveColor = 0xFF2196F3;
    private int borderColor = 0xFF2196F3;
    private int centerTitleColor = 0xFFFFFFFF;
    private int topTitleStrokeColor = 0xFFFFFFFF;
    private float bottomTitleSize;
    private String centerTitle;
    private long animDuration = 1000;
    private float shift;
    private ValueAnimator animator;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        titlePaint.setFakeBoldText(true);
        bottomTitleSize = 18 * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The type is stored, but onDraw always clips to a circle whatever is set here, whereas the
     * library's view can also draw triangle, square and rectangle shapes.
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        centerTitleColor = color;
        invalidate();
    }

    /** Kept for the bottom title; the app sets no bottom title text. */
    public void setBottomTitleSize(float size) {
        // onDraw never reads this size, and no bottom title is drawn, unlike the library's view,
        // which draws a bottom title in the given size.
        bottomTitleSize = size * getResources().getDisplayMetrics().scaledDensity;
    }

    /** Wave height in thousandths of the view size (60 -> 6%). */
    public void setAmplitudeRatio(int amplitudeRatio) {
        this.amplitudeRatio = Math.max(0, amplitudeRatio);
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Kept for the top title; the app sets no top title text. */
    public void setTopTitleStrokeColor(int color) {
        // The colour is only stored: no top title or stroke is drawn here, unlike the library's
        // view.
        topTitleStrokeColor = color;
    }

    /** Time for the wave to move by one wavelength, in ms. */
    public void setAnimDuration(long duration) {
        animDuration = Math.max(1, duration);
        if (animator != null) animator.setDuration(animDuration);
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        invalidate();
    }

    /** Water level, 0..100. */
    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                shift = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.setDuration(animDuration);
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null) animator.pause();
    }

    public void resumeAnimation() {
        if (animator != null) animator.resume();
    }

    public void cancelAnimation() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float border = borderPaint.getStrokeWidth();
        float radius = size / 2f - border;
        float left = cx - radius;
        float top = cy - radius;
        float diameter = radius * 2;

        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW); // ShapeType.CIRCLE
        canvas.clipPath(clip);
        float level = top + diameter * (1f - progressValue / 100f);
        float amplitude = size * amplitudeRatio / 1000f;
        drawWave(canvas, left, diameter, level, amplitude, shift + 0.5f, (waveColor & 0x00FFFFFF) | 0x66000000);
        drawWave(canvas, left, diameter, level, amplitude, shift, waveColor);
        canvas.restore();

        borderPaint.setColor(borderColor);
        canvas.drawCircle(cx, cy, radius + border / 2f, borderPaint);

        if (centerTitle != null) {
            titlePaint.setColor(centerTitleColor);
            Paint.FontMetrics fm = titlePaint.getFontMetrics();
            canvas.drawText(centerTitle, cx, cy - (fm.ascent + fm.descent) / 2f, titlePaint);
        }
    }

    private void drawWave(Canvas canvas, float left, float width, float level, float amplitude, float phase, int color) {
        wave.reset();
        float bottom = getHeight();
        wave.moveTo(left, bottom);
        float step = Math.max(2f, width / 60f);
        for (float x = 0; x <= width + step; x += step) {
            double angle = 2 * Math.PI * (x / width + phase);
            wave.lineTo(left + x, level + (float) (amplitude * Math.sin(angle)));
        }
        wave.lineTo(left + width + step, bottom);
        wave.close();
        wavePaint.setColor(color);
        canvas.drawPath(wave, wavePaint);
    }
}
