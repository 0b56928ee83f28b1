package com.priledor.videowithmusic.videomaker.sticker;

import android.view.MotionEvent;

/**
 * Touch callbacks for a sticker icon, given the owning view and the raw event.
 */
public interface StickerIconEvent {

    public void onActionDown(Sticker_View stickerView, MotionEvent event);

    public void onActionMove(Sticker_View stickerView, MotionEvent event);

    public void onActionUp(Sticker_View stickerView, MotionEvent event);
}
