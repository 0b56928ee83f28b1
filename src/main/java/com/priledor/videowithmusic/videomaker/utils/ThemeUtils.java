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
    public Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();

    /**
     * i is the target width and i2 the target height. Returns 1 when the image already fits,
     * otherwise the smaller of the two rounded ratios. Example: 4000x3000 into 1000x1000 gives
     * round(3000/1000)=3 and round(4000/1000)=4, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        int i5 = 1;
        if (i3 > i2 || i4 > i) {
            int round = Math.round((float) i3 / i2);
            int round2 = Math.round((float) i4 / i);
            if (round >= round2) {
                round = round2;
            }
            i5 = round;
        }
        return i5;
    }

    /**
     * A missing folder is false. Otherwise the recursive count of files plus folders must equal i
     * exactly.
     */
    public static boolean checkThemeDownloadFolder(String str, int i) {
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        return totalAllFileAndFolder(file) == i;
    }

    /**
     * Copies a single file or a whole tree. A missing parent or target folder is created first,
     * and an IOException is thrown if that fails.
     */
    public static void copyDirectory(File file, File file2) throws IOException {
        if (!file.isDirectory()) {
            File parentFile = file2.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                StringBuilder message = new StringBuilder("Cannot create dir ");
                message.append(parentFile.getAbsolutePath());
                throw new IOException(message.toString());
            }
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            }
            return;
        }
        if (!file2.exists() && !file2.mkdirs()) {
            StringBuilder message = new StringBuilder("Cannot create dir ");
            message.append(file2.getAbsolutePath());
            throw new IOException(message.toString());
        }
        for (String str : file.list()) {
            copyDirectory(new File(file, str), new File(file2, str));
        }
    }

    /**
     * The bitmap fits i x i2 (width x height), keeping its aspect ratio.
     */
    public static Bitmap decodeBitmapFromSdCard(String str, int i, int i2) {
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        options.width = i;
        options.height = i2;
        return Tiny.getInstance().source(str).asBitmap().withOptions(options).compressSync().bitmap;
    }

    /**
     * The first pass reads only the dimensions. No sample size is set, so the second pass decodes
     * at full size. An OutOfMemoryError gives null.
     */
    public static Bitmap decodeBitmapFromSdCard2(String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Subsamples while decoding, then scales to exactly i x i2, so the aspect ratio is not kept.
     * Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmapFromSdCard(String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        options.inSampleSize = calculateInSampleSize(options, i, i2);
        options.inJustDecodeBounds = false;
        if (BitmapFactory.decodeFile(str, options) != null) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(str, options), i, i2, true);
        }
        return null;
    }

    /**
     * Never returns null. On any failure the object is returned with whatever fields were already
     * set.
     */
    public static Theme_Music getMusicDefault() {
        Theme_Music theme_Music = new Theme_Music();
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(VideoMaker.getDefaultAudioPath());
            } catch (FileNotFoundException e7) {
                e7.printStackTrace();
                return theme_Music;
            }
            try {
                mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                // Integer division by 1000, so 185400 becomes 185.
                theme_Music.setDuration(Integer.parseInt(mediaMetadataRetriever.extractMetadata(9)) / 1000);
                String str = GlobalDef.FOLDER_AUDIO;
                // The name is the text between the last separator and ".mp3", e.g. ".../song.mp3"
                // gives "song". The audio URL built from it has no extension.
                theme_Music.setAudioName(VideoMaker.getDefaultAudioPath().substring(VideoMaker.getDefaultAudioPath().lastIndexOf(File.separator) + 1, VideoMaker.getDefaultAudioPath().lastIndexOf(".mp3")));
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

    /**
     * Text before the first '.', e.g. "love.png" gives "love". A thumb without a '.' makes
     * substring throw.
     */
    public static String getNameTheme(Theme_Online theme_Online) {
        return theme_Online.getThumb().substring(0, theme_Online.getThumb().indexOf("."));
    }

    /**
     * Assumes available() and a single read return the whole asset. Returns null on IOException.
     */
    public static String getThemeDataFromJson(Context context, String str) {
        try {
            InputStream open = context.getAssets().open(str);
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            return new String(bArr, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registering the adapter for both Boolean and primitive boolean makes fields of either type
     * use it. setGif2 then fills frame URLs from the parsed ranges.
     */
    public static void readFileJson2(ThemeModel themeModel) {
        String themeName = themeModel.getThemeName();
        GsonBuilder gsonBuilder = new GsonBuilder();
        Class<Boolean> cls = Boolean.class;
        Boolean_Serializer boolean_Serializer = new Boolean_Serializer();
        gsonBuilder.registerTypeAdapter(cls, boolean_Serializer);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, boolean_Serializer);
        MyListGif myListGif = gsonBuilder.create().fromJson(readFromFileTheme(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + themeName + "/theme.json"), MyListGif.class);
        themeModel.setMyListGif(myListGif);
        setGif2(themeModel);
    }

    /**
     * Line breaks are dropped when joining. A missing or unreadable file yields "", which Gson
     * parses to null, so setGif2 returns early.
     */
    public static String readFromFileTheme(String str) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(str));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    fileInputStream.close();
                    return sb.toString();
                }
            }
        } catch (IOException unused) {
            return "";
        }
    }

    /**
     * Builds an inclusive start..end list with a trailing comma. Example: theme "a", 2..3 gives
     * "/a/Image/theme2.png,/a/Image/theme3.png,".
     */
    public static void setGif2(ThemeModel themeModel) {
        if (themeModel == null || themeModel.getMyListGif() == null || themeModel.getMyListGif().getGifs() == null) {
            return;
        }
        int size = themeModel.getMyListGif().getGifs().size();
        String themeName = themeModel.getThemeName();
        for (int i = 0; i < size; i++) {
            MyGif myGif_ff = (MyGif) themeModel.getMyListGif().getGifs().get(i);
            if (myGif_ff != null) {
                StringBuilder sb = new StringBuilder();
                for (int start = myGif_ff.getStart(); start <= myGif_ff.getEnd().intValue(); start++) {
                    sb.append("/" + themeName + "/Image/theme" + start + ".png");
                    sb.append(",");
                }
                myGif_ff.setUrls(sb.toString());
            }
        }
    }

    /**
     * Each child counts once, and folders also add their contents. Example: one file plus a
     * subfolder holding two files gives 4.
     */
    public static int totalAllFileAndFolder(File file) {
        if (file.listFiles() == null) {
            return 0;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return 0;
        }
        int i = 0;
        for (File file2 : listFiles) {
            i++;
            if (file2.isDirectory()) {
                i += totalAllFileAndFolder(file2);
            }
        }
        return i;
    }

    /**
     * Collects the frames of every gif active during whole second i. When z is true, no frames are
     * decoded.
     */
    public List<Bitmap> loadBitmaps(List<MyGif> list, int i, int i2, int i3, boolean z) {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        int size = list.size();
        for (int i4 = 0; i4 < size; i4++) {
            MyGif myGif_ff = list.get(i4);
            // The start is cut to whole seconds, e.g. 2.7 becomes 27/10 = 2, so a gif starting at
            // 2.7 counts for second 2.
            if (((int) (myGif_ff.getStartAt() * 10.0f)) / 10 <= i && i < myGif_ff.getEndAt()) {
                arrayList2.add(myGif_ff);
            }
        }
        int size2 = arrayList2.size();
        for (int i5 = 0; i5 < size2; i5++) {
            MyGif myGif_ff2 = (MyGif) arrayList2.get(i5);
            // Example: startAt 1.5, fps 10, i 3 gives first frame (3-1.5)*10 = 15. A gif that has
            // not started yet begins at frame 0.
            int startAt = myGif_ff2.getStartAt() < ((float) i) ? (int) ((i - myGif_ff2.getStartAt()) * myGif_ff2.getFps()) : 0;
            // If the gif ends within this second, the range runs to index size-1. Otherwise it
            // covers one second, fps frames past the start.
            int endAt = myGif_ff2.getEndAt() < ((float) (i + 1)) ? myGif_ff2.getPaths().size() - 1 : myGif_ff2.getFps() + startAt;
            this.options.width = i2;
            this.options.height = i3;
            while (startAt < endAt && !z) {
                String str = (String) myGif_ff2.getPaths().get(startAt);
                Bitmap decodeBitmapFromSdCard = decodeBitmapFromSdCard(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + str, i2, i3);
                if (decodeBitmapFromSdCard != null) {
                    arrayList.add(decodeBitmapFromSdCard);
                }
                startAt++;
            }
        }
        return arrayList;
    }
}
