/*
 * Single-method callback that receives a path string when encoding finishes.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public interface OnFinishEncoderListener {
    void onFinishEncoder(String path);
}
