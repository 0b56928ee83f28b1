/*
 * Callback that splits touch handling into down, move-out, up and other phases, each receiving the
 * touched view and its motion event.
 */
package com.priledor.videowithmusic.videomaker.java.util;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomTouchListener {
    void OnCustomTouchDown(View view, MotionEvent motionEvent);

    void OnCustomTouchMoveOut(View view, MotionEvent motionEvent);

    void OnCustomTouchOther(View view, MotionEvent motionEvent);

    void OnCustomTouchUp(View view, MotionEvent motionEvent);
}
