/*
 * Icon handler that passes the current drawable sticker to setDouble when a touch ends, at most
 * once every 800 milliseconds.
 */
package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public class DoubleIconEvent implements StickerIconEvent {
    /**
     * Time in milliseconds of the last accepted tap; it starts at 0, so the first tap always
     * passes.
     */
    public long time = 0;


    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {

        // Example: taps at 1000 ms and 1500 ms differ by 500, so the second is ignored; a third at
        // 2000 ms differs from 1000 by more than 800 and is accepted.
        if (stickerView.getCurrentSticker() instanceof DrawableSticker
                && (System.currentTimeMillis() - time > 800)) {
            time = System.currentTimeMillis();
            stickerView.setDouble(stickerView.getCurrentSticker());

        }
    }

}
