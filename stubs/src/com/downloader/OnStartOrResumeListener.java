// Stand-in for PRDownloader (com.downloader): a small replacement that downloads with OkHttp.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
