// Part of the content-server stand-in (see ContentServer): search (SearchApi): keyword search over
// titles and tags of series and resources with skip/size paging (hits shaped as the search index's
// _index/_id/_source), hot words ordered by how often they were searched, recommends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.Catalogue.str;

/**
 * Every route reads the shared Catalogue. search puts series hits before resource hits in one
 * list, slices it by skip and size, and records a non-empty keyword in State only when skip is 0,
 * so paging through one search counts it once. hotWords sorts the catalogue's hot words by those
 * counts, and recommends leaves out any id for which Beans gives no entry.
 */
final class SearchRoutes {
    private final Catalogue cat;
    private final State state;
    private final Beans beans;

    SearchRoutes(Catalogue cat, State state, Beans beans) {
        this.cat = cat;
        this.state = state;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.get("es/pad/resources", this::search);
        s.get("zxottpad/eedu/hotwords", this::hotWords);
        s.get("zxottpad/eedu/recommends", this::recommends);
    }

    private static boolean matches(JsonObject o, String titleKey, String key) {
        String title = str(o, titleKey);
        return (title != null && title.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)))
                || Catalogue.hasTag(o, key);
    }

    private JsonObject hit(String index, String id, String title, String type, String way) {
        JsonObject source = new JsonObject();
        source.addProperty("title", title);
        source.addProperty("cover", cat.base + "img/" + id + ".png");
        source.addProperty("res_type", type);
        source.addProperty("get_way", way);
        JsonObject hit = new JsonObject();
        hit.addProperty("_index", index);
        hit.addProperty("_id", id);
        hit.add("_source", source);
        return hit;
    }

    /** es/pad/resources?keyword=&skip=&size=: SearchBlockBean (hits). */
    private void search(Req r) throws IOException {
        String key = r.param("keyword", "").trim();
        List<JsonObject> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject s : cat.allSeries()) {
                if (matches(s, "name", key)) {
                    hits.add(hit("logstash-jdbc-series", str(s, "id"), str(s, "name"), str(s, "type"), str(s, "getWay")));
                }
            }
            for (JsonObject res : cat.resources()) {
                if (matches(res, "title", key)) {
                    hits.add(hit("logstash-jdbc-resource", str(res, "id"), str(res, "title"), str(res, "resType"), str(res, "getWay")));
                }
            }
            if (r.intParam("skip", 0) == 0) state.searched(key);
        }
        int size = r.intParam("size", 20);
        JsonObject block = new JsonObject();
        block.add("hits", Beans.slice(hits, Math.max(0, r.intParam("skip", 0)), size));
        r.ok(block);
    }

    /** eedu/hotwords: the catalogue's hot words, most searched first. */
    private void hotWords(Req r) throws IOException {
        List<String> words = new ArrayList<>();
        for (JsonElement e : cat.array("hotWords")) words.add(e.getAsString());
        words.sort((a, b) -> Integer.compare(state.searchCount(b), state.searchCount(a)));
        JsonArray out = new JsonArray();
        for (String w : words) {
            JsonObject o = new JsonObject();
            o.addProperty("name", w);
            out.add(o);
        }
        r.ok(out);
    }

    /** eedu/recommends: the catalogue's recommended series and resources. */
    private void recommends(Req r) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.array("recommends")) {
            JsonObject entry = beans.entry(e.getAsString(), r.user());
            if (entry != null) out.add(entry);
        }
        r.ok(out);
    }
}
