/*
 * Downloads a music file with PRDownloader into the temp music folder given by AppConst_class and
 * saves it under the caller's file name. Both methods take the URL from the first vararg via
 * toString. Callers must therefore pass at least one extra argument, or objects[0] throws
 * ArrayIndexOutOfBoundsException. download tells its DownloadInterface when the file has finished,
 * while download2 starts the same request with no caller callback.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.interfaces.DownloadInterface;

public class MusicDownloadUtils {

    /**
     * listener must be non-null, as onDownloadComplete calls it without a check; it is told only
     * of success, since onError never calls it.
     */
    public void download(DownloadInterface listener, String nameFileDownload, Object... objects) {
        String URL_DOWNLOAD = objects[0].toString();
        // The folder is created before the request is built, so the download has a directory to
        // write into.
        PhotorTool.createFolder(AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC());
        PRDownloader.download(URL_DOWNLOAD, AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC(), nameFileDownload)
                .build()
                .setOnStartOrResumeListener(() -> {
                    Log.d("uan", "onStartOrResume: ");
                })
                .setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Runs when PRDownloader reports the download finished; this is the only
                        // path that reaches the listener.
                        listener.complete();
                    }

                    @Override
                    public void onError(Error error) {
                        if (error.isConnectionError()) {

                        }
                        if (error.isServerError()) {

                        }
                    }
                });
    }

    /**
     * Builds the same request as download, for callers that only need the file to appear in the
     * temp folder and wait on no callback.
     */
    public void download2(String nameFileDownload, Object... objects) {

        String URL_DOWNLOAD = objects[0].toString();
        PhotorTool.createFolder(AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC());
        PRDownloader.download(URL_DOWNLOAD, AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC(), nameFileDownload)
                .build()
                .setOnStartOrResumeListener(() -> {
                    Log.d("uan", "onStartOrResume: ");
                })
                .setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                    long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                    }

                    @Override
                    public void onError(Error error) {
                    }
                });
    }
}
