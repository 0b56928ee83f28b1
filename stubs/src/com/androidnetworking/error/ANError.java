// Stand-in for Fast Android Networking (com.androidnetworking): a small replacement that downloads with OkHttp.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
