/*
 * Draws a splash-screen progress bar: a white rounded capsule, a stretched progress image, a
 * marker image and a percentage label that follow the fill point, and a white cover over the
 * unfilled part. onLayout derives every bar dimension from the view width and the progress image's
 * aspect ratio, so the drawing helpers rely on a layout pass having run first. onDraw paints in a
 * fixed order so the cover, drawn after the progress image, hides it to the right of the fill
 * point. animateProgress drives the shared progress field and requests a redraw on each frame.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priledor.videowithmusic.videomaker.R;

public class LoadingSplashView extends View {
    public Paint paintBackground;
    /**
     * Both stay 0 until onLayout runs; heightBackground is always 1.4 × heightProgress.
     */
    public float heightBackground = 0, heightProgress = 0;
    public TextPaint mDotPaint;
    public Bitmap progressBitmap, progressTopBitmap;
    public Rect rectSrcProgressBitmap, rectSrcProgressTopBitmap;
    /**
     * Shared by drawBackground and drawCover; each resets it before building its shape.
     */
    public Path path = new Path();
    /**
     * Fill fraction from 0 to 1; the 0.2 start shows a partial bar before any animation.
     */
    public float progress = 0.2f;
    public Rect rectProgressBitmap = new Rect();
    public Rect rectProgressTopBitmap = new Rect();
    public float widthBackground = 0, widthProgress = 0;

    public LoadingSplashView(Context context) {
        super(context);
        init();
    }

    public LoadingSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Scales by densityDpi / 160, so 7 dp at 480 dpi gives 21 px.
     */
    private float convertDpToPixel(float dp) {
        return dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160f);
    }

    // Covers the not yet filled part of the progress bar, from the current position to the right end.
    private void drawCover(Canvas canvas, int yCenter) {
        // Above 0.99 no cover is drawn, so the bar reads as completely filled.
        if (progress <= 0.99f) {
            float xStart = (getWidth() * 0.1f + heightProgress * 0.7f);
            float xEnd = getWidth() - xStart;
            float xCTL = (xStart * 0.72f);
            float xCTR = getWidth() - xCTL;

            // Fill point is the 10% margin plus progress × widthProgress; width 1000 and progress
            // 0.5 give 100 + 400 = 500.
            float x = (getWidth() * 0.1f + widthProgress * progress);
            // Shifting the bottom corner left by 0.6 × heightProgress gives the cover a slanted
            // leading edge.
            float xCBL = x - heightProgress * 0.6f;

            path.reset();
            // At 0.025 or below, the cover takes the background's full rounded left cap, hiding
            // the whole bar.
            if (progress > 0.025f) {
                path.moveTo(x, yCenter - heightBackground / 2);
                path.lineTo(xCBL, yCenter + heightBackground / 2);
            } else {
                path.moveTo(xStart, yCenter - heightBackground / 2);
                path.cubicTo(xCTL, yCenter - heightBackground / 2,
                        xCTL, yCenter + heightBackground / 2, xStart, yCenter + heightBackground / 2);
            }

            // The right cap repeats drawBackground's geometry so the cover lines up with the
            // capsule.
            path.lineTo(xEnd, yCenter + heightBackground / 2);
            path.cubicTo(xCTR, yCenter + heightBackground / 2,
                    xCTR, yCenter - heightBackground / 2, xEnd, yCenter - heightBackground / 2);
            path.close();
            canvas.drawPath(path, paintBackground);

        }
    }

    private void drawBackground(Canvas canvas, float yCenter) {
        // Insets the caps by 0.7 × heightProgress inside the 10% margin, and the control points at
        // 0.72 × xStart bulge them outward. For example, width 1000 and heightProgress 40 give
        // xStart 128 and xCTL 92.16. The same geometry is repeated in drawCover() so the cover's right
        // cap matches.
        float xStart = (getWidth() * 0.1f + heightProgress * 0.7f);
        float xEnd = getWidth() - xStart;
        float xCTL = (xStart * 0.72f);
        float xCTR = getWidth() - xCTL;
        path.reset();
        path.moveTo(xStart, yCenter - heightBackground / 2);
        path.cubicTo(xCTL, yCenter - heightBackground / 2,
                xCTL, yCenter + heightBackground / 2, xStart, yCenter + heightBackground / 2);
        path.lineTo(xEnd, yCenter + heightBackground / 2);
        path.cubicTo(xCTR, yCenter + heightBackground / 2,
                xCTR, yCenter - heightBackground / 2, xEnd, yCenter - heightBackground / 2);
        path.close();
        canvas.drawPath(path, paintBackground);
    }

    private void drawProgress(Canvas canvas, int yCenter) {

        // The image always spans 10% to 90% of the width whatever the progress; drawCover masks
        // the unfilled part.
        int widthBitmap = getWidth() / 10;
        int widthBitmap2 = getWidth() - getWidth() / 10;
        rectProgressBitmap.set(widthBitmap, (int) (yCenter - heightProgress / 2), widthBitmap2, (int) (yCenter + heightProgress / 2));
        canvas.drawBitmap(progressBitmap, rectSrcProgressBitmap, rectProgressBitmap, null);
    }

    private void drawProgressTop(Canvas canvas, int yCenter) {

        // The marker's bottom sits 0.6 × heightBackground above the center, above the capsule's
        // top edge, so the cover never reaches it; its top is 2.8 × heightProgress higher.
        int heightBitmap = (int) (yCenter - heightBackground * 0.6f);
        int heightBitmap2 = (int) (heightBitmap - heightProgress * 2.8f);
        int xCenter = (int) (getWidth() * 0.1f + widthProgress * progress);
        // Half the width that keeps the source aspect ratio; a 60×80 source at 112 px tall gives
        // 84 px wide, xRadius 42, with integer division truncating.
        int xRadius = rectSrcProgressTopBitmap.width() * (heightBitmap - heightBitmap2) / rectSrcProgressTopBitmap.height() / 2;
        rectProgressTopBitmap.set(xCenter - xRadius, heightBitmap2, xCenter + xRadius, heightBitmap);
        canvas.drawBitmap(progressTopBitmap, rectSrcProgressTopBitmap, rectProgressTopBitmap, null);
    }

    private void drawText(Canvas canvas, int yCenter) {
        float x = (getWidth() * 0.1f + widthProgress * progress);
        // With center alignment the label is centered on the fill point, its baseline 2.2 ×
        // heightProgress above center; (int) truncates, so 0.999 shows 99%.
        float y = yCenter - heightProgress * 2.2f;
        canvas.drawText(String.valueOf((int)(progress*100)) + "%", x, y, mDotPaint);
    }

    private void init() {
        // getBitmap throws for any drawable that is neither bitmap nor vector, which fails the
        // constructor.
        progressBitmap = getBitmap(getContext(), R.drawable.ic_progress);
        rectSrcProgressBitmap = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());

        progressTopBitmap = getBitmap(getContext(), R.drawable.ic_progress_top);
        rectSrcProgressTopBitmap = new Rect(0, 0, progressTopBitmap.getWidth(), progressTopBitmap.getHeight());

        paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(Color.WHITE);
        paintBackground.setStyle(Paint.Style.FILL);

        mDotPaint = new TextPaint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setTextAlign(Paint.Align.CENTER);
        mDotPaint.setTextSize(convertDpToPixel(7));
        mDotPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bar is centered at 60% of the view height, leaving room above for the marker and
        // label.
        int yCenter = (int) (getHeight() * 0.6);

        drawBackground(canvas, yCenter);

        drawProgress(canvas, yCenter);
        drawProgressTop(canvas, yCenter);

        drawCover(canvas, yCenter);

        drawText(canvas, yCenter);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the progress image's aspect ratio across 80% of the width; width 1000 and a 400×20
        // image give heightProgress 40 and heightBackground 56.
        heightProgress =getWidth() * 0.8f * rectSrcProgressBitmap.height() / rectSrcProgressBitmap.width();
        heightBackground = heightProgress * 1.4f;
        widthProgress = getWidth() * 0.8f;
        widthBackground = widthProgress + heightProgress * 0.4f;
    }

    private Bitmap getBitmap(VectorDrawable vectorDrawable) {
        // Rasterizes the vector at its intrinsic size; drawProgress and drawProgressTop later
        // scale that bitmap into their destination rects.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    public void animateProgress() {
        // Runs once from 0 to 1 over six seconds, since the repeat count is 0; each frame stores
        // the value in progress and invalidates to trigger onDraw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(6000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(0);
        valueAnimator.start();
    }
}
