package com.priledor.videowithmusic.videomaker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and draws stickers over its children; the icon events act on the current (last added)
 * sticker.
 */
public class StickerView extends FrameLayout {
    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;

    public StickerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    private void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) return;
        stickers.remove(currentSticker);
        currentSticker.release();
        currentSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
        invalidate();
    }

    /** Mirrors the current sticker about its centre; direction is a mask of the FLIP_ values. */
    public void flipCurrentSticker(int direction) {
        if (currentSticker == null) return;
        float cx = currentSticker.getWidth() / 2f, cy = currentSticker.getHeight() / 2f;
        currentSticker.getMatrix().preScale((direction & FLIP_HORIZONTALLY) != 0 ? -1 : 1,
                (direction & FLIP_VERTICALLY) != 0 ? -1 : 1, cx, cy);
        invalidate();
    }

    /** Adds a copy of a drawable sticker, shifted a little from the original, as the current one. */
    public void setDouble(Sticker sticker) {
        Drawable drawable = sticker.getDrawable();
        if (drawable == null || drawable.getConstantState() == null) return;
        DrawableSticker copy = new DrawableSticker(drawable.getConstantState().newDrawable().mutate());
        if (sticker instanceof DrawableSticker) copy.realBounds = new Rect(((DrawableSticker) sticker).getRealBounds());
        copy.getMatrix().set(sticker.getMatrix());
        copy.getMatrix().postTranslate(30f, 30f);
        addSticker(copy);
    }
}
