package com.priledor.videowithmusic.videomaker.imagetovideo;

/**
 * Response handler of one FfmpegUtils.execute call: onStart, onProgress per output line, then
 * onSuccess or onFailure with the whole output, then onFinish. Override what is needed.
 */
public class FfmpegCallBack {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
