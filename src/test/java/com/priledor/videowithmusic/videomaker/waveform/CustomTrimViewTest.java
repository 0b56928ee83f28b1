/*
 * Lays out a CustomTrimView at 1000x200 and feeds synthetic touch drags to its start and end
 * handles. It checks the start and end times the trim listener reports against the drag distance.
 * The scale is the full duration spread over the track between minStartX and maxEndX. That scale
 * and the track ends must stay put through drags, a relayout and setTime.
 */
package com.priledor.videowithmusic.videomaker.waveform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priledor.videowithmusic.videomaker.customClass.CustomTrimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music picker's trim bar (MusicFragment.onTrim gets start and end in ms and previews that
 * part of the song).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTrimViewTest {

    /**
     * The last start and end, in ms, passed to the listener. It stays null until the listener
     * first fires.
     */
    private int[] trimmed;

    private CustomTrimView view(int durationMs) {
        CustomTrimView view = new CustomTrimView(RuntimeEnvironment.getApplication());
        view.setDuration(durationMs);
        // Exact measure and layout give the view a fixed size, so handle positions and the track
        // length are known before any touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 200);
        view.setOnTrimListener((start, end) -> trimmed = new int[]{start, end});
        return view;
    }

    /** Grabs a handle and drags it by dx in the given number of moves. */
    private static void drag(CustomTrimView view, CustomTrimView.Control handle, float dx, int moves) {
        // Touches one pixel inside the handle's position, so the down event grabs that handle.
        float x = handle.posX + 1;
        float y = handle.posY + 1;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            // The drag is split into equal steps 10 ms apart. The up event repeats the final
            // point.
            view.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / moves, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 10 * moves + 10, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void draggingTheEndKeepsTheWholeSongAsScale() {
        int duration = 180000;
        CustomTrimView view = view(duration);
        float track = view.maxEndX - view.minStartX;
        assertTrue(track > 0);

        drag(view, view.mControlEnd, -120, 4);
        // Dragging the end 120 px left removes 120 / track of the song. With a 900 px track,
        // 180000 - 120 * 180000 / 900 = 156000 ms.
        int expectedEnd = Math.round(duration - 120 * duration / track);
        assertEquals(0, trimmed[0]);
        // Two ms of slack cover rounding from pixel positions.
        assertEquals(expectedEnd, trimmed[1], 2);
        // The duration is unchanged, so later drags still scale against the whole song.
        assertEquals(duration, view.mDuration);

        drag(view, view.mControlStart, 60, 3);
        // The start moves 60 px, which on a 900 px track is 60 * 180000 / 900 = 12000 ms. The end
        // from the first drag is kept.
        assertEquals(Math.round(60 * duration / track), trimmed[0], 2);
        assertEquals(expectedEnd, trimmed[1], 2);
        assertEquals(trimmed[0], view.getTimeStart());
        assertEquals(trimmed[1], view.getTimeEnd());
    }

    @Test
    public void aResizeAndSetTimeKeepTheTrackEnds() {
        CustomTrimView view = view(180000);
        float start = view.minStartX;
        float end = view.maxEndX;
        drag(view, view.mControlStart, 60, 3);
        drag(view, view.mControlEnd, -120, 4);
        // A taller layout after both handles have moved must leave the track ends exactly where
        // they were.
        view.layout(0, 0, 1000, 240);
        assertEquals(start, view.minStartX, 0f);
        assertEquals(end, view.maxEndX, 0f);

        // Setting the full range puts each handle back on its track end, within half a pixel.
        view.setTime(0, 180000);
        assertEquals(start, view.mControlStart.posX, 0.5f);
        assertEquals(end, view.mControlEnd.posX, 0.5f);
    }

    @Test
    public void labelsShowMinutesAndSeconds() {
        CustomTrimView view = view(125000);
        // 125000 ms shows as 02:05, minutes and seconds with two digits each.
        assertEquals("00:00", view.mControlStart.changeSecondToDuration());
        assertEquals("02:05", view.mControlEnd.changeSecondToDuration());
    }
}
