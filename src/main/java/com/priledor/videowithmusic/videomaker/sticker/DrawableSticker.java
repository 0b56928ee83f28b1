/*
 * Sticker drawn from an Android Drawable. It draws through the sticker's matrix into a fixed
 * rectangle, realBounds, which is set from the drawable's intrinsic size when the sticker is
 * created.
 */
package com.priledor.videowithmusic.videomaker.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.UUID;

public class DrawableSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // The drawable must be assigned first, because getWidth and getHeight read its intrinsic
        // size; a drawable with no intrinsic size reports -1.
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        // Gives each sticker a random UUID string as its id.
        id = UUID.randomUUID().toString();
    }

    @Override
    public void draw(Canvas canvas) {

        // save and restore keep the sticker's matrix from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The drawable is swapped but realBounds stays the same, so call setRealBounds if the new
     * drawable needs a different size.
     */
    @Override
    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }



    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Once the drawable is nulled, draw, getWidth and getHeight need a new drawable before they
     * can run again.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }


    public Rect getRealBounds() {
        return realBounds;
    }

    public void setRealBounds(int width, int height) {
        this.realBounds = new Rect(0, 0, width, height);
    }
}
