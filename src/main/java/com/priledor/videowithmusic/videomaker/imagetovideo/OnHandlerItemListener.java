/*
 * Callback for item events: click and delete by position; zoom and touch without one.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public interface OnHandlerItemListener {
    void clickItem(int position);
    void onDeleteItem(int position);
    void onZoomItem();
    void touchItem();
}
