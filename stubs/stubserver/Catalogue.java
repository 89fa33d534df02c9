// Part of the content-server stand-in (see ContentServer): the catalogue it serves, read from
// stubserver/catalogue.json on the class path, with "{base}" replaced by the server's own URL.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    final JsonObject root;
    /** The server's URL, "http://127.0.0.1:PORT/". */
    final String base;
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final Map<String, JsonObject> series = new LinkedHashMap<>();

    private Catalogue(JsonObject root, String base) {
        this.root = root;
        this.base = base;
        for (JsonElement e : root.getAsJsonArray("resources")) {
            resources.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("series")) {
            series.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    static Catalogue load(String base) throws IOException {
        try (InputStream in = Catalogue.class.getResourceAsStream("catalogue.json")) {
            if (in == null) throw new IOException("stubserver/catalogue.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base);
            return new Catalogue(new JsonParser().parse(text).getAsJsonObject(), base);
        }
    }

    JsonObject resource(String id) {
        return id == null ? null : resources.get(id);
    }

    JsonObject series(String id) {
        return id == null ? null : series.get(id);
    }

    List<JsonObject> resources() {
        return new ArrayList<>(resources.values());
    }

    List<JsonObject> allSeries() {
        return new ArrayList<>(series.values());
    }

    /** The first series that holds the resource, or null. */
    JsonObject seriesOf(String resId) {
        for (JsonObject s : series.values()) {
            for (JsonElement e : s.getAsJsonArray("content")) {
                if (e.getAsString().equals(resId)) return s;
            }
        }
        return null;
    }

    /** The book resource whose player id (dorveTraPlayId) is playId, or null. */
    JsonObject book(String playId) {
        for (JsonObject r : resources.values()) {
            if (playId != null && playId.equals(str(r, "dorveTraPlayId"))) return r;
        }
        return null;
    }

    JsonArray array(String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }

    JsonObject object(String key) {
        return root.has(key) ? root.getAsJsonObject(key) : new JsonObject();
    }

    /** A named flexible page (a JSON array of components), or null. */
    JsonArray page(String name) {
        JsonObject pages = object("pages");
        return name != null && pages.has(name) ? pages.getAsJsonArray(name) : null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** True when the comma-separated tags of o hold tag. */
    static boolean hasTag(JsonObject o, String tag) {
        String tags = str(o, "tags");
        if (tags == null || tag == null) return false;
        for (String t : tags.split(",")) {
            if (t.trim().equals(tag)) return true;
        }
        return false;
    }
}
