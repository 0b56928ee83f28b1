/*
 * Loads theme data and images for video rendering. Theme data comes from a theme.json under the
 * extracted-themes folder. readFromFileTheme reads it as one string, readFileJson2 parses it with
 * Gson into a MyListGif, and setGif2 then builds each gif's frame path list. loadBitmaps later
 * picks the gifs active in a given second and decodes their frames through Tiny, writing the size
 * into the instance options field. The remaining methods are independent helpers for bitmap
 * decoding and sampling, recursive folder copy and count, and reading default-music metadata.
 */
package com.priledor.videowithmusic.videomaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.priledor.videowithmusic.videomaker.imagetovideo.Boolean_Serializer;
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.models.MyGif;
import com.priledor.videowithmusic.videomaker.models.MyListGif;
import com.priledor.videowithmusic.videomaker.models.ThemeModel;
import com.priledor.videowithmusic.videomaker.models.theme_online.Theme_Music;
import com.priledor.videowithmusic.videomaker.models.theme_online.Theme_Online;
import com.google.gson.GsonBuilder;
import com.zxy.tiny.Tiny;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ThemeUtils {
    public static Tiny.BitmapCompressOptions options1 = new Tiny.BitmapCompressOptions();
    /**
     * Instance state: loadBitmaps writes the requested width and height into it on every call.
     */
    public Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    /**
     * Returns 1 when the image already fits reqWidth x reqHeight, otherwise the smaller of the two
     * rounded ratios. Example: 4000x3000 into 1000x1000 gives round(3000/1000)=3 and
     * round(4000/1000)=4, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            inSampleSize = heightRatio;
        }
        return inSampleSize;
    }

    /**
     * A missing folder is false. Otherwise the recursive count of files plus folders must equal
     * expectedCount exactly.
     */
    public static boolean checkThemeDownloadFolder(String folderPath, int expectedCount) {
        File file = new File(folderPath);
        if (!file.exists()) {
            return false;
        }
        return totalAllFileAndFolder(file) == expectedCount;
    }

    public static void copyDirectory(File source, File target) throws IOException {
        // A plain file is copied byte for byte after any missing parent folders are created. An
        // existing target file is overwritten.
        if (!source.isDirectory()) {
            File parentFile = target.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                StringBuilder message = new StringBuilder("Cannot create dir ");
                message.append(parentFile.getAbsolutePath());
                throw new IOException(message.toString());
            }
            // try-with-resources closes both streams even when a read or write throws.
            try (FileInputStream fileInputStream = new FileInputStream(source);
                 FileOutputStream fileOutputStream = new FileOutputStream(target)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            return;
        }
        // A folder is recreated at the target, then each child is copied recursively, so nested
        // folders keep the same layout.
        if (!target.exists() && !target.mkdirs()) {
            StringBuilder message = new StringBuilder("Cannot create dir ");
            message.append(target.getAbsolutePath());
            throw new IOException(message.toString());
        }
        for (String name : source.list()) {
            copyDirectory(new File(source, name), new File(target, name));
        }
    }

    /**
     * The bitmap fits width x height, keeping its aspect ratio.
     */
    public static Bitmap decodeBitmapFromSdCard(String path, int width, int height) {
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        options.width = width;
        options.height = height;
        return Tiny.getInstance().source(path).asBitmap().withOptions(options).compressSync().bitmap;
    }

    public static Bitmap decodeBitmapFromSdCard2(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. The second pass decodes full pixels
        // with the same options and no inSampleSize set. An OutOfMemoryError becomes null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Subsamples while decoding, then scales to exactly width x height, so the aspect ratio is not
     * kept. Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmapFromSdCard(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // This must come after the bounds pass, because calculateInSampleSize reads the outWidth
        // and outHeight that pass filled in.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        if (BitmapFactory.decodeFile(path, options) != null) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path, options), width, height, true);
        }
        return null;
    }

    public static Theme_Music getMusicDefault() {
        Theme_Music theme_Music = new Theme_Music();
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            FileInputStream fileInputStream;
            try {
                // If the default audio file cannot be opened, an empty Theme_Music is returned.
                fileInputStream = new FileInputStream(VideoMaker.getDefaultAudioPath());
            } catch (FileNotFoundException e7) {
                e7.printStackTrace();
                return theme_Music;
            }
            try {
                mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                // Duration metadata is in milliseconds and is stored in whole seconds, so 95500
                // becomes 95. Missing metadata makes parseInt throw, which lands in the
                // RuntimeException branch.
                theme_Music.setDuration(Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
                String str = GlobalDef.FOLDER_AUDIO;
                // The name is the text between the last separator and the last ".mp3", so
                // /music/song.mp3 gives song. A path without ".mp3" makes substring throw, and the
                // model is returned with only the duration set.
                theme_Music.setAudioName(VideoMaker.getDefaultAudioPath().substring(VideoMaker.getDefaultAudioPath().lastIndexOf(File.separator) + 1, VideoMaker.getDefaultAudioPath().lastIndexOf(".mp3")));
                // The URL is the audio folder plus the bare name, without the .mp3 extension.
                theme_Music.setAudioUrl(str + theme_Music.getAudioName());
                mediaMetadataRetriever.release();
                mediaMetadataRetriever.release();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return theme_Music;
            } catch (IOException e2) {
                e2.printStackTrace();
                return theme_Music;
            } catch (RuntimeException e3) {
                e3.printStackTrace();
                mediaMetadataRetriever.release();
                try {
                    fileInputStream.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                return theme_Music;
            } catch (Throwable th) {
                // Non-runtime throwables are handed to the default uncaught handler. The retriever
                // is released and the stream closed afterwards in either outcome.
                try {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                } catch (Throwable th2) {
                    mediaMetadataRetriever.release();
                    try {
                        fileInputStream.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    throw th2;
                }
                mediaMetadataRetriever.release();
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                return theme_Music;
            }
            try {
                fileInputStream.close();
            } catch (IOException e6) {
                e6.printStackTrace();
            }
            return theme_Music;
        } catch (RuntimeException e15) {
            e15.printStackTrace();
            return theme_Music;
        } catch (Throwable th9) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th9);
            return theme_Music;
        }
    }

    public static String getNameTheme(Theme_Online theme_Online) {
        // Takes the thumb name up to its first dot, so love.png gives love. A thumb without a dot
        // makes substring throw StringIndexOutOfBoundsException.
        return theme_Online.getThumb().substring(0, theme_Online.getThumb().indexOf("."));
    }

    public static String getThemeDataFromJson(Context context, String assetPath) {
        try {
            InputStream open = context.getAssets().open(assetPath);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8. Any IOException gives null.
            byte[] bytes = new byte[open.available()];
            open.read(bytes);
            open.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void readFileJson2(ThemeModel themeModel) {
        String themeName = themeModel.getThemeName();
        GsonBuilder gsonBuilder = new GsonBuilder();
        Boolean_Serializer boolean_Serializer = new Boolean_Serializer();
        // The same serializer is registered for boxed and primitive booleans, so both kinds of
        // field in theme.json go through it.
        gsonBuilder.registerTypeAdapter(Boolean.class, boolean_Serializer);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, boolean_Serializer);
        // The JSON is read from the theme's own folder under the extracted-themes folder. If
        // parsing produces no list, setGif2 returns early.
        MyListGif myListGif = gsonBuilder.create().fromJson(readFromFileTheme(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + themeName + "/theme.json"), MyListGif.class);
        themeModel.setMyListGif(myListGif);
        setGif2(themeModel);
    }

    public static String readFromFileTheme(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Lines are joined without separators because readLine strips line endings. An
                    // unreadable file gives an empty string.
                    sb.append(readLine);
                } else {
                    fileInputStream.close();
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static void setGif2(ThemeModel themeModel) {
        if (themeModel == null || themeModel.getMyListGif() == null || themeModel.getMyListGif().getGifs() == null) {
            return;
        }
        int size = themeModel.getMyListGif().getGifs().size();
        String themeName = themeModel.getThemeName();
        for (int i = 0; i < size; i++) {
            MyGif myGif = themeModel.getMyListGif().getGifs().get(i);
            if (myGif != null) {
                StringBuilder sb = new StringBuilder();
                // Builds one path per frame from start to end inclusive, each followed by a comma.
                // For theme love with start 1 and end 2 this gives
                // /love/Image/theme1.png,/love/Image/theme2.png, and a start greater than end
                // gives an empty string.
                for (int start = myGif.getStart(); start <= myGif.getEnd().intValue(); start++) {
                    sb.append("/" + themeName + "/Image/theme" + start + ".png");
                    sb.append(",");
                }
                myGif.setUrls(sb.toString());
            }
        }
    }

    public static int totalAllFileAndFolder(File file) {
        // listFiles gives null for a path that is not a folder or cannot be read, and that counts
        // as 0.
        if (file.listFiles() == null) {
            return 0;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return 0;
        }
        int count = 0;
        for (File child : listFiles) {
            // Each child counts once, and a folder also adds its own contents. A folder holding
            // a.png and sub/b.png counts 3.
            count++;
            if (child.isDirectory()) {
                count += totalAllFileAndFolder(child);
            }
        }
        return count;
    }

    /**
     * Collects the frames of every gif active during the whole second given. When skipDecode is
     * true, no frames are decoded.
     */
    public List<Bitmap> loadBitmaps(List<MyGif> gifs, int second, int width, int height, boolean skipDecode) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<MyGif> activeGifs = new ArrayList<>();
        int size = gifs.size();
        for (int i = 0; i < size; i++) {
            MyGif myGif = gifs.get(i);
            // The start is truncated to a whole second by integer division, so a gif starting at
            // 2.7 is active from second 2. It stays active while second is below endAt.
            if (((int) (myGif.getStartAt() * 10.0f)) / 10 <= second && second < myGif.getEndAt()) {
                activeGifs.add(myGif);
            }
        }
        int activeCount = activeGifs.size();
        for (int i = 0; i < activeCount; i++) {
            MyGif myGif = activeGifs.get(i);
            // Example: startAt 1.5, fps 10, second 3 gives first frame (3-1.5)*10 = 15. A gif that
            // has not started yet begins at frame 0.
            int startAt = myGif.getStartAt() < ((float) second) ? (int) ((second - myGif.getStartAt()) * myGif.getFps()) : 0;
            // If the gif ends within this second, frames run up to its last path index. Otherwise
            // one second's worth of frames is taken: fps 10 from frame 15 gives indices 15 to 24,
            // since the loop stops before endAt.
            int endAt = myGif.getEndAt() < ((float) (second + 1)) ? myGif.getPaths().size() - 1 : myGif.getFps() + startAt;
            this.options.width = width;
            this.options.height = height;
            while (startAt < endAt && !skipDecode) {
                String framePath = myGif.getPaths().get(startAt);
                // Frame paths are relative and are resolved under the extracted-themes folder.
                Bitmap bitmap = decodeBitmapFromSdCard(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + framePath, width, height);
                // Frames that fail to decode come back null and are left out of the list.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
                startAt++;
            }
        }
        return bitmaps;
    }
}
