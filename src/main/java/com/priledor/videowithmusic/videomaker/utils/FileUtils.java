/*
 * Sets up the app's working folders and handles asset files. copyAssetsMp3AndThemes(Context) first
 * creates the zip-output, audio, output and temp folders and puts a .nomedia file in the audio
 * folder. It then walks the music assets and the Audio assets of the first theme listed in assets.
 * Last, it passes the external storage root to PhotorTool.scanFile. The folders must exist before
 * createFileTemp runs, because the marker file is made inside the audio folder.
 */
package com.priledor.videowithmusic.videomaker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;
import com.priledor.videowithmusic.videomaker.java.VideoLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class FileUtils {
    public static final String TAG = "FileUtils";

    public static void copyAssetsMp3AndThemes(Context context) {
        File audioFolder = new File(GlobalDef.FOLDER_AUDIO);
        File outputFolder = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT);
        File outputZipFolder = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT_ZIP);
        File tempFolder = new File(GlobalDef.TEMP_FOLDER);
        // Each folder is made only if absent, and mkdirs also creates any missing parent folders.
        if (!outputZipFolder.exists()) {
            outputZipFolder.mkdirs();
        }
        if (!audioFolder.exists()) {
            audioFolder.mkdirs();
        }
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        // A failure to create the marker is printed, and setup carries on with the asset walks.
        try {
            createFileTemp(audioFolder.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        copyAssetsMp3AndThemes(context, "music");
        // The theme path uses whichever name getNameThemeAssets returns first from the theme asset
        // listing.
        copyAssetsMp3AndThemes(context, "theme/" + getNameThemeAssets(context) + "/Audio");
        reloadMedia(context);
    }

    /**
     * Copies in 1 KB chunks until read reports end of stream (-1). Neither stream is closed here,
     * so the caller owns both.
     */
    public static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * createNewFile does nothing and returns false when the file already exists, so repeated setup
     * runs are harmless. The folder itself must already exist.
     */
    public static void createFileTemp(String nomediaFilePath) throws IOException {
        new File(nomediaFilePath, ".nomedia").createNewFile();
    }

    public static String getNameThemeAssets(Context context) {
        try {
            // Takes the first entry of the theme asset listing. A null listing throws
            // NullPointerException and an empty one throws ArrayIndexOutOfBoundsException, and
            // neither is caught. Only an IOException yields an empty name.
            return Objects.requireNonNull(context.getAssets().list("theme")).clone()[0];
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Counts only direct children, not nested ones, and needs an exact match with expectedCount.
     */
    public static boolean isValidStickerAvailable(String folderPath, int expectedCount) {
        File file = new File(folderPath);
        return file.exists() && file.listFiles().length == expectedCount;
    }

    public static void reloadMedia(Context context) {
        PhotorTool.scanFile(context, Environment.getExternalStorageDirectory().toString());
    }

    public static void copyAssetsMp3AndThemes(Context context, String assetFolder) {
        String[] names;
        AssetManager assets = context.getAssets();
        try {
            names = assets.list(assetFolder);
        } catch (IOException e) {
            VideoLog.error(TAG, "Failed to get asset file list.");
            names = null;
        }
        if (names != null) {
            for (String name : names) {
                try {
                    InputStream open;
                    try {
                        open = assets.open(assetFolder + "/" + name);
                    } catch (IOException e5) {
                        // Names that cannot be opened as files are skipped.
                        continue;
                    }
                    // Only makes sure the audio folder exists for mp3 assets; nothing is copied
                    File file = null;
                    if (name.endsWith(".mp3")) {
                        file = new File(GlobalDef.FOLDER_AUDIO);
                    }
                    if (file != null && !file.exists()) {
                        file.mkdirs();
                    }
                    // The stream is opened only to confirm the asset is readable, so it is closed
                    // right away.
                    if (open != null) {
                        try {
                            open.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
