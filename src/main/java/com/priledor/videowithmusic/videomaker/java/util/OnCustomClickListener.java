/*
 * Callback for a click, receiving the clicked view and its motion event.
 */
package com.priledor.videowithmusic.videomaker.java.util;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent motionEvent);
}
