// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory database: one JsonArray of JsonObjects per table, keyed exactly as the app's Data
 * classes name their JSON fields (agency, partner, member, company, machine, product, ...; a table
 * that is not in the seed is made empty on first use). All values are strings, idx keys included.
 * Methods are synchronized on the store; the HTTP server also runs every proc while holding that
 * lock, so a proc may read and change the returned rows freely. Replies should hand out copies
 * (deepCopy) of rows, not the rows themselves.
 */
public class Store {

    /** Seed file: system property stub.seed, else stubs/server/seed.json under the working directory. */
    public static Path seedPath() {
        String path = System.getProperty("stub.seed");
        return path != null ? Paths.get(path) : Paths.get("stubs", "server", "seed.json");
    }

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();

    /** Drops every table and loads the seed's arrays again. */
    public synchronized void load() {
        JsonObject seed;
        try (Reader reader = openSeed()) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + seedPath().toAbsolutePath(), e);
        }
        tables.clear();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                tables.put(entry.getKey(), entry.getValue().getAsJsonArray().deepCopy());
            }
        }
    }

    private static Reader openSeed() throws IOException {
        Path path = seedPath();
        if (Files.exists(path)) {
            return Files.newBufferedReader(path, StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("no seed at " + path.toAbsolutePath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** The table itself (made empty when missing). */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** Every row of the table, in stored order. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : table(table)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose key holds the value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(str(row, key))) {
                found.add(row);
            }
        }
        return found;
    }

    /** One more than the largest numeric idxKey in the table, as text ("1" for an empty table). */
    public synchronized String nextIdx(String table, String idxKey) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, idxKey)));
            } catch (NumberFormatException e) {
                // not a number: skipped
            }
        }
        return String.valueOf(max + 1);
    }

    /** Sets idxKey of the row to the next idx, appends the row and returns it. */
    public synchronized JsonObject insert(String table, String idxKey, JsonObject row) {
        row.addProperty(idxKey, nextIdx(table, idxKey));
        table(table).add(row);
        return row;
    }

    /** Removes every row whose key holds the value; returns how many went. */
    public synchronized int remove(String table, String key, String value) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(str(rows.get(i).getAsJsonObject(), key))) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** The value as text, or null when missing or JSON null. */
    public static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
