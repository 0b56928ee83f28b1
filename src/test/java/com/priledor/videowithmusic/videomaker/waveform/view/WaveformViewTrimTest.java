/*
 * Robolectric tests that turn an ffmpeg-made MP3 into a WaveformView and drive it with synthetic
 * MotionEvents. They check the timeStart and timeEnd fields and what the Times recorder received.
 * Each test builds its view with viewWithSong and moves the handles with touch or hand-built event
 * sequences. After an ACTION_UP they idle the main looper so that work the view posts has run
 * before the asserts.
 */
package com.priledor.videowithmusic.videomaker.waveform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile;
import com.priledor.videowithmusic.videomaker.waveform.soundfile.TestSongs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The music timeline of the editor and of the music-photo screen: a song read by CheapSoundFile
 * goes into WaveformView, and dragging its handles reports the cut (in ms) through
 * WaveFormListenerTime.setStartEndTime, which EditorMusicCutTimeListener hands to
 * MyVideoPlayer.setStartEndMusic and GifMusicCutTimeListener to GifFragment.setTimeMusic.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveformViewTrimTest {

    /**
     * Gives each test a fresh folder for its generated MP3, deleted afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Records what the view reports. */
    static class Times implements WaveformView.WaveFormListenerTime {
        /**
         * Each entry is one {start, end} report in milliseconds, in call order; the tests read the
         * last one.
         */
        final List<int[]> startEnd = new ArrayList<>();
        int clicks;

        @Override
        public void onUpdateTimeCut(int duration) {
        }

        @Override
        public void setEndTime(int milliSecs) {
        }

        @Override
        public void setScroll(boolean scrolling) {
        }

        @Override
        public void setStartEndTime(int start, int end) {
            startEnd.add(new int[]{start, end});
        }

        @Override
        public void setStartTime(int milliSecs) {
        }

        @Override
        public void onWaveClick() {
            clicks++;
        }
    }

    /**
     * JUnit makes a new test instance per test, so reports never carry over between tests.
     */
    private final Times times = new Times();

    /**
     * The listener is set before setSoundFile because shortSongIsCutWhole expects a report from
     * this setup alone. The file name is the length, for example 40s.mp3.
     */
    private WaveformView viewWithSong(int seconds) throws Exception {
        CheapSoundFile song = CheapSoundFile.create(
                TestSongs.tone(dir.getRoot(), seconds + "s.mp3", seconds, 44100, "64k").getPath(), null);
        WaveformView view = new WaveformView(RuntimeEnvironment.getApplication(), null);
        view.setWaveFormListenerTime(times);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 200);
        view.setSoundFile(song);
        return view;
    }

    /**
     * Every event shares one down time and sits at y=150. The finger passes the midpoint on the
     * way, and idling 400 ms runs whatever the view posted after the release.
     */
    private static void touch(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, toX, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void songLengthAndGainsReachTheView() throws Exception {
        WaveformView view = viewWithSong(40);
        assertTrue(view.hasSoundFile());
        assertTrue(view.isInitialized());
        // getDuration is compared in seconds here, while timeStart and timeEnd are in
        // milliseconds.
        assertEquals(40, view.getDuration());
        assertTrue(view.maxPos() > 0);
        // Longer than 30 s: the default cut is the first 30 s, reported only when the user drags.
        assertEquals(0, view.timeStart);
        assertEquals(30000, view.timeEnd);
        assertTrue(times.startEnd.isEmpty());
    }

    @Test
    public void shortSongIsCutWhole() throws Exception {
        // The music-photo screen takes this as the video length (GifFragment.setTimeMusic).
        viewWithSong(8);
        assertEquals(1, times.startEnd.size());
        assertEquals(0, times.startEnd.get(0)[0]);
        // The end is the decoded song length, so it may differ from 8000 by up to 100 ms.
        assertEquals(8000, times.startEnd.get(0)[1], 100);
    }

    @Test
    public void draggingTheHandlesSetsStartAndEnd() throws Exception {
        WaveformView view = viewWithSong(40);
        // A handle's on-screen x is its time in pixels minus the scroll offset.
        int endX = view.millisecsToPixels(view.timeEnd) - view.getOffset();
        touch(view, endX, endX - 100);
        // Moving 100 pixels left should cost exactly that many pixels' worth of time; the 2 ms
        // tolerance absorbs rounding in the conversions.
        int end = 30000 + view.pixelsToMillisecs(-100);
        assertEquals(end, view.timeEnd, 2);
        int[] last = times.startEnd.get(times.startEnd.size() - 1);
        assertEquals(0, last[0]);
        assertEquals(view.timeEnd, last[1]);

        // Touches one pixel right of the start, inside the selection, then drags 80 pixels right.
        int startX = view.millisecsToPixels(view.timeStart) - view.getOffset() + 1;
        touch(view, startX, startX + 80);
        assertEquals(view.pixelsToMillisecs(80), view.timeStart, 2);
        last = times.startEnd.get(times.startEnd.size() - 1);
        assertEquals(view.timeStart, last[0]);
        assertEquals(view.timeEnd, last[1]);
        assertTrue(last[1] - last[0] >= 5000);
    }

    @Test
    public void selectionPushedPastTheRightEdgeScrollsAndReportsWhereItStops() throws Exception {
        // 200 seconds with the default 30 s cut leaves room to push the selection a long way
        // right.
        WaveformView view = viewWithSong(200);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200); // a narrow screen: the 30 s cut is longer than a quarter of it
        float x = view.millisecsToPixels(15000) - view.getOffset();
        // the finger move that takes the selection's start to 80% of the view
        int d = 0;
        while (view.milliSecondToPixels(view.pixelsToMillisecs(d)) < 320) d++;
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 150, 0));
        // held still, the whole selection is picked up, then pushed past the edge
        view.onTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_MOVE, x, 150, 0));
        // Starting from the 15 s point, moving by d and then one more pixel puts the selection
        // past the 80% mark.
        view.onTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, x + d, 150, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_MOVE, x + d + 1, 150, 0));
        // Twenty seconds of idling lets the scrolling run until it stops near the song's end,
        // above 190 s of 200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        view.onTouchEvent(MotionEvent.obtain(down, down + 20000, MotionEvent.ACTION_UP, x + d + 1, 150, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue("end " + view.timeEnd, view.timeEnd > 190000);
        int[] last = times.startEnd.get(times.startEnd.size() - 1);
        assertEquals(view.timeStart, last[0]);
        assertEquals(view.timeEnd, last[1]);
    }

    @Test
    public void tapOffTheHandlesIsAWaveClick() throws Exception {
        WaveformView view = viewWithSong(40);
        // 35 s lies beyond the default 30 s end, so this touch misses both handles.
        int x = view.millisecsToPixels(35000) - view.getOffset();
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 150, 0));
        // There is no looper idling after the release, so onWaveClick must arrive within
        // onTouchEvent itself, and the cut stays unchanged.
        view.onTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, 150, 0));
        assertEquals(1, times.clicks);
        assertEquals(30000, view.timeEnd);
    }
}
