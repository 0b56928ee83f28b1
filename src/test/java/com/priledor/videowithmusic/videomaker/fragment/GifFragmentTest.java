/*
 * Drives the music photo screen end to end under Robolectric. The test launches the app, opens the
 * screen through the home tile and the photo picker, picks a device song and trims its waveform
 * window. It then exports the video and probes the output file, and finally returns home and opens
 * the screen a second time. open() fills the three fields that view() and the assertions read, so
 * it must run before either. tearDown releases whatever player and engine the last open() left
 * behind, and removes the RxJava hook that the test installs.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer_Gif;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

/** The music photo screen, one photo and a song cut on its timeline, exported; then a second one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifFragmentTest {
    /**
     * Reassigned by every open() call, so view() and the assertions always look inside the most
     * recently opened screen.
     */
    private GifFragment gif;
    private MyVideoPlayer_Gif player;
    private VideoMaker maker;

    /** The app releases the shared engine when the screen closes; the test ends with it open. */
    @After
    public void tearDown() {
        // The null checks cover a test that fails before open() has run.
        if (player != null) player.release();
        if (maker != null) maker.release();
        // Removes the onSingleSubscribe hook so it does not outlive this test in the same process.
        RxJavaPlugins.reset();
    }

    /**
     * The generic return type lets callers assign straight to WaveformView or TextView without a
     * cast; requireView throws if the fragment has no view yet.
     */
    private <T extends View> T view(int id) {
        return gif.requireView().findViewById(id);
    }

    @Test
    public void aDeviceSongCutOnTheTimelineGivesTheVideoItsLength() throws Exception {
        String photo = Screens.image("DCIM/Camera", "a.png", 1);
        File song = Screens.song("Walk.mp3", 8);
        Screens.renderService();
        // A one-element array, because the hook lambda cannot assign to a local variable but can
        // write into one.
        boolean[] readOnMain = {false};
        RxJavaPlugins.setOnSingleSubscribe((single, observer) -> {
            // The hook sees every Single subscription, but only SingleFromCallable ones are
            // checked against the main looper; |= keeps the flag true once any such subscription
            // has happened on the main thread.
            if (single.getClass().getSimpleName().equals("SingleFromCallable")) readOnMain[0] |= Looper.myLooper() == Looper.getMainLooper();
            // Returning the observer unchanged leaves every subscription's behaviour as it was.
            return observer;
        });

        MainActivity_ main = Screens.launch();
        open(main, photo);

        // Music, the device tab, the song (its preview plays), Choose: its timeline selects the whole 8 s song
        view(R.id.btn_gif_music).performClick();
        // Tab index 2 and list fragment index 2 must refer to the same device tab.
        gif.getTl_music_category().getTabAt(2).select();
        Fragment device = gif.getListFragment().get(2);
        // Waits for the device fragment's view and for at least one row, because row 0 is tapped
        // next.
        Screens.await("the device's songs", () -> device.getView() != null
                && ((RecyclerView) device.requireView().findViewById(R.id.rv_music_online)).getAdapter().getItemCount() > 0);
        Screens.row(device.requireView().findViewById(R.id.rv_music_online), 0).performClick();
        Screens.await("the song's preview", () -> gif.getMMusicPreview().isPlaying());
        view(R.id.btn_choose_music).performClick();
        WaveformView timeline = view(R.id.music_gif_time_line);
        Screens.await("the song's waveform", () -> timeline.hasSoundFile() && player.endTime == 8);
        // Checked only after the waveform has loaded, so the hook has already seen the song being
        // read.
        assertFalse("the song is read on the main thread", readOnMain[0]);
        assertEquals(View.VISIBLE, view(R.id.layout_gif_music_time_line).getVisibility());

        // the end handle dragged back to 5.5 s
        Screens.drag(timeline, timeline.millisecsToPixels(timeline.timeEnd) - timeline.getOffset(),
                timeline.millisecsToPixels(5500) - timeline.getOffset());
        Screens.idle(500);
        // Window in milliseconds: dragging the end to 5500 with the start at 0 gives 5500, and the
        // 5000 to 5999 range absorbs pixel rounding from the drag.
        int window = timeline.timeEnd - timeline.timeStart;
        assertTrue("window " + window, window >= 5000 && window < 6000);
        // A 5500 ms window must show as 00:05, so the label counts whole seconds.
        assertEquals("00:05", ((TextView) view(R.id.mTvDuration)).getText().toString());

        // Save, the quality sheet's Export: the render screen, then the save screen
        Screens.tap(view(R.id.btn_save));
        BottomFragment quality = null;
        // Keeps the last BottomFragment found among the screen's child fragments.
        for (Fragment f : gif.getChildFragmentManager().getFragments()) if (f instanceof BottomFragment) quality = (BottomFragment) f;
        assertNotNull("the quality sheet", quality);
        Screens.tap(quality.requireView().findViewById(R.id.btn_export));
        Screens.top(main, ProgressVideoCreateFragment.class);
        Screens.await("the saved video", () -> main.getTopFragment() instanceof SaveFragment);
        File video = new File(((SaveFragment) main.getTopFragment()).getVideoUrl());

        // An audio stream in the output shows that the song was muxed into the video.
        assertTrue(Screens.probe(video, "stream=codec_type").contains("audio"));
        float seconds = Float.parseFloat(Screens.probe(video, "format=duration"));
        // The tolerance is two frames, 2/FPS seconds, so a 5500 ms window must probe as 5.5 s plus
        // or minus that.
        assertEquals(window / 1000f, seconds, 2f / VideoMaker.FPS);

        // the save screen's Home, then a second music photo while the first screen is still open
        Screens.top(main, SaveFragment.class).requireView().findViewById(R.id.txt_home).performClick();
        Screens.idle(500);
        // Opening again repoints gif, player and maker to the second screen, so tearDown releases
        // that screen's player and engine.
        open(main, photo);
    }

    /** Home's Music photo, the photo tapped in the picker: the music photo screen with its preview. */
    private void open(MainActivity_ main, String photo) {
        Screens.tap(Screens.top(main, HomeFragment.class).requireView().findViewById(R.id.layout_home_music_photo));
        BackgroundFragment picker = Screens.top(main, BackgroundFragment.class);
        // The picker fills its adapter asynchronously, so the wait lasts until the adapter exists
        // and lists this photo's path.
        Screens.await("the photo", () -> picker.mBackgroundImageAdapter != null
                && picker.mBackgroundImageAdapter.getListPath().contains(photo));
        Screens.row(picker.mRecyclerImage, picker.mBackgroundImageAdapter.getListPath().indexOf(photo)).performClick();
        Screens.idle(600);
        gif = Screens.top(main, GifFragment.class);
        player = gif.getMyVideoPlayer();
        maker = gif.getMVideoMaker();
        // A positive frame count means the photo's preview has been built.
        Screens.await("the photo's preview", () -> player.mTotalFrames > 0);
    }
}
