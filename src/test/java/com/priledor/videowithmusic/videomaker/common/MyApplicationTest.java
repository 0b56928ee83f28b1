/*
 * Exercises MyApplication's static music lists. getMusicData fills category_name,
 * categoryname_list and All_data from a list of tracks and posts a message to handler_data_add. A
 * reload asked for through OnlineMusic_New_Fragment.handler fetches the catalogue from BASE_URL.
 * handler_data_add is a static shared with the running app, so each test installs a handler that
 * records message codes and sets the field back to null at the end.
 */
package com.priledor.videowithmusic.videomaker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.OnlineMusic_New_Fragment;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.models.music.Music;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /** The app's own load at start finds no server, so only the test's data reaches the lists. */
    @ClassRule
    public static final CatalogueServerRule serverDown = new CatalogueServerRule(true);

    /**
     * Only category and title are set, which is all the grouping and the assertions read.
     */
    private static Music track(String category, String title) {
        Music music = new Music();
        music.setCategory(category);
        music.setTitle(title);
        return music;
    }

    @Test
    public void musicDataListsEachCategoryOnceAndKeepsEveryTrack() {
        List<Integer> received = new ArrayList<>();
        // Callbacks run on the main looper, so nothing is recorded until that looper is idled.
        MyApplication.handler_data_add = new Handler(Looper.getMainLooper(), msg -> received.add(msg.what));

        MyApplication.getMusicData(new ArrayList<>(Arrays.asList(
                track("Love", "a"), track("Party", "b"), track("Love", "c"))));

        // Each category appears once, in order of first appearance. categoryname_list holds one
        // entry per category, while All_data keeps all three tracks in input order, "c" last.
        assertEquals(Arrays.asList("Love", "Party"), MyApplication.category_name);
        assertEquals(2, MyApplication.categoryname_list.size());
        assertEquals("Party", MyApplication.categoryname_list.get(1).getCategory());
        assertEquals(3, MyApplication.All_data.size());
        assertEquals("c", MyApplication.All_data.get(2).getTitle());

        // a reload replaces the earlier lists instead of merging with them
        MyApplication.getMusicData(new ArrayList<>(Arrays.asList(track("Party", "d"))));
        assertEquals(Arrays.asList("Party"), MyApplication.category_name);
        assertEquals(1, MyApplication.All_data.size());

        // each load tells the online tab through handler_data_add
        ShadowLooper.idleMainLooper();
        // At least two messages arrive, one for each getMusicData call above, and every one
        // carries what == 1.
        assertTrue(received.size() >= 2);
        assertTrue(received.stream().allMatch(what -> what == 1));
        MyApplication.handler_data_add = null;
    }

    /** The online tab asks for a reload and the server now lists no music. */
    @Test
    public void anEmptyMusicListFromTheServerEmptiesTheListsAndTellsTheOnlineTab() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build BASE_URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/audiostatus", exchange -> {
            // A success answer whose Data array is empty, so a reload should leave every list
            // empty.
            byte[] body = "{\"Message\":\"Success\",\"Data\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<Integer> received = new ArrayList<>();
        try {
            // Seeds the lists with one track, so that emptying them can be observed.
            MyApplication.getMusicData(new ArrayList<>(Arrays.asList(track("Love", "a"))));
            ((MyApplication) RuntimeEnvironment.getApplication()).BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            MyApplication.handler_data_add = new Handler(Looper.getMainLooper(), msg -> received.add(msg.what));
            // A message with what 1 sent to the online tab's static handler asks for the reload.
            OnlineMusic_New_Fragment.handler.sendMessage(Message.obtain(null, 1));
            // The reload finishes off the calling thread, so the test waits for the first message
            // on handler_data_add before reading the lists.
            Screens.await("the reloaded list", () -> !received.isEmpty());
            assertTrue(MyApplication.All_data.isEmpty());
            assertTrue(MyApplication.category_name.isEmpty());
        } finally {
            // Runs even when an assertion fails, so the port is freed and no recording handler is
            // left for later tests.
            server.stop(0);
            MyApplication.handler_data_add = null;
        }
    }
}
