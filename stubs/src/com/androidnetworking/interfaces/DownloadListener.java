// Stand-in for Fast Android Networking (com.androidnetworking): a small replacement that downloads with OkHttp.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
