/*
 * Stand-in for the app's two catalogue servers, the music list at http://203.0.113.10:3030/audiostatus
 * and the category API at http://203.0.113.10:20789/v1/api/category/get-by-paging, plus the files
 * their JSON names. Runs and tests point the app here with the system properties
 * catalogue.music.url and catalogue.api.url. Plain JDK (com.sun.net.httpserver) only.
 *
 * Data folder (stubs/server/data):
 *   audiostatus.json  the whole /audiostatus reply
 *   modules.tsv       one API row a line: moduleId, id, parentId, name, content (a JSON object);
 *                     a row with an empty parentId is a category of its module
 *   files/            served under /files/
 * "{files}" in either text becomes http://<request Host>/files, so URLs point back at this server.
 *
 * Usage: java catalogue.server.CatalogueServer <musicPort> <apiPort> [dataDir]
 * (the same port twice, or one port, serves both APIs from one listener).
 */
package catalogue.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CatalogueServer {
    private static CatalogueServer running;

    private final File dataDir;
    private final List<HttpServer> servers = new ArrayList<>();

    private CatalogueServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts listening on 127.0.0.1; a port of 0 takes a free one (see musicPort()/apiPort()). */
    public static synchronized CatalogueServer start(int musicPort, int apiPort, File dataDir) throws IOException {
        CatalogueServer server = new CatalogueServer(dataDir);
        try {
            server.listen(musicPort);
            if (apiPort != musicPort || apiPort == 0) server.listen(apiPort);
        } catch (IOException e) {
            server.close();
            throw e;
        }
        running = server;
        return server;
    }

    /** Stops the server started last, if any. */
    public static synchronized void stop() {
        if (running != null) running.close();
        running = null;
    }

    public void close() {
        for (HttpServer s : servers) s.stop(0);
    }

    public int musicPort() {
        return servers.get(0).getAddress().getPort();
    }

    public int apiPort() {
        return servers.get(servers.size() - 1).getAddress().getPort();
    }

    /** Value for the system property catalogue.music.url. */
    public String musicUrl() {
        return "http://127.0.0.1:" + musicPort() + "/";
    }

    /** Value for the system property catalogue.api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + apiPort() + "/v1/api/";
    }

    private void listen(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "catalogue-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        servers.add(s);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String files = "http://" + (host != null ? host : "127.0.0.1") + "/files";
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/audiostatus")) {
                String body = read("audiostatus.json").replace("{files}", files);
                send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v1/api/category/get-by-paging")) {
                paging(ex, query(ex.getRequestURI().getRawQuery()), files);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * moduleId is required. Without parentId the module's categories are listed, with it the rows
     * under that parentId (none for an empty one). pageIndex counts from 1; pageSize defaults to 1000 as the app sends.
     */
    private void paging(HttpExchange ex, Map<String, String> q, String files) throws IOException {
        String moduleId = q.get("moduleId");
        int pageIndex = number(q.get("pageIndex"), 1);
        int pageSize = number(q.get("pageSize"), 1000);
        if (moduleId == null || pageIndex < 1 || pageSize < 1) {
            send(ex, 400, "application/json",
                    "{\"success\":false,\"data\":null}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String parentId = q.containsKey("parentId") ? q.get("parentId") : "";
        List<String[]> rows = new ArrayList<>();
        for (String line : read("modules.tsv").split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#") || q.containsKey("parentId") && parentId.isEmpty()) continue;
            String[] c = line.split("\t", -1);
            if (c.length >= 5 && c[0].equals(moduleId) && c[2].equals(parentId)) rows.add(c);
        }
        StringBuilder sb = new StringBuilder("{\"success\":true,\"data\":{\"results\":[");
        int from = Math.min((pageIndex - 1) * pageSize, rows.size());
        int to = Math.min(from + pageSize, rows.size());
        for (int i = from; i < to; i++) {
            String[] c = rows.get(i);
            if (i > from) sb.append(',');
            sb.append("{\"id\":").append(string(c[1].trim()))
                    .append(",\"moduleId\":").append(Integer.parseInt(c[0].trim()))
                    .append(",\"parentId\":").append(string(c[2]))
                    .append(",\"name\":").append(string(c[3]))
                    .append(",\"content\":").append(string(c[4].replace("{files}", files)))
                    .append('}');
        }
        sb.append("],\"pageIndex\":").append(pageIndex)
                .append(",\"pageSize\":").append(pageSize)
                .append(",\"totalRecords\":").append(rows.size())
                .append("}}");
        send(ex, 200, "application/json", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String rel) throws IOException {
        File base = new File(dataDir, "files").getCanonicalFile();
        File f = new File(base, rel).getCanonicalFile();
        if (!f.getPath().startsWith(base.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".zip") ? "application/zip"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static int number(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A JSON string literal. */
    private static String string(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int musicPort = args.length > 0 ? Integer.parseInt(args[0]) : 3030;
        int apiPort = args.length > 1 ? Integer.parseInt(args[1]) : 20789;
        File data = new File(args.length > 2 ? args[2] : "stubs/server/data");
        CatalogueServer s = start(musicPort, apiPort, data);
        System.out.println("music: " + s.musicUrl() + "audiostatus");
        System.out.println("api:   " + s.apiUrl() + "category/get-by-paging?moduleId=121");
    }
}
