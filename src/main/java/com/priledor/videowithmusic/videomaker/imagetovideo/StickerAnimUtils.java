/*
 * Draws per-frame entry and exit animations for sticker and text decorations onto a video frame
 * canvas, and renders text decorations into bitmaps. The public methods animationSticker and
 * animationText switch on an Animation value and hand off to a window check plus a drawing helper.
 * The window check decides whether the frame falls in the entry window after the start time, the
 * exit window before the end time, or neither. The helper turns the frame index and VideoMaker.FPS
 * into a progress fraction and draws with a changed alpha, a changed matrix or a masked copy of
 * the bitmap. Outside both windows the bitmap is drawn unchanged. stringToBitMap renders a
 * Decor_Text and stores the bitmap and its size back on the decoration.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

public class StickerAnimUtils {

    /**
     * Length in seconds of the entry and exit windows for every animation except text FLY; it is
     * multiplied by VideoMaker.FPS to get a length in frames.
     */
    public float fadeDurationAnimation = 1.0f;
    /**
     * Seconds per character for text FLY windows, so a 10-character text flies in over 1 second.
     */
    public float flyDurationAnimationPerCharacter = 0.1f;

    /**
     * Returns a copy of source with duration horizontal bands, each cleared from its top edge
     * downward by distance pixels; here duration is a band count, not a time. distance grows from
     * 0 toward one band height as frame goes from 0 to frame_count, and out reverses that.
     * Example: height 700, 7 bands, frame 15 of 30 gives ratio 100 and distance 50, so rows 0–49,
     * 100–149 and so on are cleared.
     */
    private Bitmap blind(Bitmap source, int frame, int frame_count, int duration, boolean out) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Height of one band, kept as a float until the final int cast.
        float ratio = (float) sourceHeight * 1.0f / duration;

        int distance = (int) (ratio / frame_count * frame);
        if (out)
            distance = (int) (ratio - distance);

        // ARGB_8888 has an alpha channel, so the cleared rectangles become transparent rather than
        // black.
        Bitmap result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);

        paint.setAntiAlias(true);
        // With CLEAR, each rectangle drawn with this paint erases the pixels under it instead of
        // painting over them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        for (int i = 0; i < duration; i++) {
            // Multiplying before dividing keeps the band tops evenly spaced under integer
            // division.
            int top = i * sourceHeight / duration;
            canvas.drawRect(0.0f, top, sourceWidth, top + distance, paint);
        }

        return result;

    }

    /**
     * True while frame is in [start, start + per-character time × character count) seconds,
     * converted to frames. Example at 30 FPS: start 2 s and 5 characters give 2.5 s, so frames 60
     * through 74.
     */
    private boolean checkTimeAnimationFlyIn(int frame, Decor_Text decor_text) {
        float start = decor_text.getStartTime();

        float length = start + flyDurationAnimationPerCharacter * decor_text.getText().length();
        return start * VideoMaker.FPS <= frame && (length * VideoMaker.FPS > frame);
    }

    /**
     * Mirror of the fly-in check: the window includes the end frame and excludes its first frame.
     */
    private boolean checkTimeAnimationFlyOut(int frame, Decor_Text decor_text) {
        float end = decor_text.getEndTime();

        float start = (end - flyDurationAnimationPerCharacter * decor_text.getText().length());
        return end * VideoMaker.FPS >= frame && (start * VideoMaker.FPS < frame);
    }

    /**
     * Entry window for all non-FLY animations, from the start time (inclusive) for
     * fadeDurationAnimation seconds (exclusive). Every caller tests this before the exit check, so
     * when a decoration is shorter than two windows, the entry animation wins the overlap.
     */
    private boolean checkTimeAnimationIn(int frame, Decor decor_d) {
        float start = decor_d.getStartTime();

        float length = start + fadeDurationAnimation;
        return start * VideoMaker.FPS <= frame && (length * VideoMaker.FPS > frame);
    }

    /**
     * Exit window in frames: (end − fadeDurationAnimation, end].
     */
    private boolean checkTimeAnimationOut(int frame, Decor decor_d) {
        float end = decor_d.getEndTime();

        float start = (end - fadeDurationAnimation);
        return end * VideoMaker.FPS >= frame && (start * VideoMaker.FPS < frame);
    }

    /**
     * Alpha rises from 0 to 255 across the entry window and falls from 255 to 0 across the exit
     * window. Example: start frame 60, length 30, frame 75 gives (15 / 30) × 255 = 127.
     */
    private void fadeAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            int start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
            int length = (int) (fadeDurationAnimation * VideoMaker.FPS);

            // The alpha is set outright, so the paint's own alpha is replaced for this draw rather
            // than scaled.
            int alpha = (int) ((frame - start) * 1.0f / length * 255);

            int alphaNor = paint.getAlpha();

            paint.setAlpha(alpha);
            canvas.drawBitmap(originBitmap, matrix, paint);
            // The paint belongs to the caller, so its original alpha is put back for later draws.
            paint.setAlpha(alphaNor);
        } else if (checkTimeAnimationOut(frame, decor_d)) {
            int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
            int end = (int) (decor_d.getEndTime() * VideoMaker.FPS);
            int start = end - length;

            // Progress is measured from the start of the exit window and inverted on the next
            // line.
            int alpha = (int) ((frame - start) * 1.0f / length * 255);
            alpha = 255 - alpha;

            int alphaNor = paint.getAlpha();

            paint.setAlpha(alpha);
            canvas.drawBitmap(originBitmap, matrix, paint);
            paint.setAlpha(alphaNor);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }

    }

    /**
     * Squashes the bitmap along one axis about its centre. The scale goes 0→1 on entry and 1→0 on
     * exit, clamped to [0, 1]. FLIP_V scales y and any other value scales x. The matrix is changed
     * in place, so the caller's matrix keeps the scale after the draw.
     */
    private void flip(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, Animation animation, boolean isIn, Bitmap originBitmap) {
        int mWidth = originBitmap.getWidth();
        int mHeight = originBitmap.getHeight();

        int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
        int start;
        if (isIn) {
            start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_d.getEndTime() * VideoMaker.FPS) - length;
        }
        float progress = (frame - start) * 1.0f / length;
        if (progress > 1)
            progress = 1;
        if (progress < 0)
            progress = 0;
        float scale = 0.0f;
        if (isIn)
            scale = progress * 1;
        else
            scale = progress * -1 + 1;

        matrix.preRotate(0);
        matrix.preTranslate(0, 0);

        // The pivot is the bitmap centre in bitmap coordinates, because preScale applies before
        // the transform already in the matrix.
        if (animation == Animation.FLIP_V)
            matrix.preScale(1, scale, mWidth / 2, mHeight / 2);
        else
            matrix.preScale(scale, 1, mWidth / 2, mHeight / 2);

        canvas.drawBitmap(originBitmap, matrix, paint);
    }

    private void flipAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Animation animation, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            flip(canvas, decor_d, matrix, paint, frame, animation, true, originBitmap);

        } else if (checkTimeAnimationOut(frame, decor_d)) {
            flip(canvas, decor_d, matrix, paint, frame, animation, false, originBitmap);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    /**
     * Returns a copy with a vertical strip cleared. On entry everything right of progress × width
     * is erased, so the text is revealed from the left. On exit everything left of that point is
     * erased. Example: width 200 and progress 0.25 keep x 0–49 on entry, and clear x 0–50 on exit.
     */
    private Bitmap fly(Decor_Text decor_text, int frame, boolean isIn, Bitmap originBitmap) {
        int mWidth = originBitmap.getWidth();
        int mHeight = originBitmap.getHeight();

        // Window length in frames, kept as a float so the progress division keeps its fraction.
        float duration = flyDurationAnimationPerCharacter * decor_text.getText().length() * VideoMaker.FPS;
        int start;
        if (isIn) {
            start = (int) (decor_text.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_text.getEndTime() * VideoMaker.FPS - duration);
        }

        // Progress is not clamped here; flyAnimation only calls this inside the matching window.
        float progress = (frame - start) * 1.0f / duration;
        int distance = (int) (mWidth * progress);
        if (isIn)
            distance = mWidth - distance;
        Bitmap result = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(originBitmap, 0, 0, paint);

        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (isIn) {
            int left = (int) (progress * mWidth);
            canvas.drawRect(left, 0, mWidth, mHeight, paint);
        } else {
            canvas.drawRect(0, 0, distance, mHeight, paint);
        }

        return result;
    }

    /**
     * Text-only: the window length depends on the character count, unlike the other animations,
     * which all use fadeDurationAnimation.
     */
    private void flyAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor_Text decor, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationFlyIn(frame, decor)) {
            Bitmap bitmap = fly(decor, frame, true, originBitmap);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (checkTimeAnimationFlyOut(frame, decor)) {
            Bitmap bitmap = fly(decor, frame, false, originBitmap);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    /**
     * Scales along y only, about the bitmap centre (preScale works in bitmap coordinates). The
     * matrix is changed in place.
     */
    private void grow(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, boolean isIn, Bitmap originBitmap) {
        int mWidth = originBitmap.getWidth();
        int mHeight = originBitmap.getHeight();

        int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
        int start;
        if (isIn) {
            start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_d.getEndTime() * VideoMaker.FPS) - length;
        }

        float scale = 0.0f;
        // Entry scale runs from -1 at the start of the window to 1 at its end, and exit from 1 to
        // -1, passing 0 halfway.
        if (isIn)
            scale = (frame - start) * 2 * 1.0f / length - 1;
        else
            scale = (frame - start) * -2 * 1.0f / length + 1;

        // A negative scale mirrors the bitmap, so for the first half of the entry window it is
        // drawn upside down and shrinks to a line at scale 0 before unfolding.
        matrix.preScale(1, scale, mWidth / 2, mHeight / 2);

        canvas.drawBitmap(originBitmap, matrix, paint);
    }

    private void growAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            grow(canvas, decor_d, matrix, paint, frame, true, originBitmap);

        } else if (checkTimeAnimationOut(frame, decor_d)) {
            grow(canvas, decor_d, matrix, paint, frame, false, originBitmap);

        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    /**
     * Fades like fadeAnimation while resizing: entry goes from 1.2× down to 1×, exit from 1× up to
     * 1.2×. Example: entry progress 0.5 gives scale 1.2 + 0.5 × (1 − 1.2) = 1.1 and alpha 127.
     */
    private void landing(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, boolean isIn, Bitmap originBitmap) {
        Bitmap bitmap;
        int mWidth = originBitmap.getWidth();
        int mHeight = originBitmap.getHeight();

        int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
        int start;
        if (isIn) {
            start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_d.getEndTime() * VideoMaker.FPS) - length;
        }

        float progress = (frame - start) * 1.0f / length;
        int alpha;
        if (isIn) {
            alpha = (int) (progress * 255);
        } else {
            alpha = 255 - (int) (progress * 255);
        }
        int alphaNor = paint.getAlpha();

        paint.setAlpha(alpha);

        float minScale = 1f;
        float maxScale = 1.2f;
        float scale;
        if (isIn) {
            minScale = 1.2f;
            maxScale = 1;
        }
        scale = minScale + progress * (maxScale - minScale);

        // The size change goes through a new bitmap, not the matrix, so the caller's matrix is
        // untouched and the growth is anchored at the bitmap's top-left corner.
        bitmap = Bitmap.createScaledBitmap(originBitmap, (int) (mWidth * scale), (int) (mHeight * scale), true);
        canvas.drawBitmap(bitmap, matrix, paint);

        paint.setAlpha(alphaNor);
    }

    private void landingAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            landing(canvas, decor_d, matrix, paint, frame, true, originBitmap);

        } else if (checkTimeAnimationOut(frame, decor_d)) {
            landing(canvas, decor_d, matrix, paint, frame, false, originBitmap);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    /**
     * Venetian-blind effect with 7 bands built by blind, using the frame offset inside the window
     * as progress.
     */
    private void randomBar(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, boolean isIn, Bitmap originBitmap) {
        int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
        int start;
        if (isIn) {
            start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_d.getEndTime() * VideoMaker.FPS) - length;
        }
        // isIn is passed as out, so entry starts with each band fully cleared and shrinks the
        // cleared part to nothing, while exit grows it until the bitmap is gone.
        Bitmap resultBitmap = blind(originBitmap, (frame - start), length, 7, isIn);

        canvas.drawBitmap(resultBitmap, matrix, paint);
    }

    private void randomBarAnimation(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            randomBar(canvas, decor_d, matrix, paint, frame, true, originBitmap);

        } else if (checkTimeAnimationOut(frame, decor_d)) {
            randomBar(canvas, decor_d, matrix, paint, frame, false, originBitmap);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    /**
     * Rotates about the Z axis: −90° to 0° across the entry window and 0° to −90° across the exit
     * window, so halfway through entry gives −45°.
     */
    private void rotation(Canvas canvas, Decor decor_d, Matrix matrix, Paint paint, int frame, boolean isIn, Bitmap originBitmap) {
        int length = (int) (fadeDurationAnimation * VideoMaker.FPS);
        int start;
        if (isIn) {
            start = (int) (decor_d.getStartTime() * VideoMaker.FPS);
        } else {
            start = (int) (decor_d.getEndTime() * VideoMaker.FPS) - length;
        }

        float degrees;
        if (isIn)
            degrees = -90 + 90 * (frame - start) * 1.0f / length;
        else
            degrees = 0f - 90 * (frame - start) * 1.0f / length;

        Matrix matrix1 = new Matrix();
        Camera camera = new Camera();

        camera.rotateZ(degrees);

        camera.getMatrix(matrix1);
        // postConcat applies the rotation after the caller's transform, so it turns about the
        // canvas origin rather than the bitmap centre, and the caller's matrix keeps it.
        matrix.postConcat(matrix1);

        canvas.drawBitmap(originBitmap, matrix, paint);
    }

    private void rotationAnimation(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Bitmap originBitmap) {
        if (checkTimeAnimationIn(frame, decor_d)) {
            rotation(canvas, decor_d, matrix, paint, frame, true, originBitmap);
        } else if (checkTimeAnimationOut(frame, decor_d)) {
            rotation(canvas, decor_d, matrix, paint, frame, false, originBitmap);
        } else {
            canvas.drawBitmap(originBitmap, matrix, paint);
        }
    }

    //area Animation
    public void animationSticker(Canvas canvas, Matrix matrix, Paint paint, Decor decor_d, int frame, Animation anim, Bitmap originBitmap) {
        // For stickers, LANDING and FLY both use the landing effect, because the per-character
        // reveal exists only for text. FLIP_V and FLIP_H pick their axis from
        // decor_d.getAnimation(), not from anim.
        switch (anim) {
            case FADE:
                fadeAnimation(canvas, matrix, paint, decor_d, frame, originBitmap);
                break;
            case LANDING:
                //Neu text thi ngay` su dung fly
            case FLY:
                landingAnimation(canvas, matrix, paint, decor_d, frame, originBitmap);
                break;
            case ROTATION:
                rotationAnimation(canvas, matrix, paint, decor_d, frame, originBitmap);
                break;
            case GROW:
                growAnimation(canvas, matrix, paint, decor_d, frame, originBitmap);
                break;
            case FLIP_V:
            case FLIP_H:
                flipAnimation(canvas, matrix, paint, decor_d, frame, decor_d.getAnimation(), originBitmap);
                break;
            case RANDOM_BAR:
                randomBarAnimation(canvas, decor_d, matrix, paint, frame, originBitmap);
                break;
            default:
                canvas.drawBitmap(originBitmap, matrix, paint);
                break;
        }

    }

    public void animationText(Canvas canvas, Matrix matrix, Paint paint, Decor_Text decor_text, int frame, Animation anim, Bitmap originBitmap) {
        // Same mapping as animationSticker, except that FLY uses the character-timed reveal from
        // flyAnimation.
        switch (anim) {
            case FADE:
                fadeAnimation(canvas, matrix, paint, decor_text, frame, originBitmap);
                break;
            case FLY:
                flyAnimation(canvas, matrix, paint, decor_text, frame, originBitmap);
                break;
            case LANDING:
                landingAnimation(canvas, matrix, paint, decor_text, frame, originBitmap);
                break;
            case ROTATION:
                rotationAnimation(canvas, matrix, paint, decor_text, frame, originBitmap);
                break;
            case GROW:
                growAnimation(canvas, matrix, paint, decor_text, frame, originBitmap);
                break;
            case FLIP_V:
            case FLIP_H:
                flipAnimation(canvas, matrix, paint, decor_text, frame, decor_text.getAnimation(), originBitmap);
                break;
            case RANDOM_BAR:
                randomBarAnimation(canvas, decor_text, matrix, paint, frame, originBitmap);
                break;
            default:
                canvas.drawBitmap(originBitmap, matrix, paint);
                break;
        }

    }

    /*----end----*/

    public Bitmap stringToBitMap(Context context, Decor_Text decor_text) {
        // Text size is the base size times the decoration's scale; the shadow uses the
        // decoration's radius with a black 2-pixel offset.
        Paint mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPaint.setTextSize(decor_text.getSize() * decor_text.getScale());

        mTextPaint.setColor(decor_text.getColor());

        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mTextPaint.setShadowLayer(decor_text.getShadow(), 2.0f, 2.0f, Color.BLACK);

        Typeface tf;
        // Font 0 selects the default typeface; any other value loads the one bundled asset font on
        // every call.
        if (decor_text.getFont() == 0)
            tf = Typeface.DEFAULT;
        else
            tf = Typeface.createFromAsset(context.getAssets(), "font/ICIELPANTON-LIGHT_0.OTF");

        if (decor_text.getStyle() == 0) {
            mTextPaint.setTypeface(Typeface.create(tf, Typeface.NORMAL));
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(decor_text.getText(), 0, decor_text.getText().length(), bounds);

            // The bitmap is the text bounds plus 80 × scale wide and 40 × scale tall, with the
            // baseline 20 × scale above the bottom. Example: bounds 300×50 at scale 1 give a
            // 380×90 bitmap with the baseline at y 70.
            final Bitmap bitmap = Bitmap.createBitmap(bounds.width() + (int) (80 * decor_text.getScale()), bounds.height() + (int) (40 * decor_text.getScale()),
                    Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(bitmap);
            canvas.drawText(decor_text.getText(), 0, canvas.getHeight() - 20 * decor_text.getScale(), mTextPaint);
            decor_text.setBitmap(bitmap);
            decor_text.setWidth(bitmap.getWidth());
            decor_text.setHeight(bitmap.getHeight());
            return bitmap;

        } else {

            // Style 1 is bold and style 2 italic; style 3 and any other value keep the italic
            // typeface and set the underline or strike-through flag.
            int style = Typeface.ITALIC;

            if (decor_text.getStyle() == 1) {
                style = Typeface.BOLD;
            } else if (decor_text.getStyle() == 2) {
                style = Typeface.ITALIC;
            } else if (decor_text.getStyle() == 3) {
                mTextPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                mTextPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            mTextPaint.setTypeface(Typeface.create(tf, style));
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(decor_text.getText(), 0, decor_text.getText().length(), bounds);
            final Bitmap bitmap = Bitmap.createBitmap(bounds.width() + (int) (80 * decor_text.getScale()), bounds.height() + (int) (40 * decor_text.getScale()), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(bitmap);

            // Align 0 gives an x offset of 80 × scale and any other align gives 40 × scale, so at
            // scale 1 the text starts at x 80 or 40.
            int firstSpace = 0;
            if (decor_text.getAlign() != 0) {
                firstSpace = (int) (40 * decor_text.getScale());
            } else if (decor_text.getAlign() != 1) {
                firstSpace = (int) (80 * decor_text.getScale());
            }

            canvas.drawText(decor_text.getText(), firstSpace, canvas.getHeight() - 20 * decor_text.getScale(), mTextPaint);
            // The bitmap and its size are written back onto the decoration, so other code can read
            // the size from it after this call.
            decor_text.setBitmap(bitmap);
            decor_text.setWidth(bitmap.getWidth());
            decor_text.setHeight(bitmap.getHeight());
            return bitmap;
        }
    }
}
