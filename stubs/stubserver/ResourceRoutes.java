// Part of the content-server stand-in (see ContentServer): resources and series (ResourceApi,
// BookSeriesApi, ApiPath): lists with paging, details, series play lists, favourites, purchases,
// billboards, tags.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Catalogue.num;
import static stubserver.Catalogue.str;

/**
 * Registers the resource, series, favourite, purchase, billboard and tag routes, and builds most
 * replies from Catalogue entries through Beans. Lists are paged with Beans.slice, starting at
 * r.offset and using ROWS as the default page size. Favourites and purchases are kept on
 * State.User, and routes that need a user answer notLoggedIn when the session has none.
 */
final class ResourceRoutes {
    private static final int ROWS = 20;
    private final Catalogue cat;
    private final State state;
    private final Beans beans;

    ResourceRoutes(Catalogue cat, State state, Beans beans) {
        this.cat = cat;
        this.state = state;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.get("zxottpad/resource/list", this::list);
        s.get("zxottpad/resource/serial/list", this::seriesList);
        s.get("zxottpad/resource/serial/detail", this::seriesDetail);
        s.get("zxottpad/resource/currentRes/serial/list", this::seriesOfResource);
        s.get("zxottpad/resource/bookPlayer/list", this::playerList);
        s.get("zxottpad/resource/detail", this::detail);
        s.get("zxottpad/resource/collect", r -> collect(r, true));
        s.get("zxottpad/resource/cancel/collect", r -> collect(r, false));
        s.get("zxottpad/resource/collect/list", this::collectList);
        s.get("zxottpad/resource/purchased/list", this::purchased);
        s.get("zxottpad/eedu/billboards", this::billboards);
        s.get("zxottpad/resource/tagList", this::tags);
        s.get("zxottpad/resource/getSeriesByTag", this::seriesByTag);
    }

    private static boolean typeMatches(String want, String type) {
        return want == null || want.isEmpty() || want.equalsIgnoreCase(type);
    }

    /** resource/list?resType=&tag=&start|page=&rows=: single resources, one page. */
    private void list(Req r) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject res : cat.resources()) {
            if (typeMatches(r.param("resType"), str(res, "resType"))
                    && (r.param("tag") == null || Catalogue.hasTag(res, r.param("tag")))) {
                all.add(beans.detail(res, r.user()));
            }
        }
        int rows = r.intParam("rows", ROWS);
        r.ok(Beans.slice(all, r.offset(rows), rows));
    }

    /** resource/serial/list?resType=&start|page=&rows=: series as list entries, one page. */
    private void seriesList(Req r) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : cat.allSeries()) {
            if (typeMatches(r.param("resType"), str(s, "type"))) all.add(beans.seriesEntry(s, r.user()));
        }
        int rows = r.intParam("rows", ROWS);
        r.ok(Beans.slice(all, r.offset(rows), rows));
    }

    /** resource/serial/detail?seriesId=: the series with its resources. */
    private void seriesDetail(Req r) throws IOException {
        JsonObject s = cat.series(r.param("seriesId"));
        if (s == null) {
            r.code(1, "专辑不存在");
            return;
        }
        state.click(str(s, "id"));
        r.ok(beans.series(s, r.user()));
    }

    /** The series that holds the resource, or the resource alone as a series of one. */
    private JsonObject seriesFor(JsonObject res, State.User u) {
        JsonObject s = cat.seriesOf(str(res, "id"));
        return s != null ? beans.series(s, u) : beans.seriesOfOne(res, u);
    }

    /** resource/currentRes/serial/list?resId=. */
    private void seriesOfResource(Req r) throws IOException {
        JsonObject res = cat.resource(r.param("resId"));
        if (res == null) {
            r.code(1, "资源不存在");
            return;
        }
        r.ok(seriesFor(res, r.user()));
    }

    /** resource/bookPlayer/list?seriesId=&resId=: the series given, else the resource's own. */
    private void playerList(Req r) throws IOException {
        JsonObject s = cat.series(r.param("seriesId"));
        if (s != null) {
            r.ok(beans.series(s, r.user()));
            return;
        }
        JsonObject res = cat.resource(r.param("resId"));
        if (res == null) {
            r.code(1, "未找到资源列表");
            return;
        }
        r.ok(seriesFor(res, r.user()));
    }

    /** resource/detail?resId=: one resource (or a series as a list entry); counts a click. */
    private void detail(Req r) throws IOException {
        String id = r.param("resId");
        JsonObject e = beans.entry(id, r.user());
        if (e == null) {
            r.code(1, "资源不存在");
            return;
        }
        state.click(id);
        r.ok(e);
    }

    /** resource/collect and cancel/collect ?resId=&resType=&seriesFlag=: ResultBean. */
    private void collect(Req r, boolean add) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        String id = r.param("resId");
        if (beans.entry(id, u) == null) {
            r.code(1, "资源不存在");
            return;
        }
        u.collects.remove(id);
        if (add) u.collects.add(id);
        r.code(0, add ? "收藏成功" : "取消收藏成功");
    }

    /** resource/collect/list?resType=: the user's favourites, newest first; empty type = all. */
    private void collectList(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        List<String> ids = new ArrayList<>(u.collects);
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject e = beans.entry(id, u);
            if (e != null && typeMatches(r.param("resType"), str(e, "resType"))) out.add(e);
        }
        r.ok(out);
    }

    /** resource/purchased/list: what the user has bought, newest first, createTime its order's time. */
    private void purchased(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        List<String> ids = new ArrayList<>(u.bought);
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject e = beans.entry(id, u);
            if (e == null) continue;
            State.Order o = state.paidOrder(u.suberId, id);
            if (o != null) e.addProperty("createTime", o.at);
            out.add(e);
        }
        r.ok(out);
    }

    /** eedu/billboards: one board per type, its resources ranked by clicks. */
    private void billboards(Req r) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement b : cat.array("billboards")) {
            JsonObject board = b.getAsJsonObject();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject res : cat.resources()) {
                if (typeMatches(str(board, "type"), str(res, "resType"))) items.add(beans.detail(res, r.user()));
            }
            items.sort((a, c) -> Integer.compare(num(c, "clickNum"), num(a, "clickNum")));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(board, "id"));
            o.addProperty("name", str(board, "name"));
            o.addProperty("type", str(board, "type"));
            o.addProperty("cover", cat.base + "img/" + str(board, "id") + ".png");
            o.add("content", Beans.slice(items, 0, num(board, "size")));
            out.add(o);
        }
        r.ok(out);
    }

    /** resource/tagList: ResourceTagBean. */
    private void tags(Req r) throws IOException {
        r.ok(cat.array("tags"));
    }

    /** resource/getSeriesByTag?tagId=&start=&size=: series carrying that tag; start is an offset. */
    private void seriesByTag(Req r) throws IOException {
        String name = null;
        for (JsonElement t : cat.array("tags")) {
            if (str(t.getAsJsonObject(), "id").equals(r.param("tagId"))) name = str(t.getAsJsonObject(), "name");
        }
        if (name == null) {
            r.code(1, "标签不存在");
            return;
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : cat.allSeries()) {
            if (Catalogue.hasTag(s, name)) all.add(beans.seriesEntry(s, r.user()));
        }
        int size = r.intParam("size", ROWS);
        r.ok(Beans.slice(all, Math.max(0, r.intParam("start", 0)), size));
    }
}
