/*
 * Checks that ImageUtils.getAllImage groups the device's image table into folders. A fake content
 * provider, registered under the MediaStore authority, serves five fixed rows, and the test reads
 * back the folders. A folder's path is the parent directory of its images. Folders are ordered by
 * the first row in which each appears, so each folder's newest image decides its place. A row with
 * a null path appears in no folder, and two directories that share a bucket name stay separate.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** The device's image table, newest first as the query asks. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * The columns are id, file path, display name and bucket name, in the order the cursor in
         * query declares them. Row 3's null path and row 5's second "Camera" bucket are the edge
         * cases under test.
         */
        static final Object[][] ROWS = {
                {1L, "/sdcard/DCIM/Camera/c.jpg", "c.jpg", "Camera"},
                {2L, "/sdcard/Pictures/b.png", "b.png", "Pictures"},
                {3L, null, "gone.jpg", "Camera"},
                {4L, "/sdcard/DCIM/Camera/a.jpg", "a.jpg", "Camera"},
                {5L, "/sdcard/Other/Camera/x.jpg", "x.jpg", "Camera"},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // Only the external images URI gets rows; any other URI gets an empty cursor with the
            // same columns. Projection, selection and sort order are ignored, so rows arrive
            // exactly in the order listed.
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                for (Object[] row : ROWS) cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Flattens a folder to its images' paths so whole lists, order included, can be compared in
     * one assertion.
     */
    private static List<String> paths(ImageFolder folder) {
        List<String> paths = new ArrayList<>();
        for (LocalImage image : folder.getLocalImages()) paths.add(image.getPath());
        return paths;
    }

    @Test
    public void groupsImagesByFolderInOrderOfTheirNewestImage() {
        // Registering under MediaStore.AUTHORITY routes the app's content resolver queries for
        // images to the fake.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);

        List<ImageFolder> folders = ImageUtils.getAllImage(RuntimeEnvironment.getApplication());

        // Five rows give three folders: row 3 has no path, and c.jpg and a.jpg share
        // /sdcard/DCIM/Camera.
        assertEquals(3, folders.size());
        assertEquals("Camera", folders.get(0).getName());
        assertEquals("/sdcard/DCIM/Camera", folders.get(0).getPath());
        assertEquals(java.util.Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"), paths(folders.get(0)));
        assertEquals("Pictures", folders.get(1).getName());
        assertEquals(java.util.Arrays.asList("/sdcard/Pictures/b.png"), paths(folders.get(1)));
        // Same bucket name, other folder: a group of its own.
        assertEquals("/sdcard/Other/Camera", folders.get(2).getPath());
        assertEquals(java.util.Arrays.asList("/sdcard/Other/Camera/x.jpg"), paths(folders.get(2)));
    }
}
