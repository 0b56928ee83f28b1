/*
 * Drives the theme, transition, sticker and music view models against the server that
 * CatalogueServerRule starts, waiting on their LiveData through CatalogueTestSupport.await. Each
 * test loads the categories, then one category's items. For themes and transitions it downloads
 * one item and checks the files written to the device folders named by GlobalDef and
 * AppConst_class. Those folders are deleted before every test, so an earlier download cannot make
 * an item look local already. The theme test also decodes the downloaded frames with ThemeUtils,
 * then reloads the category to see the local copy picked up.
 */
package com.priledor.videowithmusic.videomaker.viewmodel;

import static com.priledor.videowithmusic.videomaker.viewmodel.CatalogueTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Message;

import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment;
import com.priledor.videowithmusic.videomaker.Theme_trans.ThemeNewController;
import com.priledor.videowithmusic.videomaker.Theme_trans.TranController;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.common.MyApplication;
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef;
import com.priledor.videowithmusic.videomaker.models.DataCategory;
import com.priledor.videowithmusic.videomaker.models.GifTheme;
import com.priledor.videowithmusic.videomaker.models.GifTransition;
import com.priledor.videowithmusic.videomaker.models.ThemeModel;
import com.priledor.videowithmusic.videomaker.models.music.Music;
import com.priledor.videowithmusic.videomaker.utils.MusicUtils;
import com.priledor.videowithmusic.videomaker.utils.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app's catalogue view models against the stubs/server catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    @Before
    public void setUp() {
        CatalogueTestSupport.setUp();
        // Without this deletion, a theme unpacked by an earlier test would be reported as local
        // before its download.
        CatalogueServerRule.delete(new File(GlobalDef.PATH_FOLDER_EXTRACT_THEMES));
        CatalogueServerRule.delete(new File(AppConst_class.INSTANCE.getFOLDER_JSON()));
    }

    @After
    public void tearDown() {
        CatalogueTestSupport.tearDown();
    }

    /**
     * Collects getName of each category in list order, for array comparison.
     */
    private static String[] names(List<? extends DataCategory> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).getName();
        return names;
    }

    /**
     * When the name is missing, it fails with the whole list in the message, which shows what the
     * server returned.
     */
    private static GifTheme theme(List<GifTheme> list, String name) {
        for (GifTheme theme : list) if (theme.getName().equals(name)) return theme;
        throw new AssertionError("no theme " + name + " in " + list);
    }

    @Test
    public void themeListHoldsTheServersThemesAndADownloadMakesOneLocal() throws Exception {
        GifThemeViewModel vm = new GifThemeViewModel();
        vm.getDataGifCategory(null);
        await("theme categories", () -> vm.getListGifCategory().getValue() != null);
        List<DataCategory> categories = vm.getListGifCategory().getValue();
        // Categories keep the server's order. The first one's id, "1211", is the key its themes
        // are fetched and stored under below.
        assertArrayEquals(new String[]{"Love", "Party"}, names(categories));
        assertEquals("1211", categories.get(0).getId());

        vm.getDataGif("1212", null);
        // Themes are stored in the view model's map under their category id, so the wait is on
        // that key appearing.
        await("Party themes", () -> vm.getHashMapListGif().containsKey("1212"));
        GifTheme stars = theme(vm.getHashMapListGif().get("1212"), "Stars");
        assertTrue(stars.getPro());

        vm.getDataGif("1211", null);
        await("Love themes", () -> vm.getHashMapListGif().containsKey("1211"));
        List<GifTheme> love = vm.getHashMapListGif().get("1211");
        // The Love list starts with an entry whose id is "none", ahead of the server's themes.
        assertEquals("none", love.get(0).getId());
        GifTheme hearts = theme(love, "Hearts");
        assertEquals("12111", hearts.getId());
        assertFalse(hearts.getPro());
        assertFalse(hearts.getLocalFile());

        AtomicReference<GifTheme> downloaded = new AtomicReference<>();
        vm.downloadTheme(hearts, "1211", new ThemeNewController.ThemeInterface() {
            @Override
            public void downloadSuccess(GifTheme theme) {
                downloaded.set(theme);
            }
        });
        await("theme download", () -> downloaded.get() != null);
        // The callback can fire before the list LiveData is updated, so there is a separate wait
        // for the list's copy of Hearts to turn local.
        await("list update", () -> theme(vm.getListGifTheme().getValue(), "Hearts").getLocalFile());

        File folder = new File(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/Hearts");
        // The theme path is a folder named after the theme under the extract folder, holding the
        // zip's theme.json and images.
        assertEquals(folder.getPath(), downloaded.get().getThemePath());
        assertTrue(new File(folder, "theme.json").isFile());
        assertTrue(new File(folder, "Image/theme1.png").isFile());
        assertFalse(vm.isShowProgress().getValue());

        // its 8x8 frames decode at the size asked for
        ThemeModel model = new ThemeModel();
        model.setThemeName("Hearts");
        ThemeUtils.readFileJson2(model);
        // The first gif's end and frame rate are overridden before decoding, and with these values
        // two frames come back.
        model.getMyListGif().getGifs().get(0).setEndAt(3);
        model.getMyListGif().getGifs().get(0).setFps(2);
        List<Bitmap> frames = new ThemeUtils().loadBitmaps(model.getMyListGif().getGifs(), 0, 4, 4, false);
        assertEquals(2, frames.size());
        assertEquals(4, frames.get(0).getWidth());

        // a later load of the category sees the unpacked theme on the device
        vm.getHashMapListGif().clear();
        vm.getDataGif("1211", null);
        await("Love themes again", () -> vm.getHashMapListGif().containsKey("1211"));
        GifTheme again = theme(vm.getHashMapListGif().get("1211"), "Hearts");
        assertTrue(again.getLocalFile());
        assertEquals(folder.getPath(), again.getThemePath());
    }

    @Test
    public void transitionDownloadEndsInItsFramesOnTheDevice() throws Exception {
        GifTransitionViewModel vm = new GifTransitionViewModel();
        vm.getDataGifCategory();
        await("transition categories", () -> vm.getListGifCategory().getValue() != null);
        assertArrayEquals(new String[]{"Classic"}, names(vm.getListGifCategory().getValue()));

        vm.getDataGif("Classic");
        await("transitions", () -> vm.getListGifTransition().getValue() != null);
        List<GifTransition> list = vm.getListGifTransition().getValue();
        // Three entries: the leading "none", Fade, and a pro transition.
        assertEquals(3, list.size());
        assertEquals("none", list.get(0).getFileName());
        GifTransition fade = list.get(1);
        assertEquals("Fade", fade.getDisplayName());
        assertEquals("12011", fade.getId());
        assertFalse(fade.getPro());
        assertTrue(list.get(2).getPro());

        AtomicReference<GifTransition> downloaded = new AtomicReference<>();
        vm.downloadTransition(fade, "Classic", new TranController.TransitionDownloadInterface() {
            @Override
            public void downloadSuccess(GifTransition trans) {
                downloaded.set(trans);
            }
        });
        await("transition download", () -> downloaded.get() != null);
        // As with themes, the list entry is waited on apart from the callback.
        await("list update", () -> vm.getListGifTransition().getValue().get(1).getLocalFile());

        // The gif is named after its display name and joined to the JSON folder path with no
        // separator added.
        File gif = new File(AppConst_class.INSTANCE.getFOLDER_JSON() + "Fade.gif");
        assertEquals(gif.getPath(), downloaded.get().getPath());
        byte[] frames = Files.readAllBytes(gif.toPath());
        // Byte equality with the server's file shows the download is stored unchanged. The
        // "GIF89a" header check shows the stored file is a GIF.
        assertArrayEquals(Files.readAllBytes(new File(CatalogueServerRule.DATA, "files/transitions/fade.gif").toPath()), frames);
        assertEquals("GIF89a", new String(frames, 0, 6, "US-ASCII"));
        assertFalse(vm.isShowProgress().getValue());
        // Progress ends at 100 with the bar hidden.
        assertEquals(Integer.valueOf(100), vm.getProgress().getValue());
    }

    @Test
    public void stickerCategoriesAreTheServers() throws Exception {
        GifViewModel vm = new GifViewModel();
        vm.getDataGifCategory();
        await("sticker categories", () -> vm.getListGifCategory().getValue() != null);
        assertArrayEquals(new String[]{"Emoji"}, names(vm.getListGifCategory().getValue()));
    }

    @Test
    public void onlineMusicCategoriesAreTheServers() throws Exception {
        // the online tab's reload request (OnlineMusic_New_Fragment with no data yet)
        MyApplication.All_data = new ArrayList<>();
        Message message = new Message();
        message.what = 1;
        OnlineMusic_New_Fragment.handler.sendMessage(message);
        await("music list", () -> MyApplication.All_data.size() == 2);
        List<String> categories = new ArrayList<>();
        for (Music music : MyApplication.categoryname_list) categories.add(music.getCategory());
        // Category names come from MyApplication.categoryname_list, which the same reload fills.
        assertEquals(java.util.Arrays.asList("Happy", "Calm"), categories);
        assertEquals("Sunny Tone", MyApplication.All_data.get(0).getTitle());

        // the music module of the category API
        AtomicReference<List<? extends DataCategory>> cats = new AtomicReference<>();
        // The callback type returns a value, so each lambda ends with return null.
        new MusicUtils().getMusicCategory(list -> {
            cats.set(list);
            return null;
        });
        await("music categories", () -> cats.get() != null);
        // This category call gives Pop and Chill, not the Happy and Calm of the reload above.
        assertArrayEquals(new String[]{"Pop", "Chill"}, names(cats.get()));

        AtomicReference<ArrayList<Music>> songs = new AtomicReference<>();
        // Category "1191" holds one song, the same Sunny Tone the reload lists first.
        new MusicUtils().getMusic("1191", list -> {
            songs.set(list);
            return null;
        });
        await("songs", () -> songs.get() != null);
        assertEquals(1, songs.get().size());
        assertEquals("Sunny Tone", songs.get().get(0).getTitle());
        // The audio URL ends with the song's title plus .mp3 under /files/music.
        assertTrue(songs.get().get(0).audio_on.endsWith("/files/music/Sunny Tone.mp3"));
    }
}
