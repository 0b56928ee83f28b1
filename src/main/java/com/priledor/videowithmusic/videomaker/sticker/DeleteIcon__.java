package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public class DeleteIcon__ implements StickerIconEvent {

    @Override
    public void onActionDown(Sticker_View stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(Sticker_View stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(Sticker_View stickerView, MotionEvent event) {
        // Removal happens only on release, so down and move are ignored.
        stickerView.removeCurrentSticker();
    }
}
