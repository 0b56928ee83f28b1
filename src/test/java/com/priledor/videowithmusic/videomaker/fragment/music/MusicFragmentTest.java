/*
 * Robolectric tests that drive the editor's music picker through the main activity and check what
 * reaches the editor's player. A catalogue server is started once for the class. Each picker test
 * opens the editor with two generated photos, opens its add-music screen, waits for one tab's list
 * to fill, then picks a row, sets the trim range and presses Add. After each test, the online
 * tab's static handler is cleared and the temporary music folder is deleted, so nothing carries
 * into the next test. Waits poll a condition through Screens.await wherever a count or state can
 * be checked.
 */
package com.priledor.videowithmusic.videomaker.fragment.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.jaygoo.widget.RangeSeekBar;
import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.Theme_trans.MyVideoPlayer;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.adapter.DefaultSongAdapter;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.common.MyApplication;
import com.priledor.videowithmusic.videomaker.fragment.MainFragment_a;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;

/** The editor's music picker, its three tabs, and Add. */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {
    /**
     * Set by openPicker or by a test's own launch. add reads it while waiting for the editor, so
     * it needs one of those to have run first.
     */
    private MainActivity_ main;

    @BeforeClass
    public static void catalogue() throws Exception {
        // Started once for the whole class, before any test. The online tab's categories and songs
        // come from this server.
        CatalogueServerRule.startDefault();
    }

    /** The online tab leaves itself in a static for the catalogue's answers; a later test's process would not have it. */
    @After
    public void forgetTheOnlineTab() {
        MyApplication.handler_data_add = null;
    }

    /** A song downloaded here would stay on the device, where a later test's catalogue finds it. */
    @After
    public void deleteDownloads() {
        CatalogueServerRule.delete(new File(AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC()));
    }

    /** The editor with two photos, then its "add music". */
    private MusicFragment openPicker() throws Exception {
        String a = Screens.image("DCIM", "a.png", 1);
        String b = Screens.image("DCIM", "b.png", 2);
        main = Screens.launch();
        // The editor is opened with both photos before add music is pressed, because the picker is
        // reached only from the editor.
        Screens.editor(main, a, b).clickAddMusic();
        // Gives the fragment transaction time to settle before the top fragment is read.
        Screens.idle(500);
        return Screens.top(main, MusicFragment.class);
    }

    /**
     * Returns only when the page has a view, the list has an adapter, and the adapter's count
     * equals rows exactly. The count includes any spacer row: the bundled tab passes 4 + 1.
     */
    private static RecyclerView list(Fragment page, int id, int rows) {
        Screens.await(rows + " rows", () -> page.getView() != null && ((RecyclerView) page.getView().findViewById(id)).getAdapter() != null
                && ((RecyclerView) page.getView().findViewById(id)).getAdapter().getItemCount() == rows);
        return page.requireView().findViewById(id);
    }

    /** Picks the row, waits for its preview, sets the range (percent), presses Add: the editor is back. */
    private MainFragment_a add(MusicFragment music, RecyclerView list, int row, float left, float right) {
        // Waiting for getSong makes sure the range set next applies to the chosen song. The
        // percentages become times: 25 and 75 give start 10 and end 30, which fits a length of 40,
        // the end the online song gets at 100.
        Screens.row(list, row).performClick();
        Screens.await("the preview", () -> music.getSong() != null);
        ((RangeSeekBar) music.requireView().findViewById(R.id.sb_range)).setProgress(left, right);
        music.requireView().findViewById(R.id.txt_add).performClick();
        // Add closes the picker, so the test waits until the editor is the top fragment again.
        Screens.await("the editor", () -> main.getTopFragment() instanceof MainFragment_a);
        return (MainFragment_a) main.getTopFragment();
    }

    @Test
    public void bundledSongTrimmedToAQuarterAndThreeQuartersGoesToTheEditor() throws Exception {
        MusicFragment music = openPicker();
        // Page 0 is the bundled tab. It lists four songs and one spacer row at the end.
        RecyclerView bundled = list(music.getListFragment().get(0), R.id.rv_music_online, 4 + 1); // and the end space
        // The path is read from the adapter's current differ list. The assert on the next line
        // shows that bundled songs are listed from the download folder.
        String song = ((DefaultSongAdapter) bundled.getAdapter()).getDiffer().getCurrentList().get(0).getAudio_on();
        assertEquals(new File(MainActivity_.Download_path), new File(song).getParentFile());

        MainFragment_a editor = add(music, bundled, 0, 25, 75);
        MyVideoPlayer player = editor.getMyVideoPlayer();
        // The player must receive the same path and the trimmed start and end.
        assertEquals(song, player.mCurrentSongPath);
        assertEquals(10, player.startTime);
        assertEquals(30, player.endTime);
        // The editor's music label shows only the file name, not the whole path.
        assertEquals(new File(song).getName(),
                ((TextView) editor.requireView().findViewById(R.id.tv_music_content_main)).getText().toString());
    }

    @Test
    public void onlineSongOfAServerCategoryIsDownloadedOnAddAndGoesToTheEditor() throws Exception {
        MusicFragment music = openPicker();
        // Tab 1 is the online tab. Its page is created only once the tab is selected.
        music.getTl_music_category().getTabAt(1).select();
        OnlineMusic_New_Fragment online = (OnlineMusic_New_Fragment) music.getListFragment().get(1);
        Screens.await("the server's categories", () -> online.vp_music_category.getAdapter() != null
                && online.vp_music_category.getAdapter().getCount() == 2);
        assertEquals("Happy", online.tl_music_category.getTabAt(0).getText().toString());
        assertEquals("Calm", online.tl_music_category.getTabAt(1).getText().toString());
        // androidx's FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        // This tag finds the first category's page.
        String page0 = "android:switcher:" + R.id.vp_music_category + ":0";
        Screens.await("the first category's page", () -> online.getChildFragmentManager().findFragmentByTag(page0) != null);
        Fragment happy = online.getChildFragmentManager().findFragmentByTag(page0);
        // The Happy category holds exactly one song on this server.
        RecyclerView songs = list(happy, R.id.Recyclerview_data, 1);
        assertEquals("Sunny Tone",
                ((TextView) Screens.row(songs, 0).findViewById(R.id.tv_item_music_name)).getText().toString());

        // The full range of 0 to 100 keeps the whole song, which gives start 0 and end 40.
        MyVideoPlayer player = add(music, songs, 0, 0, 100).getMyVideoPlayer();
        File downloaded = new File(AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC(), "Sunny Tone.mp3");
        // The copy saved in the temporary music folder must have the same byte length as the
        // server's file.
        assertEquals(new File(CatalogueServerRule.DATA, "files/music/Sunny Tone.mp3").length(), downloaded.length());
        assertEquals(downloaded, new File(player.mCurrentSongPath));
        assertEquals(0, player.startTime);
        assertEquals(40, player.endTime);

        // the catalogue answers again after the picker (and its online tab) is gone
        ArrayList<?> before = MyApplication.All_data;
        Message reload = new Message();
        reload.what = 1;
        // Sends the same message a catalogue answer would, after the picker and its online tab are
        // gone. The editor must still be on top once the handler has run.
        OnlineMusic_New_Fragment.handler.sendMessage(reload);
        Screens.await("the catalogue's answer", () -> MyApplication.All_data != before);
        Screens.idle(500);
        assertTrue(main.getTopFragment() instanceof MainFragment_a);
    }

    @Test
    public void onlineSongAddedWhileItsStreamIsStillPreparingIsDownloadedAndThePickerCloses() throws Exception {
        MusicFragment music = openPicker();
        // Every player now reports a length of 40000 ms. A negative preparation delay keeps the
        // shadow player preparing, so Add is pressed before the preview is ready.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, -1)); // a slow stream
        music.getTl_music_category().getTabAt(1).select();
        OnlineMusic_New_Fragment online = (OnlineMusic_New_Fragment) music.getListFragment().get(1);
        String page0 = "android:switcher:" + R.id.vp_music_category + ":0";
        Screens.await("the first category's page", () -> online.getChildFragmentManager().findFragmentByTag(page0) != null);
        Screens.row(list(online.getChildFragmentManager().findFragmentByTag(page0), R.id.Recyclerview_data, 1), 0).performClick();
        Screens.idle(100);
        File downloaded = new File(AppConst_class.INSTANCE.getFOLDER_TEMP_MUSIC(), "Sunny Tone.mp3");
        // Selecting a row alone does not download the song.
        assertFalse(downloaded.exists());
        music.requireView().findViewById(R.id.txt_add).performClick();
        Screens.await("the editor", () -> main.getTopFragment() instanceof MainFragment_a);
        // The file exists once the editor is back, so pressing Add downloads the song even while
        // its preview is still preparing.
        assertTrue(downloaded.exists());
    }

    @Test
    public void previewPausedBeforeLeavingTheAppPlaysOnReturn() throws Exception {
        MusicFragment music = openPicker();
        Screens.row(list(music.getListFragment().get(0), R.id.rv_music_online, 4 + 1), 0).performClick();
        Screens.await("the preview", () -> music.getSong() != null);
        // Taps the preview's play button once the preview has loaded.
        music.requireView().findViewById(R.id.mImgPlay).performClick();
        // With EMULATE, a call that the player's current state does not allow is handled the way a
        // device's player handles it, instead of being ignored.
        shadowOf(music.getMMusicPreview()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does

        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Runs the full lifecycle for leaving and returning to the app, in the order the system
        // uses.
        app.callActivityOnPause(main);
        app.callActivityOnStop(main);
        app.callActivityOnRestart(main);
        app.callActivityOnStart(main);
        app.callActivityOnResume(main);
        Screens.idle(100);
        // A second tap after returning must set the preview playing.
        music.requireView().findViewById(R.id.mImgPlay).performClick();
        Screens.idle(100);
        assertTrue(music.getMMusicPreview().isPlaying());
    }

    @Test
    public void deviceSongsAreListedOnceWhenTheListIsShownAgain() throws Exception {
        Screens.song("Walk.mp3", 3);
        main = Screens.launch();
        MusicOfflineFragment device = new MusicOfflineFragment();
        // The device list is added on its own, outside the picker, so that only this fragment is
        // detached.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, device).commitNow();
        // Detaching and attaching destroys and remakes the view but keeps the fragment. The list
        // must still have exactly one row, so loading again must not append the song a second
        // time.
        main.getSupportFragmentManager().beginTransaction().detach(device).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(device).commitNow();
        list(device, R.id.recycle_offline_music, 1);
    }

    @Test
    public void deviceSongFromTheMediaStoreGoesToTheEditor() throws Exception {
        File walk = Screens.song("Walk.mp3", 3);

        MusicFragment music = openPicker();
        music.getTl_music_category().getTabAt(2).select();
        // Tab 2 is the device tab. Inside the picker it has the one song plus a spacer row, unlike
        // the standalone list above.
        RecyclerView device = list(music.getListFragment().get(2), R.id.rv_music_online, 1 + 1);
        assertEquals("Walk.mp3",
                ((TextView) Screens.row(device, 0).findViewById(R.id.tv_item_music_name)).getText().toString());
        assertEquals(walk.getPath(), add(music, device, 0, 0, 100).getMyVideoPlayer().mCurrentSongPath);
    }
}
