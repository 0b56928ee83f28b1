package com.priledor.videowithmusic.videomaker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A movable item of StickerView: its content is drawn through its matrix (position, scale,
 * rotation, flips).
 */
public abstract class Sticker {
    public String id;
    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract Sticker setAlpha(int alpha);

    public abstract Drawable getDrawable();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    public void release() {
    }
}
