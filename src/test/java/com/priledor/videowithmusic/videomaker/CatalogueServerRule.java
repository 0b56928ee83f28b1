package com.priledor.videowithmusic.videomaker;

import com.priledor.videowithmusic.videomaker.retro.RetrofitInstance;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.URI;

import catalogue.server.CatalogueServer;

/**
 * Points the app's catalogue addresses (catalogue.music.url, catalogue.api.url and the Retrofit
 * instance built from them) at the stubs/server catalogue server for a test class, and puts them
 * back afterwards. Use as a @ClassRule, so the addresses are set before MyApplication is created.
 * With down = true nothing listens on the ports: the server is down.
 */
public class CatalogueServerRule extends ExternalResource {
    public static final File DATA = new File("stubs/server/data");
    private static CatalogueServer defaultServer;

    private final boolean down;
    private CatalogueServer server;
    private String oldMusic, oldApi, oldRetrofitUrl;

    public CatalogueServerRule() {
        this(false);
    }

    public CatalogueServerRule(boolean down) {
        this.down = down;
    }

    /**
     * Starts the server once on the ports the two properties name (3030 and 20789 by default). A
     * test in another Robolectric sandbox may have started it already: then that one serves.
     */
    public static synchronized CatalogueServer startDefault() throws IOException {
        if (defaultServer == null) {
            int music = URI.create(System.getProperty("catalogue.music.url", "http://127.0.0.1:3030/")).getPort();
            int api = URI.create(System.getProperty("catalogue.api.url", "http://127.0.0.1:20789/v1/api/")).getPort();
            try {
                defaultServer = CatalogueServer.start(music, api, DATA);
            } catch (BindException alreadyServing) {
                return null;
            }
        }
        return defaultServer;
    }

    public CatalogueServer server() {
        return server;
    }

    @Override
    protected void before() throws IOException {
        oldMusic = System.getProperty("catalogue.music.url");
        oldApi = System.getProperty("catalogue.api.url");
        oldRetrofitUrl = RetrofitInstance.url;
        String musicUrl, apiUrl;
        if (down) {
            musicUrl = "http://127.0.0.1:" + freePort() + "/";
            apiUrl = "http://127.0.0.1:" + freePort() + "/v1/api/";
        } else {
            server = CatalogueServer.start(0, 0, DATA);
            musicUrl = server.musicUrl();
            apiUrl = server.apiUrl();
        }
        point(musicUrl, apiUrl);
    }

    @Override
    protected void after() {
        if (server != null) server.close();
        point(oldMusic, oldApi);
        RetrofitInstance.url = oldRetrofitUrl;
    }

    private static void point(String musicUrl, String apiUrl) {
        set("catalogue.music.url", musicUrl);
        set("catalogue.api.url", apiUrl);
        if (apiUrl != null) RetrofitInstance.url = apiUrl;
        RetrofitInstance.mRetrofit = null;
    }

    private static void set(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** Removes what earlier tests downloaded or unpacked (the device's storage outlives a test). */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
