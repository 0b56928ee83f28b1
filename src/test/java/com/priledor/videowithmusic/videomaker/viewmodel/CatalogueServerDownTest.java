/*
 * Runs the catalogue view models and the online music handler while CatalogueServerRule serves in
 * its down mode, then checks what each one leaves behind. CatalogueTestSupport routes LiveData
 * work to the main looper before each test and undoes that after. Its await and settle pump the
 * looper while the requests finish on other threads.
 */
package com.priledor.videowithmusic.videomaker.viewmodel;

import static com.priledor.videowithmusic.videomaker.viewmodel.CatalogueTestSupport.await;
import static com.priledor.videowithmusic.videomaker.viewmodel.CatalogueTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment;
import com.priledor.videowithmusic.videomaker.common.MyApplication;
import com.priledor.videowithmusic.videomaker.models.GifTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** With the catalogue servers down, each request ends in the app's own failure path. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueServerDownTest {
    @ClassRule
    public static final CatalogueServerRule DOWN = new CatalogueServerRule(true);

    @Before
    public void setUp() {
        CatalogueTestSupport.setUp();
    }

    @After
    public void tearDown() {
        CatalogueTestSupport.tearDown();
    }

    @Test
    public void themeCategoriesReportTheFailure() throws Exception {
        GifThemeViewModel vm = new GifThemeViewModel();
        vm.getDataGifCategory(null);
        await("failure flag", () -> Boolean.TRUE.equals(vm.isFailedToLoadTheme().getValue()));
        // The failure leaves the category list unset, not empty.
        assertNull(vm.getListGifCategory().getValue());
    }

    @Test
    public void themeDownloadEndsInError() throws Exception {
        GifThemeViewModel vm = new GifThemeViewModel();
        GifTheme theme = new GifTheme();
        theme.setId("12111");
        theme.setName("Hearts");
        // The file URL is built from the catalogue.api.url system property, so the download goes
        // to the same down server.
        theme.setOtherFile(System.getProperty("catalogue.api.url") + "files/themes/hearts.zip");
        vm.downloadTheme(theme, "1211", null);
        // Progress shows at once, before any answer. The download has ended when progress hides
        // again, and the theme must still not be marked local.
        assertTrue(vm.isShowProgress().getValue());
        await("progress hidden", () -> Boolean.FALSE.equals(vm.isShowProgress().getValue()));
        assertFalse(theme.getLocalFile());
    }

    @Test
    public void transitionsGetNoCategoriesAndOnlyNoneAndStickersStayEmpty() throws Exception {
        GifTransitionViewModel transitions = new GifTransitionViewModel();
        transitions.getDataGifCategory();
        transitions.getDataGif("Classic");
        GifViewModel stickers = new GifViewModel();
        stickers.getDataGifCategory();
        await("transition categories", () -> transitions.getListGifCategory().getValue() != null);
        // Transition categories come back as an empty list, not null. The transition list still
        // holds exactly one entry, the "none" transition.
        assertTrue(transitions.getListGifCategory().getValue().isEmpty());
        await("transitions", () -> transitions.getListGifTransition().getValue() != null);
        assertEquals(1, transitions.getListGifTransition().getValue().size());
        assertEquals("none", transitions.getListGifTransition().getValue().get(0).getFileName());
        // Stickers are expected to set nothing, and await cannot tell a slow answer from no
        // answer. So the looper runs for 1.5 s before checking that their category list is still
        // null.
        settle(1500);
        assertNull(stickers.getListGifCategory().getValue());
    }

    @Test
    public void onlineMusicKeepsItsEmptyList() throws Exception {
        // The list is reset first, so the message-1 reload starts with no data, as in the
        // server-up test. After the failure the list must still be empty.
        MyApplication.All_data = new ArrayList<>();
        Message message = new Message();
        message.what = 1;
        OnlineMusic_New_Fragment.handler.sendMessage(message);
        settle(1500);
        assertEquals(0, MyApplication.All_data.size());
    }
}
