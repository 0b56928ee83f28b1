/*
 * Robolectric tests for the saved-videos screen. Its first tab lists files from the app's video
 * folder; its second lists drafts stored with Hawk under "KEY_LIST_DRAFT". Tests fill those stores
 * directly or by leaving the editor, then open the screen from the home tile. They check the
 * listing, delete confirmation, playback, sharing after the activity is remade, and that the
 * stored draft list follows each delete. Since list pages load on PhotorThread, awaitBackground
 * queues an empty job and waits for its completion callback.
 */
package com.priledor.videowithmusic.videomaker.fragment.mycreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.fragment.BackgroundFragment;
import com.priledor.videowithmusic.videomaker.fragment.MainFragment_a;
import com.priledor.videowithmusic.videomaker.fragment.PlayVideoFragment;
import com.priledor.videowithmusic.videomaker.java.PhotorThread;
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel;
import com.priledor.videowithmusic.videomaker.models.ImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My videos, and drafts: saved on leaving the editor, listed, reopened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Reads the text of the TextView with the given id in the given row of the list.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) Screens.row(list, row).findViewById(id)).getText().toString();
    }

    /** The confirm dialog's "yes" (its first button) or "no". */
    private static void confirm(boolean yes) {
        // The dialog's confirming action sits on the negative button, so yes clicks
        // BUTTON_NEGATIVE. The tests rely on this: confirm(true) deletes the file and
        // confirm(false) keeps it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
    }

    /** The saved-videos screen's drafts tab, once it lists count drafts. */
    private static VideoDraftFragment drafts(MainActivity_ main, int count) {
        // Opens the saved-videos screen from its home tile, then selects the second tab.
        Screens.homeTile(main, R.id.view_video_saved);
        VideoSaveFrag saved = Screens.top(main, VideoSaveFrag.class);
        ((TabLayout) saved.requireView().findViewById(R.id.tl_galery_category)).getTabAt(1).select();
        VideoDraftFragment page = (VideoDraftFragment) saved.getViewPageAdapter().getItem(1);
        // Waits until the page has a view and holds exactly count drafts. The page's load finishes
        // after the tab is selected.
        Screens.await("the drafts", () -> page.getView() != null && page.getDataSourceImage().size() == count);
        return page;
    }

    @Test
    public void myVideosAreListedNewestNameFirstOneDeletedOnYesAndOnePlayed() throws Exception {
        MainActivity_ main = Screens.launch();
        String folder = AppConst_class.INSTANCE.getFOLDER_Video();
        File first = new File(folder, "Video_1.mp4");
        File second = new File(folder, "Video_2.mp4");
        for (File video : new File[]{first, second}) {
            // ffmpeg's lavfi source writes a 64x64 clip of solid red lasting 2 seconds.
            Screens.ffmpeg(video, "-f", "lavfi", "-i", "color=c=red:s=64x64:d=2", "-pix_fmt", "yuv420p");
            // Robolectric decodes no media: its retriever is told the length ffmpeg wrote
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        // This text file sits in the same folder. The count of 2 below shows it is not listed.
        assertTrue(new File(folder, "notes.txt").createNewFile());

        Screens.homeTile(main, R.id.view_video_saved);
        VideoSaveFrag saved = Screens.top(main, VideoSaveFrag.class);
        MyVideoFragment mine = (MyVideoFragment) saved.getViewPageAdapter().getItem(0);
        Screens.await("my videos", () -> mine.getView() != null && mine.getDataSourceImage().size() == 2);
        RecyclerView list = mine.requireView().findViewById(R.id.rcv_video);
        // Video_2.mp4 comes first and Video_1.mp4 second.
        assertEquals("Video_2.mp4", text(list, 0, R.id.tv_name));
        assertEquals("Video_1.mp4", text(list, 1, R.id.tv_name));
        // 2000 ms from the retriever's metadata is shown as hours, minutes and seconds.
        assertEquals("00:00:02", text(list, 0, R.id.tv_time));

        Screens.row(list, 1).findViewById(R.id.btn_delete).performClick();
        // Answering no leaves the file in place, and the row can be tapped again.
        confirm(false);
        assertTrue(first.exists());
        Screens.row(list, 1).findViewById(R.id.btn_delete).performClick();
        confirm(true);
        // Yes removes both the file and the row.
        assertFalse(first.exists());
        assertEquals(1, mine.getDataSourceImage().size());

        // After the delete, the only row left is Video_2, so row 0 plays the second file.
        Screens.row(list, 0).performClick();
        Screens.idle(500);
        PlayVideoFragment play = Screens.top(main, PlayVideoFragment.class);
        assertEquals(Uri.fromFile(second).toString(), shadowOf(play.getVideoView()).getVideoURIString());

        // the list page's view is made again twice, the first time gone before its scan ends
        FragmentManager pages = saved.getChildFragmentManager();
        // The first re-attach makes a new view and starts a scan. The detach that follows removes
        // that view before the scan ends. awaitBackground then lets that scan deliver with no view
        // attached.
        pages.beginTransaction().detach(mine).commitNow();
        pages.beginTransaction().attach(mine).commitNow();
        pages.beginTransaction().detach(mine).commitNow();
        awaitBackground();
        pages.beginTransaction().attach(mine).commitNow();
        awaitBackground();
        // After the late result and a fresh load, the page must still hold just the one remaining
        // video.
        assertEquals(1, mine.getDataSourceImage().size());

        // the phone is turned: the system makes the player again and a share target is tapped
        main.recreate();
        Screens.idle(500);
        // The remade activity is read from MainActivity_'s static field, because recreate makes a
        // new instance.
        MainActivity_ turned = MainActivity_.activity;
        // The player is looked up by its class-name tag, which shows the fragment manager restored
        // it instead of the test making a new one.
        play = (PlayVideoFragment) turned.getSupportFragmentManager().findFragmentByTag(PlayVideoFragment.class.getName());
        Screens.row(play.requireView().findViewById(R.id.rv_save_share), 0).performClick();
        // The share intent must still carry the second video's file URI after the player was
        // restored.
        assertEquals(Uri.fromFile(second), shadowOf(turned).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Waits until the background jobs started so far have delivered their results. */
    private static void awaitBackground() {
        // A one-element array lets the anonymous callback set the flag that the lambda below
        // polls.
        boolean[] done = {false};
        // The job does nothing. Only its onCompleted matters, as the signal the wait needs.
        PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {
            @Override
            public void doingBackground() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        Screens.await("the background jobs", () -> done[0]);
    }

    /** Three drafts; the top one is deleted, then the one that moved up into its row. */
    @Test
    public void deletingDraftsOneAfterAnotherDeletesTheTappedOnes() {
        // Three drafts, A, B and C, each with one 2-second photo, are stored before launch, so the
        // page loads them.
        List<DrafVideoModel> stored = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C"}) {
            stored.add(new DrafVideoModel(Arrays.asList(new ImageModel("/sdcard/DCIM/" + name + ".png", 2f)), null, null, name, "", 0L));
        }
        Hawk.put("KEY_LIST_DRAFT", stored);
        MainActivity_ main = Screens.launch();
        VideoDraftFragment page = drafts(main, 3);
        RecyclerView list = page.requireView().findViewById(R.id.recycle_draft);

        // The first delete removes A. B then moves into row 0, so the second delete on row 0
        // removes B.
        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirm(true);
        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirm(true);
        assertEquals(1, page.getDataSourceImage().size());
        assertEquals("C", ((DrafVideoModel) page.getDataSourceImage().get(0)).getName());
        // The stored list is written after the rows change, so the test waits for it to shrink to
        // one draft.
        Screens.await("the stored drafts", () -> Hawk.<List<DrafVideoModel>>get("KEY_LIST_DRAFT").size() == 1);
        assertEquals("C", Hawk.<List<DrafVideoModel>>get("KEY_LIST_DRAFT").get(0).getName());
    }

    @Test
    public void editorLeftAsDraftIsListedReopenedWithItsPhotosAndDeleted() throws Exception {
        String a = Screens.image("DCIM", "a.png", 1);
        String b = Screens.image("DCIM", "b.png", 2);
        MainActivity_ main = Screens.launch();
        MainFragment_a editor = Screens.editor(main, a, b);
        // Going back from the editor shows its leave choices. The test then taps the save-draft
        // choice.
        main.onBackPressed();
        Screens.tap(editor.requireView().findViewById(R.id.view_save_draf));
        Screens.top(main, BackgroundFragment.class);
        List<DrafVideoModel> drafts = Hawk.get("KEY_LIST_DRAFT");
        assertEquals(1, drafts.size());
        List<String> urls = new ArrayList<>();
        for (ImageModel image : drafts.get(0).getListImage()) urls.add(image.getUrl());
        // The draft keeps the photos' paths in the order they were given to the editor.
        assertEquals(Arrays.asList(a, b), urls);
        // Saving a draft also schedules an alarm.
        assertNotNull("the reminder is set", shadowOf(main.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        main.onBackPressed();
        Screens.idle(500);
        VideoDraftFragment page = drafts(main, 1);
        RecyclerView list = page.requireView().findViewById(R.id.recycle_draft);

        // Tapping the draft reopens the editor with the same two photos.
        Screens.row(list, 0).performClick();
        Screens.idle(500);
        MainFragment_a reopened = Screens.top(main, MainFragment_a.class);
        assertEquals(Arrays.asList(a, b), reopened.getListImage());
        main.onBackPressed();
        // Cancelling leaves without saving again. The later delete empties the list, which shows
        // no second draft was added.
        Screens.tap(reopened.requireView().findViewById(R.id.view_cancel_video));
        Screens.top(main, VideoSaveFrag.class);

        Screens.row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirm(true);
        assertEquals(0, page.getDataSourceImage().size());
        // The stored draft list must also end up empty, not only the page's rows.
        Screens.await("the stored drafts", () -> Hawk.<List<?>>get("KEY_LIST_DRAFT").isEmpty());
    }
}
