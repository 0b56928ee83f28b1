/*
 * Icon action that deletes a sticker; only lifting the touch on the icon acts, while down and move
 * do nothing.
 */
package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Releases the removed sticker and makes the last remaining one current, or none when the
        // view is empty.
        stickerView.removeCurrentSticker();
    }
}
