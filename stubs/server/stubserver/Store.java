package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's data: named collections of JSON objects, ids from one counter shared by
 * all collections (so a formId joins across them), each record stamped with createTime. Loaded
 * from seed/*.json (one file per collection, the file name is the collection's name) or from a
 * store.json left by an earlier run; rewritten to store.json after every change.
 */
public class Store {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Path file;
    private long nextId = 1;

    Store(Path file) {
        this.file = file;
    }

    /** Loads store.json when it exists, else every seed/*.json file. */
    synchronized void load(Path seedDir) throws IOException {
        if (Files.exists(file)) {
            JsonObject all = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                addAll(e.getKey(), e.getValue().getAsJsonArray());
            }
            return;
        }
        if (seedDir == null || !Files.isDirectory(seedDir)) {
            throw new IOException("seed folder not found: " + seedDir + " (set -Dtong.seedDir)");
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(seedDir, "*.json")) {
            for (Path p : files) {
                String name = p.getFileName().toString().replace(".json", "");
                addAll(name, JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonArray());
            }
        }
        for (JsonObject u : list("user")) {
            if (u.has("password")) {
                u.addProperty("password", StubServer.hash(u.get("password").getAsString()));
            }
        }
        save();
    }

    private void addAll(String name, JsonArray rows) {
        List<JsonObject> list = list(name);
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            if (o.has("id")) {
                nextId = Math.max(nextId, o.get("id").getAsLong() + 1);
            }
            list.add(o);
        }
    }

    /** The live list of a collection (created empty when it doesn't exist yet). */
    public synchronized List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The records of a collection that match. */
    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The records whose field, as text, equals value. */
    public synchronized List<JsonObject> find(String collection, String field, Object value) {
        return find(collection, o -> eq(o, field, value));
    }

    /** The first record whose field equals value, or null. */
    public synchronized JsonObject first(String collection, String field, Object value) {
        List<JsonObject> found = find(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The record with this id, or null. */
    public synchronized JsonObject get(String collection, Object id) {
        return id == null ? null : first(collection, "id", id);
    }

    /** Adds a record under a new id (unless it has one) and a createTime; returns it. */
    public synchronized JsonObject insert(String collection, JsonObject o) {
        if (!o.has("id") || o.get("id").isJsonNull()) {
            o.addProperty("id", nextId());
        }
        if (!o.has("createTime")) {
            o.addProperty("createTime", System.currentTimeMillis());
        }
        list(collection).add(o);
        return o;
    }

    /** Removes the records matching; returns how many. */
    public synchronized int delete(String collection, Predicate<JsonObject> test) {
        List<JsonObject> list = list(collection);
        int before = list.size();
        list.removeIf(test);
        return before - list.size();
    }

    public synchronized long nextId() {
        return nextId++;
    }

    /** Rewrites store.json. */
    public synchronized void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(collections), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.out.println("stub server: cannot write " + file + ": " + e);
        }
    }

    static boolean eq(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }
}
