/*
 * Records the outcome of an audio-to-video merge in one-element boolean arrays shared with the
 * caller, so code holding the same arrays can read the result and see when the run ends. Each
 * callback first runs the base class handler, logs, then sets its flag.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.util.Log;

public class AudioMergeCallBack extends FfmpegCallBack {
    public final AudioMerger merger;

    // success[0] holds the merge result
    public final boolean[] success;

    // running[0] is cleared once the merge finishes
    public final boolean[] running;

    public AudioMergeCallBack(AudioMerger merger, boolean[] success, boolean[] running) {
        this.merger = merger;
        this.success = success;
        this.running = running;
    }

    @Override
    public void onSuccess(String message) {
        super.onSuccess(message);
        Log.d("mergelog", "mergeAudioToVideo: > onSuccess: " + message);
        this.success[0] = true;
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        Log.d("mergelog", "mergeAudioToVideo: > Failed: " + message);
        this.success[0] = false;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Log.d("mergelog", "mergeAudioToVideo: > onFinish");
        // running[0] is set only here, never in onSuccess or onFailure, so the end of a run is
        // signalled by onFinish alone.
        this.running[0] = false;
    }
}
