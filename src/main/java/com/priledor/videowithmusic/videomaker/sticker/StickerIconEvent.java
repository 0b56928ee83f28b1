/*
 * Callbacks an icon on a StickerView gets for touch down, move and up on that view.
 */
package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    public void onActionDown(StickerView stickerView, MotionEvent event);

    public void onActionMove(StickerView stickerView, MotionEvent event);

    public void onActionUp(StickerView stickerView, MotionEvent event);
}
