package com.priledor.videowithmusic.videomaker.java;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a saved video with Intent.ACTION_SEND and the file's Uri (file:// URIs are allowed by the
 * VM policy MyApplication sets).
 */
public class SharePhotorUtils {
    private static SharePhotorUtils sInstance;

    public static synchronized SharePhotorUtils getInstance() {
        if (sInstance == null) sInstance = new SharePhotorUtils();
        return sInstance;
    }

    /**
     * Shares straight to the app with this package name; when no package is given, or that app is
     * not installed, the system's app chooser opens instead.
     */
    public void shareVideoApplication(Context context, String packageName, String videoPath) {
        if (context == null || videoPath == null) return;
        if (packageName != null && !packageName.isEmpty()) {
            Intent intent = shareIntent(videoPath).setPackage(packageName);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
                // not installed: fall through to the chooser
            }
        }
        shareVideoMore(context, videoPath);
    }

    /** Lets the user pick any app that takes a video. */
    public void shareVideoMore(Context context, String videoPath) {
        if (context == null || videoPath == null) return;
        Intent chooser = Intent.createChooser(shareIntent(videoPath), null);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static Intent shareIntent(String videoPath) {
        return new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
    }
}
