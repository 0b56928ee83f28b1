// Stand-in for PRDownloader (com.downloader): a small replacement that downloads with OkHttp.
package com.downloader;

public class Progress {
    public long currentBytes;
    /** -1 when the server gives no length. */
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
