/*
 * Static helpers that keep no shared state beyond one compiled pattern, so each call depends only
 * on its arguments and on system services. Frame sorting takes the last run of digits in each file
 * name and compares those as numbers, and falls back to plain name order when they tie or are
 * missing. The touch helper scales the view down on press and back on release or cancel. A release
 * counts as a click only when it lands inside the view's own bounds. Folder and scan helpers log
 * or return quietly instead of throwing.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: screen size, press feedback, permissions, network, folders
 * and the media scanner.
 */
public class PhotorTool {
    /**
     * The negative lookahead allows no digit anywhere after the match, so the match is the last
     * digit run: for "frame12_v3.png" it is 3, not 12.
     */
    private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)(?!.*\\d)");

    /**
     * Reads the system Resources, so no Context is needed; the values describe the device display.
     */
    public static DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Multiplies by the display density without rounding: at density 2.0, 16dp gives 32.0px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Whitespace-only text counts as blank: "  " trims to "" and gives true, as does null.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void createFolder(String path) {
        File folder = new File(path);
        // An existing folder is left alone, and mkdirs also creates missing parents; a failure is
        // only logged, so callers learn of it when writing into the folder fails.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e("PhotorTool", "Cannot create folder " + path);
        }
    }

    /** Whether storage can be read and written. */
    public static boolean checkHasPermission(Activity activity) {
        // Both permissions must be granted; if either is missing the result is false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean haveNetworkConnection(Context context) {
        // A null context or a missing service gives false instead of throwing.
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The view shrinks while pressed and springs back on release; a release inside the view is the
     * click, handed to listener with the release event.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void clickScaleView(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer index, so extra-pointer events fall through
                // to the default branch.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                        // Consuming the down event keeps this view receiving the up and cancel
                        // events of the same gesture.
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        // Bounds are in the view's own coordinates, like event.getX/getY, so a
                        // finger dragged off the view before lifting restores the scale but gives
                        // no click.
                        Rect bounds = new Rect(0, 0, v.getWidth(), v.getHeight());
                        if (listener != null && bounds.contains((int) event.getX(), (int) event.getY())) {
                            listener.OnCustomClick(v, event);
                        }
                        return true;
                    // A cancelled gesture restores the scale but never calls the listener.
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /** Tells the media scanner about a new or deleted file. */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) return;
        // A null context or path is skipped without any scan; the application context is passed
        // rather than the caller's context.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, PhotorToolScanListener.INSTANCE);
    }

    /** Sorts frame files by the number in their names (2.png before 10.png), else by name. */
    public static void sortList(List<File> files) {
        // Sorts the given list in place, so it must be modifiable.
        Collections.sort(files, FileSortComparator.INSTANCE);
    }

    public static int compareByNumberInName(File first, File second) {
        Matcher a = LAST_NUMBER.matcher(first.getName());
        Matcher b = LAST_NUMBER.matcher(second.getName());
        if (a.find() && b.find()) {
            // "2.png" vs "10.png" compares 2 with 10 and sorts 2 first; a digit run longer than 18
            // digits can exceed long range and makes parseLong throw NumberFormatException.
            int byNumber = Long.compare(Long.parseLong(a.group(1)), Long.parseLong(b.group(1)));
            if (byNumber != 0) return byNumber;
        }
        // Reached on equal numbers or when either name has no digits: "a5.png" vs "b5.png" sorts
        // by name, so a5 comes first.
        return first.getName().compareTo(second.getName());
    }

    public static void onFileScanned(String path, Uri uri) {
        Log.d("PhotorTool", "Scanned " + path + " -> " + uri);
    }
}
