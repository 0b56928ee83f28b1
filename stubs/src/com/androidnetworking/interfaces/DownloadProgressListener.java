// Stand-in for Fast Android Networking (com.androidnetworking): a small replacement that downloads with OkHttp.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    /** totalBytes is -1 when the server gives no length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
