/*
 * Wraps android.util.Log behind one shared on/off switch and a default tag. Every logging method
 * first checks the static DEBUG flag, so setDEBUG(false) silences all later calls. One-argument
 * methods log under the shared TAG, while two-argument methods take the tag as their first
 * argument.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.util.Log;

public class VideoLog {
    /**
     * Read on each call, so a change through setDEBUG applies to every later log call.
     */
    public static boolean DEBUG = true;
    /**
     * Default tag for the one-argument methods; setTAG replaces it for all callers.
     */
    public static String TAG = "dsk";

    public static String getTAG() {
        return TAG;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void debug(int i) {
        if (DEBUG) {
            // Concatenating with an empty string turns the int into its decimal text, e.g. 42
            // becomes "42".
            Log.d(TAG, "" + i);
        }
    }

    public static void debug(String str) {
        if (DEBUG) {
            // The empty-string prefix makes a null message log as the text "null".
            Log.d(TAG, "" + str);
        }
    }

    /**
     * The first argument is the tag and the second the message; the shared TAG is ignored here.
     */
    public static void debug(String str, String str2) {
        if (DEBUG) {
            Log.d(str, "" + str2);
        }
    }

    public static void error(int i) {
        if (DEBUG) {
            Log.e(TAG, "" + i);
        }
    }

    public static void error(String str) {
        if (DEBUG) {
            Log.e(TAG, "" + str);
        }
    }

    public static void error(String str, String str2) {
        if (DEBUG) {
            Log.e(str, "" + str2);
        }
    }

    public static void info(String str) {
        if (DEBUG) {
            Log.i(TAG, "" + str);
        }
    }

    public static void info(String str, String str2) {
        if (DEBUG) {
            Log.i(str, "" + str2);
        }
    }

    public static void verbose(String str) {
        if (DEBUG) {
            Log.v(TAG, "" + str);
        }
    }

    public static void verbose(String str, String str2) {
        if (DEBUG) {
            Log.v(str, "" + str2);
        }
    }

    public static void warn(String str) {
        if (DEBUG) {
            Log.w(TAG, "" + str);
        }
    }

    public static void warn(String str, String str2) {
        if (DEBUG) {
            Log.w(str, "" + str2);
        }
    }

    public static void setDEBUG(boolean z) {
        DEBUG = z;
    }

    public static void setTAG(String str) {
        TAG = str;
    }

    /** Short names some callers use: d = debug. */
    public static void d(String str) {
        debug(str);
    }

    /**
     * Delegates to debug(tag, message), so it also obeys the DEBUG flag.
     */
    public static void d(String str, String str2) {
        debug(str, str2);
    }
}
