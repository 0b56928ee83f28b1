/*
 * Gathers local audio for the app from three sources: .mp3 files in the download folder,
 * MediaStore audio queries, and a scan of the external storage root plus its immediate subfolders.
 * The MediaStore methods that take part in song lookup first check READ_EXTERNAL_STORAGE and
 * return null without it, so callers must handle null as well as empty lists. convertUriToSong
 * chains getFileMetaData and bindAllSongs to map a picked Uri back to a MediaStore row by display
 * name. getData is the one method that returns nothing and instead fills the static filelist
 * field.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.models.LocalSong;
import com.priledor.videowithmusic.videomaker.models.music.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class LocalMusicUtils {

    public static ArrayList<Music> arrayList_nn = new ArrayList<>();

    /**
     * Lists only the files directly inside MainActivity_.Download_path, not subfolders; when the
     * folder is missing or unreadable, listFiles gives null and an empty list comes back.
     */
    public static ArrayList<Music> getdefaultsong(Context context) {
        ArrayList<Music> list = new ArrayList<>();
        File[] files = new File(MainActivity_.Download_path).listFiles();
        list.clear();
        if (files != null)
            for (File file : files) {
                Music defaultMusic = new Music();
                defaultMusic.setAudio_on(file.getAbsolutePath());
                defaultMusic.setTitle(file.getName());
                defaultMusic.setLocalFile(true);
                // The suffix test is case-sensitive, so "song.mp3" is kept but "song.MP3" is
                // dropped even though a Music object was built for it.
                if(file.getName().endsWith(".mp3") && !list.contains(file))
                    list.add(defaultMusic);
            }
        // With one or two entries the list keeps whatever order listFiles returned; sorting only
        // starts at three.
        if (files != null && list.size() > 2) {
            // newest files first
            Collections.sort(list, new Comparator<Music>() {
                public int compare(Music music, Music t1) {
                    // Comparing t1 before music reverses the natural order, so a file modified at
                    // 2000 ms sorts ahead of one at 1000 ms; lastModified gives 0 for a vanished
                    // file, which pushes it to the end.
                    return Long.valueOf(new File(t1.getAudio_on()).lastModified()).compareTo(Long.valueOf(new File(music.getAudio_on()).lastModified()));
                }
            });
        }
        return list;
    }

    /**
     * Resolves the Uri's display name, then scans bindAllSongs in title order and returns the
     * first song whose title equals that name exactly and case-sensitively. Because bindAllSongs
     * fills titles from _display_name, a picked "a.mp3" matches the row named "a.mp3". Returns
     * null when metadata is null, permission is missing, or nothing matches.
     */
    public static LocalSong convertUriToSong(Context context, Uri uri) {
        FileMetaData fileMetaData = getFileMetaData(context, uri);
        if (fileMetaData == null) {
            return null;
        }
        String displayName = fileMetaData.displayName;
        ArrayList<LocalSong> bindAllSongs = bindAllSongs(context);
        // Null here means the read permission is not granted.
        if (bindAllSongs == null) {
            return null;
        }
        int i = 0;
        while (i < bindAllSongs.size()) {
            if (!bindAllSongs.get(i).getSongTitle().equals(displayName)) {
                i++;
            } else {
                return bindAllSongs.get(i);
            }
        }
        return null;
    }

    /**
     * A file-scheme Uri is read straight from the file system and leaves mimeType null. Any other
     * scheme is queried through the ContentResolver, and only the first row is read. A null cursor
     * or a cursor with no rows gives null.
     */
    @SuppressLint("Range")
    public static FileMetaData getFileMetaData(Context context, Uri uri) {
        FileMetaData fileMetaData = new FileMetaData();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            File file = new File(uri.getPath());
            fileMetaData.displayName = file.getName();
            // File.length returns 0 for a missing file, so a bad file path still yields an object,
            // not null.
            fileMetaData.size = file.length();
            fileMetaData.path = file.getPath();
            return fileMetaData;
        }
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor query = contentResolver.query(uri, null, null, null, null)) {
            // Setting mimeType before the cursor is read lets it survive into the object returned
            // by the catch below.
            fileMetaData.mimeType = contentResolver.getType(uri);
            if (query != null) {
                if (query.moveToFirst()) {
                    // If the provider has no _size column, the index is -1, the read below throws,
                    // and the outer catch returns the object with only mimeType filled; the cursor
                    // is closed on the way out.
                    int columnIndex = query.getColumnIndex("_size");
                    fileMetaData.displayName = query.getString(query.getColumnIndex("_display_name"));
                    if (!query.isNull(columnIndex)) {
                        fileMetaData.size = query.getLong(columnIndex);
                    } else {
                        // The value -1 marks an unknown size, which keeps it apart from a real
                        // zero-byte file.
                        fileMetaData.size = -1L;
                    }
                    // Providers may not expose _data; getColumnIndexOrThrow then throws, and the
                    // exception is swallowed so that name and size are still returned with path
                    // left null.
                    try {
                        fileMetaData.path = query.getString(query.getColumnIndexOrThrow("_data"));
                    } catch (Exception e) {
                    }
                    query.close();
                    return fileMetaData;
                }
                query.close();
                return null;
            }
            return null;
        } catch (Exception e2) {
            return fileMetaData;
        }
    }

    /**
     * Returns every MediaStore audio row flagged as music whose _data path exists on disk. The
     * title is taken from _display_name, and the duration (milliseconds in MediaStore) is stored
     * as a string.
     */
    public static ArrayList<LocalSong> getSong(Context context) {
        ArrayList<LocalSong> arrayList = new ArrayList<>();
        String[] strArr = {"_id", "artist", "title", "_data", "_display_name", "duration"};
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "is_music != 0", null, null);
        if (query != null && query.getCount() > 0) {
            int dataIndex = query.getColumnIndexOrThrow("_data");
            int titleIndex = query.getColumnIndexOrThrow("title");
            int displayNameIndex = query.getColumnIndexOrThrow("_display_name");
            int durationIndex = query.getColumnIndexOrThrow("duration");
            int artistIndex = query.getColumnIndexOrThrow("artist");
            while (query.moveToNext()) {
                try {
                    String data = query.getString(dataIndex);
                    String title = query.getString(displayNameIndex);
                    int duration = query.getInt(durationIndex);
                    String artist = query.getString(artistIndex);
                    // A null _data value makes new File throw NullPointerException, which the
                    // catch below turns into skipping that row.
                    if (new File(data).exists()) {
                        LocalSong localSong = new LocalSong();
                        localSong.setSongTitle(title);
                        localSong.setSongArtist(artist);
                        localSong.setSongData(data);
                        localSong.setTime(String.valueOf(duration));
                        arrayList.add(localSong);
                    }
                } catch (NullPointerException e) {
                }
            }
        }
        if (query != null) query.close();
        return arrayList;
    }

    public static ArrayList<LocalSong> bindAllSongs(Context context) {
        // Returns null rather than an empty list when the permission is not granted, so callers
        // must handle both.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ArrayList<LocalSong> arrayList = new ArrayList<>();
        String[] strArr = {"_display_name", "artist", "_data", "duration"};
        // SQLite LIKE with "%mp3%" matches "mp3" anywhere in the display name, ignoring ASCII
        // case, so "A.MP3" and "mp3_intro.wav" both pass. Rows come sorted by title using the
        // locale's collation.
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "is_music != 0 And _display_name like ? ", new String[]{"%mp3%"}, "title COLLATE LOCALIZED ASC");
        if (query == null) {
            return arrayList;
        }
        try {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
            query.moveToFirst();
            while (!query.isAfterLast()) {
                LocalSong localSong = new LocalSong();
                // Columns are read by position, so the indexes must follow the order of strArr:
                // name, artist, path, duration.
                localSong.setSongTitle(query.getString(0));
                localSong.setSongArtist(query.getString(1));
                localSong.setSongData(query.getString(2));
                localSong.setTime(query.getString(3));
                arrayList.add(localSong);
                query.moveToNext();
            }
            query.close();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Runs the same query as bindAllSongs but drops rows whose _data path contains excludedText;
     * for example, "/Download/" removes "/storage/emulated/0/Download/a.mp3". An empty
     * excludedText is contained in every path, so the result is empty. A null path throws at
     * contains, and the catch returns the rows gathered so far.
     */
    public static ArrayList<LocalSong> bindAllSongsExcept(Context context, String excludedText) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ArrayList<LocalSong> arrayList = new ArrayList<>();
        String[] strArr = {"_display_name", "artist", "_data", "duration"};
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "is_music != 0 And _display_name like ? ", new String[]{"%mp3%"}, "title COLLATE LOCALIZED ASC");
        if (query == null) {
            return arrayList;
        }
        try {
            query.moveToFirst();
            while (!query.isAfterLast()) {
                LocalSong localSong = new LocalSong();
                localSong.setSongTitle(query.getString(0));
                localSong.setSongArtist(query.getString(1));
                String path = query.getString(2);
                localSong.setSongData(path);
                localSong.setTime(query.getString(3));
                // skip songs whose path contains the excluded text
                if (!path.contains(excludedText)) {
                    arrayList.add(localSong);
                }
                query.moveToNext();
            }
            query.close();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * Reads all MediaStore audio with no is_music or name filter and takes each title from the
     * file name at the end of _data. Unlike bindAllSongs, this returns null, not a partial list,
     * when the cursor is null or any row fails. Every item is tagged as a local file with parent
     * id "offline".
     */
    public static ArrayList<Music> getAllMusic(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ArrayList<Music> music = new ArrayList<>();
        Cursor query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"artist", "_data", "duration"}, null, null, null);
        if (query == null) {
            return null;
        }
        try {
            query.moveToFirst();
            while (!query.isAfterLast()) {
                Music item = new Music();
                item.setTitle(new File(query.getString(1)).getName());
                item.setArtist(query.getString(0));
                item.setAudio_on(query.getString(1));
                item.setLocalFile(true);
                item.setParentId("offline");
                item.setDuration(query.getString(2));
                music.add(item);
                query.moveToNext();

            }
            query.close();
            Log.e("kkk...","..........list........"+music);
            return music;
        } catch (Exception e) {
            return null;
        } finally {
            query.close();
        }
    }

    /**
     * Written only by getData, which replaces it with a new list on each call; a reference taken
     * earlier keeps the old contents.
     */
    public static ArrayList<File> filelist;

    /**
     * Collects .mp3 files from the external storage root first, then from each immediate
     * subfolder, going no deeper than one level. Within the root group and within each folder's
     * group, files are ordered newest first by lastModified. The contains check stops a file from
     * being added twice.
     */
    public static void getData() {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        Log.e("kkk...","....dir......"+dir);
        filelist = new ArrayList<>();
        File[] listFiles =  dir.listFiles();

        Log.e("kkk...","....listFiles......"+listFiles);


        if (listFiles != null) {

            // As in getdefaultsong, arrays of one or two entries stay in listFiles order.
            if (listFiles.length > 2) {
                Arrays.sort(listFiles, new Comparator<File>() {
                    public int compare(File file, File file2) {
                        return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                    }
                });
            }

            for (File file3 : listFiles) {
                Log.e("kkk...","........filess..............."+file3);
                if (file3.getName().endsWith(".mp3") && !filelist.contains(file3)) {
                    filelist.add(file3);
                    Log.e("kkk...","....filelist......"+filelist);
                    Log.e("kkk...","....file...rr..."+file3);
                }
            }

            Log.e("kkk...","....dir.listFiles()..."+dir.listFiles());
            Log.e("kkk...","...listFiles..."+listFiles);


            for (File file3 : listFiles) {

                Log.e("kkk...","....file..dd...."+file3);

                // listFiles returns null for a plain file, so the null check below already skips
                // entries that are not folders.
                File[] listFiles1 =  file3.listFiles();

                Log.e("kkk...","....dir11..dd...."+file3);
                if(listFiles1 != null) {

                    if (listFiles1.length > 2) {
                        Arrays.sort(listFiles1, new Comparator<File>() {
                            public int compare(File file, File file2) {
                                return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file.lastModified()));
                            }
                        });
                    }

                    if (file3.isDirectory()) {
                        for (File file : listFiles1) {
                            Log.e("kkk...", "........filess..............." + file);
                            if (file.getName().endsWith(".mp3") && !filelist.contains(file)) {
                                filelist.add(file);
                                Log.e("kkk...", "....filelist......" + filelist);
                                Log.e("kkk...", "....file...rr..." + file);
                            }
                        }

            }
                }
            }
        }
    }

    /**
     * Holds name, size, path and MIME type for a Uri. Its private constructor still lets the
     * enclosing class create instances, while code outside it cannot. The size is 0 for a missing
     * file-scheme file and -1 when the provider's _size is null.
     */
    public static class FileMetaData {
        public String displayName;
        public String mimeType;
        public String path;
        public long size;

        public String toString() {
            return "name : " + this.displayName + " ; size : " + this.size + " ; path : " + this.path + " ; mime : " + this.mimeType;
        }

        private FileMetaData() {
        }
    }
}
