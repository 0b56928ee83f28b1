/*
 * Runs the slideshow editor, MainFragment_a, end to end under Robolectric with native graphics.
 * open creates three photos, launches the app, opens the editor on them and waits until the player
 * reports 270 frames. Each test then drives one feature through the editor's views: playback and
 * seeking, photo durations, reordering and adding photos, frame ratio, transitions, catalogue
 * themes, export, and a device song. The player and video maker are taken from the editor after
 * opening and released in tearDown. A local catalogue server is started once for the whole class.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.common.MyApplication;
import com.priledor.videowithmusic.videomaker.customClass.timeLine_text.TestView;
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO;
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;
import com.priledor.videowithmusic.videomaker.models.ImageModel;
import com.priledor.videowithmusic.videomaker.waveform.view.WaveformView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The slideshow editor on three photos, as the picker opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private MainActivity_ main;
    private MainFragment_a editor;
    /**
     * Set by open and read by tearDown; a test that replaces the editor's player must update this
     * field so that the new player is the one released.
     */
    private MyVideoPlayer player;
    private VideoMaker maker;
    private String a, b, c;

    /** Three photos of 3 s each: 270 frames at 30 a second. */
    private void open() throws Exception {
        a = Screens.image("DCIM/Camera", "a.png", 1);
        b = Screens.image("DCIM/Camera", "b.png", 2);
        c = Screens.image("DCIM/Camera", "c.png", 3);
        main = Screens.launch();
        editor = Screens.editor(main, a, b, c);
        player = editor.getMyVideoPlayer();
        maker = editor.getMVideoMaker();
        // 270 = 3 photos × 3 s × 30 frames a second. Previewing starts on its own once the photos
        // are loaded.
        Screens.await("the photos", () -> player.mTotalFrames > 0);
        assertEquals(270, player.mTotalFrames);
        assertTrue(player.mIsImagePreviewing);
    }

    @BeforeClass
    public static void catalogue() throws Exception {
        CatalogueServerRule.startDefault();
    }

    /**
     * The app releases the shared engine when the editor closes; the test ends with it open. The
     * music picker's online tab leaves itself in a static for the catalogue's answers.
     */
    @After
    public void tearDown() {
        // Guarded because open can fail before these fields are set.
        if (player != null) player.release();
        if (maker != null) maker.release();
        MyApplication.handler_data_add = null;
        // Removes the subscribe hook the song test installs, so later tests see RxJava unchanged.
        RxJavaPlugins.reset();
    }

    private <T extends View> T view(int id) {
        return editor.requireView().findViewById(id);
    }

    /** A tab of the editor's bottom bar. */
    private void bottomItem(int id) {
        // Each tab is looked up inside the bottom bar; the half second of idle time lets its panel
        // open.
        view(R.id.bottom_main_edit).findViewById(id).performClick();
        Screens.idle(500);
    }

    @Test
    public void previewPlaysPausesAndSeeks() throws Exception {
        open();
        // 00:09 is 270 frames at 30 a second.
        assertEquals("00:09", ((TextView) view(R.id.mTvDuration)).getText().toString());
        assertEquals(View.GONE, view(R.id.mImgControl).getVisibility()); // the playing state
        int from = player.mCurrentFrame;
        Screens.idle(1000);
        // About 30 frames are expected in 1 s; the range 25 to 35 allows for coarse clock steps.
        int played = player.mCurrentFrame - from;
        assertTrue("frames in 1 s: " + played, played >= 25 && played <= 35);

        // A tap on play while it is playing pauses: previewing stops, the control icon appears and
        // the frame holds still through another second.
        Screens.tap(view(R.id.img_play_new));
        assertFalse(player.mIsImagePreviewing);
        assertEquals(View.VISIBLE, view(R.id.mImgControl).getVisibility());
        int paused = player.mCurrentFrame;
        Screens.idle(1000);
        assertEquals(paused, player.mCurrentFrame);

        // the thumb dragged to the middle of the bar: frame 135 of 270, 4 s, and it plays on
        RangeSeekBar bar = view(R.id.sb_range_1);
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        // The left thumb's x is a 10 dp radius plus a 1 px inset from the edge, plus progress/100
        // of the track, which is the width less both radii and both insets. At progress 0 this is
        // radius + 1.
        float thumb = radius + 1 + bar.getLeftSeekBar().getProgress() / 100 * (bar.getWidth() - 2 * radius - 2);
        Screens.drag(bar, thumb, bar.getWidth() / 2f);
        // Half the bar is frame 135, or 4.5 s, shown as 00:04 because the fraction is dropped. The
        // frame is allowed up to 160 because playback resumes after the drag.
        assertEquals("00:04", ((TextView) view(R.id.mTvTimeControl)).getText().toString());
        assertTrue(player.mIsImagePreviewing);
        assertTrue("frame " + player.mCurrentFrame, player.mCurrentFrame >= 135 && player.mCurrentFrame < 160);
    }

    @Test
    public void aDurationChosenForAllSetsEveryPhotoAndTheLength() throws Exception {
        open();
        bottomItem(R.id.item_btn_time);
        assertEquals(View.VISIBLE, view(R.id.layout_time_position).getVisibility());
        view(R.id.v_time).performClick();
        view(R.id.txt_5).performClick();
        view(R.id.img_done_adjusttime_11111).performClick();
        // 450 = 3 photos × 5 s × 30 frames.
        Screens.await("the new times", () -> player.mTotalFrames == 450);
        for (ImageModel model : maker.getListImageModel()) assertEquals(5f, model.getSecond(), 0f);
        // 00:15 for 3 × 5 s; confirming also hides the time panel.
        assertEquals("00:15", ((TextView) view(R.id.mTvDuration)).getText().toString());
        assertEquals(View.GONE, view(R.id.layout_time_position).getVisibility());
    }

    @Test
    public void aPhotoRemovedAndOneAddedFromThePickerRebuildTheVideo() throws Exception {
        open();
        // A fourth photo created after the editor opened, so only the picker's list can supply it.
        String d = Screens.image("DCIM/Camera", "d.png", 4);
        bottomItem(R.id.item_btn_time);
        view(R.id.v_chang).performClick();
        // a dragged over b (a long press, a move, a release): b, a, c; then b's remove
        RecyclerView list = view(R.id.recycle_list_image);
        View first = Screens.row(list, 0), second = Screens.row(list, 1);
        // One down time for the whole gesture, as a real touch stream has. The rows lie across, so
        // only x changes while y stays at the first row's middle.
        long down = SystemClock.uptimeMillis();
        float y = first.getY() + first.getHeight() / 2f;
        float[][] steps = {{MotionEvent.ACTION_DOWN, first.getX() + first.getWidth() / 2f},
                {MotionEvent.ACTION_MOVE, second.getX() + second.getWidth() / 2f},
                {MotionEvent.ACTION_MOVE, second.getX() + second.getWidth()}, {MotionEvent.ACTION_UP, second.getX() + second.getWidth()}};
        for (float[] step : steps) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) step[0], step[1], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            // The second after the down event lets a long press begin the drag before the first
            // move arrives.
            Screens.idle(1000);
        }
        // After the swap, row 0 holds b, so its remove leaves a, c.
        Screens.row(list, 0).findViewById(R.id.imgRemove).performClick();

        view(R.id.img_add_photo_11).performClick();
        Screens.idle(500);
        BackgroundFragment picker = Screens.top(main, BackgroundFragment.class);
        // The picker loads its photos asynchronously; d's index in its path list then picks the
        // row to tap.
        Screens.await("the photos", () -> picker.mBackgroundImageAdapter != null
                && picker.mBackgroundImageAdapter.getListPath().contains(d));
        Screens.row(picker.mRecyclerImage, picker.mBackgroundImageAdapter.getListPath().indexOf(d)).performClick();
        Screens.tap(picker.imgDone);
        Screens.top(main, MainFragment_a.class);

        // Confirming gives a, c, d. The player rebuilds from the maker's list and stays at 3
        // photos × 3 s = 270 frames.
        view(R.id.img_done_image_set_11111).performClick();
        assertEquals(Arrays.asList(a, c, d), editor.getListImage());
        Screens.await("the new photos", () -> urls().equals(Arrays.asList(a, c, d)) && player.mIsImagePreviewing);
        assertEquals(270, player.mTotalFrames);
    }

    @Test
    public void aRatioPickedResizesTheVideoAndThePreview() throws Exception {
        open();
        // The frame is square before any ratio is picked.
        assertEquals(maker.getFrameWidth(), maker.getFrameHeight());
        bottomItem(R.id.item_btn_ratio);
        assertEquals(View.VISIBLE, view(R.id.layout_ratio_2).getVisibility());
        view(R.id.bottom_ration).findViewById(R.id.btn_ratio_16_9).performClick();
        Screens.idle(500);
        assertEquals(VIDEO_RATIO.MUOI_SAU_CHIN, editor.getCurrentVideoRatio());
        // The tolerance of 0.02 allows for frame sides rounded to whole pixels.
        assertEquals(16 / 9f, maker.getFrameWidth() / (float) maker.getFrameHeight(), 0.02f);
        View preview = view(R.id.mCustomPreviewView);
        assertEquals(16 / 9f, preview.getWidth() / (float) preview.getHeight(), 0.02f);

        // Confirming closes the panel and keeps the 16:9 frame.
        Screens.tap(view(R.id.btn_ratio_select));
        assertEquals(View.GONE, view(R.id.layout_ratio_2).getVisibility());
        assertEquals(16 / 9f, maker.getFrameWidth() / (float) maker.getFrameHeight(), 0.02f);
    }

    @Test
    public void aTransitionPickedForOneGapChangesThatGapAndApplyAllChangesEveryGap() throws Exception {
        open();
        Screens.tap(view(R.id.item_btn_editclip));
        RecyclerView transitions = view(R.id.recycle_tran);
        TestView timeline = view(R.id.timeline_view);
        // drawn as on a screen (Robolectric draws no frame): the drawing places the clips
        timeline.draw(new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888)));
        // Clip 1's right edge is the gap between the second and third photos. A tap there opens
        // the transition panel for gap index 1.
        Rect second = timeline.listRect.get(1);
        Screens.tapAt(timeline, second.right, second.centerY());
        assertEquals(View.VISIBLE, view(R.id.layout_transition_new).getVisibility());

        // The catalogue lists three transitions; row 1 is Fade and row 2 is Zoom.
        Screens.await("the transitions", () -> transitions.getAdapter() != null && transitions.getAdapter().getItemCount() == 3);
        Screens.row(transitions, 1).performClick(); // Fade, downloaded on the first pick
        // Picking Fade downloads Fade.gif into the JSON folder, and done is tapped only once the
        // file exists.
        Screens.await("the download", () -> new File(AppConst_class.INSTANCE.getFOLDER_JSON() + "Fade.gif").exists());
        Screens.idle(500);
        Screens.tap(view(R.id.img_done_transition));
        Screens.await("the transition", () -> "Fade".equals(maker.getListTransitionModel().get(1).getDisplayName()));
        // Only gap 1 changes; gap 0 keeps whatever it had before.
        assertNotEquals("Fade", maker.getListTransitionModel().get(0).getDisplayName());
        assertTrue(timeline.listTransition.get(1).isHasTransition());
        assertEquals(View.GONE, view(R.id.bottom_main_edit).getVisibility()); // still in the clip editor

        // the first gap, Zoom (pro: only export is locked), "apply all": every gap has Zoom
        Rect first = timeline.listRect.get(0);
        Screens.tapAt(timeline, first.right, first.centerY());
        Screens.await("the transitions", () -> transitions.getAdapter().getItemCount() == 3);
        Screens.row(transitions, 2).performClick();
        Screens.await("the download", () -> new File(AppConst_class.INSTANCE.getFOLDER_JSON() + "Zoom.gif").exists());
        Screens.idle(500);
        Screens.tap(view(R.id.txt_apply_all));
        // Apply all writes Zoom into every gap of the maker's list, not only the tapped one.
        Screens.await("Zoom for all", () -> maker.getListTransitionModel().stream().allMatch(t -> "Zoom".equals(t.getDisplayName())));
        assertTrue(timeline.listTransition.get(0).isHasTransition());

        // the second gap: "apply all" with nothing picked is refused, then Fade goes to it alone
        Screens.tapAt(timeline, second.right, second.centerY());
        Screens.await("the transitions", () -> transitions.getAdapter().getItemCount() == 3);
        Screens.tap(view(R.id.txt_apply_all));
        assertEquals(main.getString(R.string.pls_select_tran), ShadowToast.getTextOfLatestToast());
        Screens.row(transitions, 1).performClick();
        Screens.idle(500);
        Screens.tap(view(R.id.img_done_transition));
        Screens.await("the transition", () -> "Fade".equals(maker.getListTransitionModel().get(1).getDisplayName()));
        // Fade goes to gap 1 alone, so gap 0 keeps the Zoom set by apply all.
        assertEquals("Zoom", maker.getListTransitionModel().get(0).getDisplayName());

        // back closes the clip editor and brings the bar back
        main.onBackPressed();
        assertEquals(View.GONE, view(R.id.layout_edit_clip).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_main_edit).getVisibility());
    }

    @Test
    public void aCatalogueThemePickedFromTheBarIsDrawnOverThePreview() throws Exception {
        open();
        bottomItem(R.id.item_btn_theme);
        RecyclerView themes = view(R.id.mRecyclerTheme);
        // The catalogue lists two themes; row 1 is Hearts.
        Screens.await("the themes", () -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        Screens.row(themes, 1).performClick(); // Hearts: downloaded, then applied
        // getLocalFile turns true once the theme's file is on the device, so done is tapped only
        // after the download.
        Screens.await("the theme", () -> maker.getCurrentThemeModel().getLocalFile());
        Screens.tap(view(R.id.img_done_theme));
        assertEquals("Hearts", maker.getCurrentThemeModel().getName());
        // its red circle lies over the blue photo in the middle of the preview
        View preview = view(R.id.mCustomPreviewView);
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // The preview is redrawn on each poll until the theme shows. The centre pixel must be
        // strongly red with little blue.
        Screens.await("the circle", () -> {
            preview.draw(new Canvas(shown));
            int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.red(centre) > 200 && Color.blue(centre) < 100;
        });

        // the editor's view made anew (a fragment back from a back stack): its theme panel lists the themes
        main.getSupportFragmentManager().beginTransaction().detach(editor).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(editor).commitNow();
        // The rebuilt view brings its own player. The old player is released here, and the field
        // is moved to the new one so tearDown releases that one.
        Screens.await("the new view's player", () -> editor.getMyVideoPlayer() != player);
        player.release();
        player = editor.getMyVideoPlayer();
        bottomItem(R.id.item_btn_theme);
        RecyclerView again = view(R.id.mRecyclerTheme);
        Screens.await("the themes", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }

    @Test
    public void exportRendersTheSlideshowAndOpensTheSaveScreen() throws Exception {
        open();
        Screens.renderService();
        Screens.tap(view(R.id.img_save_new));
        // The quality sheet is shown with an empty tag, and that tag is how it is found.
        BottomFragment quality = (BottomFragment) editor.getChildFragmentManager().findFragmentByTag("");
        quality.requireView().findViewById(R.id.view_720).performClick();
        Screens.tap(quality.requireView().findViewById(R.id.btn_export));
        ProgressVideoCreateFragment progress = Screens.top(main, ProgressVideoCreateFragment.class);

        Screens.await("the video", () -> main.getTopFragment() instanceof SaveFragment);
        assertEquals("100%", progress.getPrg());
        File video = new File(shadowOf(Screens.top(main, SaveFragment.class).getVideoView()).getVideoPath());
        assertEquals(new File(AppConst_class.INSTANCE.getFOLDER_Video()), video.getParentFile());
        // 9 s = 3 photos × 3 s, with 0.15 s of slack. "720,720" is the square frame at the 720
        // quality.
        assertEquals(9.0, Double.parseDouble(Screens.probe(video, "format=duration")), 0.15);
        assertEquals("720,720", Screens.probe(video, "stream=width,height"));
    }

    @Test
    public void aDeviceSongCutInThePickerPlaysAndIsExportedWithThatCut() throws Exception {
        File walk = Screens.song("Walk.mp3", 4);
        boolean[] readOnMain = {false};
        // Flags any SingleFromCallable subscribed on the main thread; the test requires that the
        // song is not read there.
        RxJavaPlugins.setOnSingleSubscribe((single, observer) -> {
            if (single.getClass().getSimpleName().equals("SingleFromCallable")) readOnMain[0] |= Looper.myLooper() == Looper.getMainLooper();
            return observer;
        });
        open();
        // Every media source reports 4000 ms, giving the 4 s song a duration that the picker's
        // range can cut.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));

        // Music, the device tab, the song cut to 1 s - 3 s, Add
        bottomItem(R.id.item_btn_add_music);
        MusicFragment music = Screens.top(main, MusicFragment.class);
        // Tab 2 is the device tab; its list fragment's view exists only once the tab has been
        // shown.
        music.getTl_music_category().getTabAt(2).select();
        Screens.await("the device's songs", () -> music.getListFragment().get(2).getView() != null);
        Screens.row(music.getListFragment().get(2).requireView().findViewById(R.id.rv_music_online), 0).performClick();
        Screens.await("the song's preview", () -> music.getSong() != null);
        ((RangeSeekBar) music.requireView().findViewById(R.id.sb_range)).setProgress(25, 75);
        music.requireView().findViewById(R.id.txt_add).performClick();
        Screens.await("the editor", () -> main.getTopFragment() == editor);
        Screens.await("the song's waveform", () -> ((WaveformView) view(R.id.music_main_time_line)).hasSoundFile());
        assertFalse("the song is read on the main thread", readOnMain[0]);
        assertEquals(walk.getPath(), player.mCurrentSongPath);
        assertEquals(1, player.startTime);
        assertEquals(3, player.endTime);
        assertEquals(View.VISIBLE, view(R.id.layout_has_music).getVisibility());
        assertEquals(View.GONE, view(R.id.layout_empty_song).getVisibility());

        // exported: its sound, trailing silence left out, lasts the 2 s cut
        Screens.renderService();
        Screens.tap(view(R.id.img_save_new));
        BottomFragment quality = (BottomFragment) editor.getChildFragmentManager().findFragmentByTag("");
        quality.requireView().findViewById(R.id.view_480).performClick();
        Screens.tap(quality.requireView().findViewById(R.id.btn_export));
        Screens.await("the video", () -> main.getTopFragment() instanceof SaveFragment);
        // ffmpeg extracts the sound to WAV and removes silences of 0.3 s or more below -40 dB. The
        // length measured is then the 2 s cut, not the 9 s video.
        File sound = Screens.ffmpeg(new File(walk.getParentFile(), "sound.wav"), "-i", Screens.top(main, SaveFragment.class).getVideoUrl(),
                "-af", "silenceremove=stop_periods=-1:stop_duration=0.3:stop_threshold=-40dB");
        assertEquals(2.0, Double.parseDouble(Screens.probe(sound, "format=duration")), 0.4);

        // the cut panel's Remove: the song row gives way to "+ Add music"
        bottomItem(R.id.item_btn_add_music);
        Screens.tap(view(R.id.img_remove_music));
        // This button of the confirmation dialog carries out the removal.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_no_rewarded_try).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_empty_song).getVisibility());
        assertEquals(View.GONE, view(R.id.layout_has_music).getVisibility());
    }

    /**
     * The photo URLs in the maker's current order, for comparing with the editor's own list.
     */
    private List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (ImageModel model : maker.getListImageModel()) urls.add(model.getUrl());
        return urls;
    }
}
