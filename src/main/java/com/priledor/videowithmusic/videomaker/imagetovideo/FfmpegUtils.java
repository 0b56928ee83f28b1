package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.content.Context;
import android.util.Log;

import ffmpeg.cli.FFmpeg;

/**
 * The app's wrapper over the FFmpeg library.
 */
public class FfmpegUtils {
    private static final String TAG = "FfmpegUtils";

    public static void loadLibrary(Context context) {
        if (!FFmpeg.load()) {
            Log.e(TAG, "ffmpeg not available: " + FFmpeg.program());
        }
    }

    /**
     * Runs ffmpeg with args (without the leading "ffmpeg") on the calling thread and reports to
     * callBack (may be null). Returns true on success.
     */
    public static boolean execute(String[] args, FfmpegCallBack callBack) {
        if (callBack != null) callBack.onStart();
        int rc = FFmpeg.execute(args, callBack == null ? null : callBack::onProgress);
        String output = FFmpeg.getLastCommandOutput();
        boolean success = rc == FFmpeg.RETURN_CODE_SUCCESS;
        if (callBack != null) {
            if (success) callBack.onSuccess(output);
            else callBack.onFailure(output);
            callBack.onFinish();
        }
        return success;
    }

    /** Kills the running command; its execute call then reports failure. */
    public static void cancel() {
        FFmpeg.cancel();
    }
}
