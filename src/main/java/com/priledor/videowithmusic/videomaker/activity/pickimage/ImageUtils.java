/*
 * Queries MediaStore for image rows sorted by DATE_ADDED descending, then walks the cursor once
 * and files each row under the ImageFolder for its parent directory, kept in a map keyed by
 * directory path. Each row becomes a LocalImage with its path, display name and, when the id
 * column exists, its content uri. A null context or null cursor returns an empty list, and the
 * cursor is closed even if reading fails.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore.
 */
public class ImageUtils {

    /**
     * Every image of the device, newest first, grouped by the folder that holds it: one
     * ImageFolder per folder, named after the folder (its MediaStore bucket), with the folder's
     * path. Folders come in the order of their newest image. Needs storage permission; without it
     * (or without results) the list is empty.
     */
    public static List<ImageFolder> getAllImage(Context context) {
        // Insertion order is kept, so with newest rows first a folder's place is fixed by its
        // newest image; keying by path keeps two folders with the same bucket name apart.
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        if (context == null) return new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return new ArrayList<>();
        try {
            // getColumnIndex gives -1 for a column absent from the result, so every later read
            // checks for a negative index.
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                // Rows without a file path are skipped and never create a folder.
                if (path == null) continue;
                File folder = new File(path).getParentFile();
                String folderPath = folder == null ? "" : folder.getPath();
                ImageFolder group = folders.get(folderPath);
                if (group == null) {
                    String bucket = bucketColumn < 0 ? null : cursor.getString(bucketColumn);
                    // With no bucket name, "/sdcard/DCIM/Camera/x.jpg" falls back to "Camera"; a
                    // path with no parent groups under "".
                    if (bucket == null) bucket = folder == null ? "" : folder.getName();
                    group = new ImageFolder(new ArrayList<LocalImage>(), bucket);
                    group.setPath(folderPath);
                    folders.put(folderPath, group);
                }
                LocalImage image = new LocalImage();
                image.setPath(path);
                image.setName(nameColumn < 0 ? new File(path).getName() : cursor.getString(nameColumn));
                if (idColumn >= 0) {
                    // The uri is the collection uri plus the row id, such as
                    // ".../images/media/42".
                    image.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(idColumn)));
                }
                group.getLocalImages().add(image);
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
