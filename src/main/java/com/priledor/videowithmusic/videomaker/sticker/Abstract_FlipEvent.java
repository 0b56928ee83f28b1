package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public abstract class Abstract_FlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(Sticker_View stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(Sticker_View stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(Sticker_View stickerView, MotionEvent event) {

        // The flip happens only on release; down and move do nothing.
        stickerView.flipCurrentSticker(getFlipDirection());
    }


    /**
     * Subclasses supply the direction passed to flipCurrentSticker.
     */
    public abstract int getFlipDirection();
}
