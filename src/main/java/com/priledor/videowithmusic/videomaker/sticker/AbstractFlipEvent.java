/*
 * Icon handler that flips the current sticker when the touch ends; subclasses supply only the flip
 * direction, and down and move events do nothing.
 */
package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {

        // The flip runs on release, not on press, so one tap gives one flip.
        stickerView.flipCurrentSticker(getFlipDirection());
    }


    public abstract int getFlipDirection();
}
