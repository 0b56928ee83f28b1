package com.priledor.videowithmusic.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.activity.Splash_activity;
import com.priledor.videowithmusic.videomaker.fragment.BackgroundFragment;
import com.priledor.videowithmusic.videomaker.fragment.HomeFragment;
import com.priledor.videowithmusic.videomaker.fragment.MainFragment_a;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.utils.LocalService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the app's screens in the screen tests: the device they run on, and a user's taps. */
public final class Screens {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static Application storeOf;

    private Screens() {
    }

    /**
     * Opens the app as the launcher does on a device where storage is granted and every sound
     * plays for 40 s: the splash, then after its 5 s the home screen it starts.
     */
    public static MainActivity_ launch() {
        VideoMaker.getInstance().release(); // a static: a new process starts without the last project
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        mediaStore();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        idle(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash starts the home screen", next);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        idle(500);
        return main;
    }

    /** The device's MediaStore (once per test's application). */
    public static void mediaStore() {
        if (storeOf != RuntimeEnvironment.getApplication()) {
            Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
            storeOf = RuntimeEnvironment.getApplication();
        }
    }

    /** The render service, bound to whoever binds it as the system binds it. */
    public static void renderService() {
        Application app = RuntimeEnvironment.getApplication();
        LocalService service = Robolectric.buildService(LocalService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocalService.class),
                new ComponentName(app, LocalService.class), service.onBind(null));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while the app's background threads (worker, HTTP, downloads) work. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle(20);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> T top(MainActivity_ main, Class<T> type) {
        Object top = main.getTopFragment();
        assertTrue("top fragment is " + top, type.isInstance(top));
        return type.cast(top);
    }

    /** Clicks a home tile (Slideshow, My creation) and lets the screen it starts come up. */
    public static void homeTile(MainActivity_ main, int id) {
        top(main, HomeFragment.class).requireView().findViewById(id).performClick();
        idle(500);
    }

    /** A finger press and release inside the view (the app's "scale" buttons react to these). */
    public static void tap(View view) {
        idle(100);
        assertTrue("laid out: " + view, view.getWidth() > 0);
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger press and release at x, y of the view. */
    public static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(500);
    }

    /** A finger put on the view at x, moved to toX and lifted. */
    public static void drag(View view, float x, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[][] steps = {{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, toX}, {MotionEvent.ACTION_UP, toX}};
        for (float[] step : steps) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) step[0], step[1], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The item view at position of a list, laid out on a phone-sized area if it is not yet. */
    public static View row(RecyclerView list, int position) {
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Home, Slideshow, the photos tapped in this order, Done: the editor, as a user opens it. */
    public static MainFragment_a editor(MainActivity_ main, String... photos) {
        homeTile(main, R.id.layout_home_slide_show);
        BackgroundFragment picker = top(main, BackgroundFragment.class);
        await("the photos", () -> picker.mBackgroundImageAdapter != null
                && picker.mBackgroundImageAdapter.getListPath().containsAll(Arrays.asList(photos)));
        for (String photo : photos) {
            row(picker.mRecyclerImage, picker.mBackgroundImageAdapter.getListPath().indexOf(photo)).performClick();
        }
        idle(600);
        tap(picker.imgDone);
        return top(main, MainFragment_a.class);
    }

    /** A small PNG at <external storage>/<folder>/<name>, in the MediaStore as a camera puts it. */
    public static String image(String folder, String name, long dateAdded) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        mediaStore();
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** A tone of seconds at <external storage>/Music/<name>, in the MediaStore as a device lists its songs. */
    public static File song(String name, int seconds) throws Exception {
        File song = ffmpeg(new File(Environment.getExternalStorageDirectory(), "Music/" + name),
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, song.getPath());
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        mediaStore();
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return song;
    }

    /** Makes out with ffmpeg, e.g. ffmpeg(file, "-f", "lavfi", "-i", "sine=duration=3"). */
    public static File ffmpeg(File out, String... args) throws Exception {
        out.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes());
        assertEquals("ffmpeg " + log, 0, process.waitFor());
        return out;
    }

    /** What ffprobe reads of the file, e.g. probe(video, "format=duration"). */
    public static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath())
                .redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line.trim()).append('\n');
        }
        p.waitFor();
        return sb.toString().trim();
    }

    /**
     * The device's MediaStore: rows inserted per table and queried back with the asked columns,
     * in the asked order; _id, _display_name and bucket_display_name follow from _data as on a
     * device.
     */
    public static class DeviceMediaStore extends ContentProvider {
        private final Map<Uri, List<ContentValues>> tables = new HashMap<>();
        private long nextId = 1;

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            long id = nextId++;
            row.put(MediaStore.MediaColumns._ID, id);
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            tables.computeIfAbsent(uri, u -> new ArrayList<>()).add(row);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<ContentValues> rows = new ArrayList<>(tables.getOrDefault(uri, new ArrayList<>()));
            if (order != null) {
                String[] by = order.split(" ");
                Comparator<ContentValues> comparator = Comparator.comparing(row -> row.getAsLong(by[0]));
                rows.sort(by.length > 1 && by[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
