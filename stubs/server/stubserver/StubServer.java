package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * A stand-in for the app's backend (the "nxccims-app" server and its file server), which can't be
 * had here. One port on 127.0.0.1 serves the form POSTs under
 * /nxccims-app/ and the stored files under /file/; every answer is the envelope
 * {"code","message","data"} (0 success, 401 for a token that isn't the user's, 1 and a readable
 * message for a refused request; data is null when there is nothing to return, so that the app's
 * Gson models parse every answer). It keeps what the app posts in a {@link Store} of named
 * collections, seeded from seed/*.json, and answers the app's queries from that store: generic
 * page/get/save/delete/set rules from one route table ({@link Routes}), and real logic for the
 * session, verification codes (printed on standard output: there is no SMS here), passwords,
 * uploads, flags, and the to-do items, messages and history that submissions and audits create.
 *
 * Start from a test: {@code StubServer s = StubServer.start(0); s.useForApp();} (a free port, a
 * fresh data folder, the seed loaded; useForApp sets tong.baseUrl and tong.fileBaseUrl), then
 * {@code s.store()}, {@code s.stop()}. From a command line:
 * {@code java -cp <classes>:<gson.jar> stubserver.StubServer [port] [dataDir]}.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Path dataDir;
    private final Routes routes;

    private StubServer(int port, Path dataDir, Path seedDir) throws IOException {
        this.dataDir = dataDir;
        this.store = new Store(dataDir.resolve("store.json"));
        store.load(seedDir);
        this.routes = new Routes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on this port (0: a free one) with a fresh temporary data folder and the seed. */
    public static StubServer start(int port) throws IOException {
        return start(port, Files.createTempDirectory("tong-stub"), seedDir());
    }

    /** Starts with this data folder (store.json and uploaded files; reused when present). */
    public static StubServer start(int port, Path dataDir, Path seedDir) throws IOException {
        return new StubServer(port, dataDir, seedDir);
    }

    /** The seed folder: -Dtong.seedDir, else stubs/server/seed under the working folder. */
    static Path seedDir() {
        return Paths.get(System.getProperty("tong.seedDir", "stubs/server/seed"));
    }

    /** Points the app at this server: sets tong.baseUrl and tong.fileBaseUrl. */
    public StubServer useForApp() {
        System.setProperty("tong.baseUrl", baseUrl());
        System.setProperty("tong.fileBaseUrl", fileBaseUrl());
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/nxccims-app/";
    }

    public String fileBaseUrl() {
        return "http://127.0.0.1:" + port() + "/file/";
    }

    public Store store() {
        return store;
    }

    public Path dataDir() {
        return dataDir;
    }

    public void stop() {
        http.stop(0);
    }

    /** Command line: [port, default 8082] [data folder, default target/stub-server]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        Path data = Paths.get(args.length > 1 ? args[1] : "target/stub-server");
        StubServer s = start(port, data, seedDir());
        System.out.println("stub server: " + s.baseUrl() + " and " + s.fileBaseUrl() + " (data in " + data.toAbsolutePath() + ")");
        System.out.println("start the app with -Dtong.baseUrl=" + s.baseUrl() + " -Dtong.fileBaseUrl=" + s.fileBaseUrl());
    }

    // ---- requests ----

    /** A refused request: its code, message and (a string) data. */
    static class Refuse extends RuntimeException {
        final int code;
        boolean reasonAsData;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An uploaded multipart file. */
    static class Upload {
        String fileName;
        byte[] bytes;
    }

    /** One API call: its form fields, files and (once checked) its user. */
    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject user;

        /** The field, or null when absent or empty. */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        boolean has(String k) {
            return s(k) != null;
        }

        int i(String k, int def) {
            try {
                return has(k) ? Integer.parseInt(s(k).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long uid() {
            return user.get("id").getAsLong();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/file/")) {
                serveFile(ex, URLDecoder.decode(path.substring(6), "UTF-8"));
                return;
            }
            if (!path.startsWith("/nxccims-app/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring("/nxccims-app/".length()).toLowerCase(Locale.ROOT);
            Req r = parse(ex);
            JsonElement out;
            synchronized (store) {
                out = routes.call(name, r);
            }
            if (out.isJsonPrimitive()) {
                send(ex, 200, "text/plain;charset=utf-8", out.getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            JsonObject err = envelope(1, "服务器错误: " + e, null);
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        Path root = dataDir.resolve("files").normalize();
        Path f = root.resolve(rel).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            urlencoded(query, r.p);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            multipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            urlencoded(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void urlencoded(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body on its boundary; parts with a filename become uploads. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*\\bfilename=\".*")) {
                Upload u = new Upload();
                u.fileName = head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1");
                u.bytes = content;
                r.files.put(name, u);
            } else {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- files ----

    /** Saves an upload under files/yyyyMMdd/uuid.ext; returns its path relative to /file/. */
    String saveUpload(Upload u) throws IOException {
        String ext = u.fileName.contains(".") ? u.fileName.substring(u.fileName.lastIndexOf('.')) : "";
        String rel = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT);
        Path f = dataDir.resolve("files").resolve(rel);
        Files.createDirectories(f.getParent());
        Files.write(f, u.bytes);
        return rel;
    }

    // ---- small helpers shared with Routes ----

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String newCode() {
        return String.format("%06d", new Random().nextInt(1000000));
    }

    /** A posted date (yyyy-MM-dd[ HH:mm[:ss]] or HH:mm, today) as epoch ms, or null. */
    static Long millis(String v) {
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            if (v.length() == f.length()) {
                try {
                    SimpleDateFormat df = new SimpleDateFormat(f, Locale.ROOT);
                    df.setLenient(false);
                    return df.parse(v).getTime();
                } catch (ParseException ignored) {
                    // try the next format
                }
            }
        }
        if (v.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            Calendar c = Calendar.getInstance();
            String[] hm = v.split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, hm.length > 2 ? Integer.parseInt(hm[2]) : 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }
        return null;
    }

    /** A posted value as stored: small integers as numbers, JSON text parsed, else the string. */
    static JsonElement value(String v) {
        if (v.matches("0|-?[1-9]\\d{0,8}")) {
            return new JsonPrimitive(Integer.parseInt(v));
        }
        String t = v.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the text
            }
        }
        return new JsonPrimitive(v);
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        if (s != null) {
            for (String x : s.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    static <T> List<T> filter(List<T> in, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : in) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong((JsonObject o) -> o.has("createTime") ? o.get("createTime").getAsLong() : 0)
                .thenComparingLong(o -> o.has("id") ? o.get("id").getAsLong() : 0).reversed();
    }
}
