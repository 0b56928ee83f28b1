package com.priledor.videowithmusic.videomaker.Theme_trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.customClass.TabIndicator;
import com.priledor.videowithmusic.videomaker.imagetovideo.GlobalDef;
import com.priledor.videowithmusic.videomaker.models.GifTheme;
import com.priledor.videowithmusic.videomaker.viewmodel.CatalogueTestSupport;
import com.priledor.videowithmusic.videomaker.viewmodel.GifThemeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The editor's theme picker against the stubs/server catalogue: list, download, choose, cancel, done. */
@RunWith(RobolectricTestRunner.class)
public class ThemeNewControllerTest {
    @ClassRule
    public static final CatalogueServerRule SERVER = new CatalogueServerRule();

    private ThemeNewController controller;

    @Before
    public void setUp() {
        CatalogueTestSupport.setUp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TabIndicator tab = new TabIndicator(activity);
        RecyclerView list = new RecyclerView(activity);
        LinearLayout empty = new LinearLayout(activity);
        root.addView(tab);
        root.addView(list, new LinearLayout.LayoutParams(800, 200));
        root.addView(empty);
        activity.setContentView(root);
        controller = new ThemeNewController(null, new GifThemeViewModel(), activity, activity, list, tab, null, empty);
        CatalogueServerRule.delete(new File(GlobalDef.PATH_FOLDER_EXTRACT_THEMES));
    }

    @After
    public void tearDown() {
        CatalogueTestSupport.tearDown();
    }

    private GifTheme item(int index) {
        return (GifTheme) controller.getDataSourceTheme().get(index);
    }

    @Test
    public void listsDownloadsChoosesAndCancelsThemes() throws Exception {
        controller.clickTheme();
        CatalogueTestSupport.await("first category's themes", () -> controller.getDataSourceTheme().size() == 2);
        assertEquals("1211", controller.getParentId());
        assertEquals(2, controller.getListCategory().size());
        assertEquals("none", item(0).getId());
        assertEquals("none", controller.getCurrentIdTranSelected());
        GifTheme hearts = item(1);
        assertEquals("Hearts", hearts.getName());
        assertFalse(hearts.getLocalFile());

        controller.downloadTheme(hearts);
        CatalogueTestSupport.await("download applied", () -> "Hearts".equals(controller.getCurrentIdTranSelected()));
        CatalogueTestSupport.await("list shows it local", () -> item(1).getLocalFile());
        assertTrue(new File(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/Hearts/data.json").isFile());
        assertEquals("Hearts", controller.getCurrentTheme().getName());

        // cancel goes back to the theme the picker was opened with: none
        controller.cancelTheme();
        assertNull(controller.getCurrentTheme());
        assertEquals("none", controller.getCurrentIdTranSelected());

        // done keeps the chosen theme
        controller.chooseTheme(item(1));
        controller.doneTheme();
        controller.cancelTheme();
        assertEquals("Hearts", controller.getCurrentTheme().getName());
    }
}
