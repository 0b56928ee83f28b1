package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.os.Environment;

/**
 * Working folders of the engine, under a hidden folder in the public Download directory. Folders
 * that callers join straight to a file name end with "/"; the two extract folders are always
 * followed by "/" + name by their callers and so have none.
 */
public class GlobalDef {
    public static final String ROOT_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_DOWNLOADS + "/.music_video_maker/";
    public static final String FOLDER_AUDIO = ROOT_FOLDER + "audio/";
    public static final String DEFAULT_FOLDER_OUTPUT = ROOT_FOLDER + "output/";
    public static final String DEFAULT_FOLDER_OUTPUT_ZIP = ROOT_FOLDER + "zip/";
    public static final String TEMP_FOLDER = ROOT_FOLDER + "temp/";
    public static final String PATH_FOLDER_EXTRACT_THEMES = ROOT_FOLDER + "themes";
    public static final String PATH_FOLDER_EXTRACT_TRANSITION = ROOT_FOLDER + "transitions";
}
