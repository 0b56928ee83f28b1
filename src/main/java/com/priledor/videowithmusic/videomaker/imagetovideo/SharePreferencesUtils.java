/*
 * Keeps one process-wide wrapper around the "music_video_maker" preferences file, with typed reads
 * that fall back to caller defaults and typed writes. Each put opens its own editor and commits
 * it.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtils {
    public static SharePreferencesUtils mAppPreference;

    public SharedPreferences mSharedPreferences;

    /**
     * The first caller's Context opens the file in mode 0 (MODE_PRIVATE); later calls return the
     * same instance and ignore their argument.
     */
    public static SharePreferencesUtils getInstance(Context context) {
        if (mAppPreference == null) {
            mAppPreference = new SharePreferencesUtils();
            mAppPreference.mSharedPreferences = context.getSharedPreferences("music_video_maker", 0);
        }
        return mAppPreference;
    }

    public String getString(String key, String defValue) {
        return this.mSharedPreferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return this.mSharedPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.mSharedPreferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks until the write is done, unlike apply, so the value is stored before the
        // method returns.
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
