/*
 * A caller binds through LocalBinder to reach this instance, sets a listener, then calls
 * renderVideo. The encode runs on a new thread, while listener calls are posted to the main
 * looper. videoMaker holds the running job so cancelRender can detach and cancel it. Finishing,
 * failing and cancelling each end with stopSelf.
 */
package com.priledor.videowithmusic.videomaker.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.interfaces.ServiceListener;

/**
 * Started and bound service that renders the video off the UI thread. Progress messages (arg1 =
 * percent) from VideoMaker.makeVideo reach the listener through handler; the end of the encode
 * (OnFinishEncoderListener, null path = failure) becomes renderSuccess or renderFailed.
 */
public class LocalService extends Service {
    public ServiceListener serviceListener;
    public Handler handler;
    private final IBinder binder = new LocalBinder();
    private VideoMaker videoMaker;

    public class LocalBinder extends Binder {
        public LocalService getService() {
            return LocalService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler must exist before renderVideo, because RenderVideoRunnable passes it to
        // makeVideo for progress messages.
        handler = new Handler(getMainLooper(), new RenderProgressCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    public void renderVideo(VideoMaker maker, boolean isAudioVideo, boolean hasTrimAudio, boolean hasLoopAudio, boolean isMusicLonger) {
        videoMaker = maker;
        if (maker == null) {
            // A null maker is reported as a failure through the same posted path as a failed
            // encode.
            finishRender(null);
            return;
        }
        maker.setContext(this);
        // The finish listener is set before the thread starts, so an encode that ends quickly
        // still reports.
        maker.setOnFinishEncoderListener(this::finishRender);
        // The runnable's constructor takes the flags in a different order from this method's
        // parameters (trim, loop, audio-video, music-longer).
        new Thread(new RenderVideoRunnable(this, maker, hasTrimAudio, hasLoopAudio, isAudioVideo, isMusicLonger)).start();
    }

    public void cancelRender() {
        if (videoMaker != null) {
            // The listener is cleared first, so the cancelled encode never reaches finishRender or
            // the service listener.
            videoMaker.setOnFinishEncoderListener(null);
            videoMaker.cancel();
            videoMaker = null;
        }
        // This runs even when no render is active.
        stopSelf();
    }

    private void finishRender(String path) {
        // Posting moves the result onto the main looper, where progress messages also arrive.
        handler.post(() -> {
            videoMaker = null;
            if (serviceListener != null) {
                if (path == null) serviceListener.renderFailed();
                else serviceListener.renderSuccess(path);
            }
            stopSelf();
        });
    }
}
