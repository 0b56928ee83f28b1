// Stand-in for Fast Android Networking (com.androidnetworking): a small replacement that downloads with OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: runs on a background thread, writes the file, and reports progress (about every
 * 100 ms) and the result on the main thread. A failed or cancelled download removes the partial file.
 */
public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AndroidNetworking-download");
        t.setDaemon(true);
        return t;
    });
    private static final Set<ANRequest> RUNNING = new CopyOnWriteArraySet<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final Object tag;
    private DownloadProgressListener progressListener;
    private volatile boolean cancelled;
    private volatile Call call;

    ANRequest(DownloadBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
        tag = builder.tag;
    }

    public static void cancelByTag(Object tag) {
        for (ANRequest request : RUNNING) {
            if (tag != null && tag.equals(request.tag)) {
                request.cancelled = true;
                Call c = request.call;
                if (c != null) {
                    c.cancel();
                }
            }
        }
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        RUNNING.add(this);
        EXECUTOR.execute(() -> {
            try {
                fetch();
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                file.delete();
                // Cancellation and server failures carry their detail only as the exception
                // message. Fast Android Networking's ANError gives requestCancelledError or
                // responseFromServerError through getErrorDetail, and the HTTP status through
                // getErrorCode.
                final ANError error = cancelled ? new ANError("requestCancelledError")
                        : e instanceof ANError ? (ANError) e : new ANError(e);
                main.post(() -> listener.onError(error));
            } finally {
                RUNNING.remove(this);
            }
        });
    }

    private void fetch() throws IOException, ANError {
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        if (cancelled) {
            throw new ANError("requestCancelledError");
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new ANError("responseFromServerError: HTTP " + response.code());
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
                    if (cancelled) {
                        throw new ANError("requestCancelledError");
                    }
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
        }
    }

    private void postProgress(final long done, final long total) {
        final DownloadProgressListener listener = progressListener;
        if (listener != null) {
            main.post(() -> listener.onProgress(done, total));
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
