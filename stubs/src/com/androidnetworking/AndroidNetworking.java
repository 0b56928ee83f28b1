// Stand-in for Fast Android Networking (com.androidnetworking): a small replacement that downloads with OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/** Works without initialize(). */
public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels every running download with this tag; each ends in onError. */
    public static void forceCancel(Object tag) {
        ANRequest.cancelByTag(tag);
    }
}
