// Stand-in for PRDownloader (com.downloader): a small replacement that downloads with OkHttp.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;

    public Error(boolean serverError, boolean connectionError) {
        this.serverError = serverError;
        this.connectionError = connectionError;
    }

    /** The server answered with a status other than 2xx. */
    public boolean isServerError() {
        return serverError;
    }

    /** The connection or the file write failed. */
    public boolean isConnectionError() {
        return connectionError;
    }
}
