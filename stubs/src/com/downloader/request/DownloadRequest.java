// Stand-in for PRDownloader (com.downloader): a small replacement that downloads with OkHttp.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: runs on a background thread, writes dirPath/fileName, and reports start, progress
 * (about every 100 ms) and the result on the main thread. A failed download removes the partial file.
 * Nothing here pauses or cancels, so the pause and cancel listeners are kept but never called.
 */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Returns the id of this download. */
    public int start(final OnDownloadListener listener) {
        EXECUTOR.execute(() -> {
            if (onStartOrResumeListener != null) {
                main.post(onStartOrResumeListener::onStartOrResume);
            }
            Error error = fetch();
            if (error == null) {
                main.post(listener::onDownloadComplete);
            } else {
                file.delete();
                main.post(() -> listener.onError(error));
            }
        });
        // Ids count up with each call, so starting the same url, folder and file twice gives two
        // ids. PRDownloader instead derives the id from url, dirPath and fileName, so repeats
        // share one id.
        return NEXT_ID.getAndIncrement();
    }

    /** Returns null on success. */
    private Error fetch() {
        // Each call sends a plain GET with no Range header, and FileOutputStream truncates the
        // file. An earlier partial file is therefore rewritten from byte zero, not resumed as
        // PRDownloader does.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new Error(true, false);
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            final long total = body.contentLength();
            long done = 0;
            long lastPost = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.nanoTime();
                    if (now - lastPost >= 100_000_000L || done == total) {
                        lastPost = now;
                        postProgress(done, total);
                    }
                }
            }
            if (done != total && done > 0) {
                postProgress(done, total);
            }
            return null;
        } catch (Exception e) {
            return new Error(false, true);
        }
    }

    private void postProgress(long done, long total) {
        final OnProgressListener listener = onProgressListener;
        if (listener != null) {
            final Progress progress = new Progress(done, total);
            main.post(() -> listener.onProgress(progress));
        }
    }
}
