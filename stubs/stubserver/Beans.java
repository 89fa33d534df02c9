// Part of the content-server stand-in (see ContentServer): turns catalogue entries into the JSON
// of the app's beans for one user (null = not logged in). The per-user fields are computed here:
// buyFlag, collectFlag, accessible, token; and playUrl for audio only while accessible (the video
// player shows its own pay prompt, so video URLs are always given).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Catalogue.num;
import static stubserver.Catalogue.str;

final class Beans {
    private final Catalogue cat;
    private final State state;

    Beans(Catalogue cat, State state) {
        this.cat = cat;
        this.state = state;
    }

    /** Whether the user may play the resource: free, VIP for a VIP user, bought for "seri". */
    boolean accessible(JsonObject res, State.User u) {
        String way = str(res, "getWay");
        if ("free".equals(way)) return true;
        if (u == null) return false;
        if ("vip".equals(way)) return u.isVip();
        if (u.bought.contains(str(res, "id"))) return true;
        JsonObject s = cat.seriesOf(str(res, "id"));
        return s != null && u.bought.contains(str(s, "id"));
    }

    boolean bought(JsonObject item, State.User u) {
        if (u == null) return false;
        if (u.bought.contains(str(item, "id"))) return true;
        JsonObject s = cat.seriesOf(str(item, "id"));
        return s != null && u.bought.contains(str(s, "id"));
    }

    private String cover(JsonObject o) {
        String c = str(o, "cover");
        return c != null ? c : cat.base + "img/" + str(o, "id") + ".png";
    }

    /** A resource as ResourceDetailBean. */
    JsonObject detail(JsonObject res, State.User u) {
        String id = str(res, "id");
        String type = str(res, "resType");
        boolean ok = accessible(res, u);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("title", str(res, "title"));
        d.addProperty("name", str(res, "title"));
        d.addProperty("brief", str(res, "brief"));
        d.addProperty("resType", type);
        d.addProperty("type", type);
        d.addProperty("cover", cover(res));
        d.addProperty("detailImg", cover(res));
        d.addProperty("authorName", str(res, "authorName"));
        d.addProperty("tags", str(res, "tags"));
        d.addProperty("status", "online");
        d.addProperty("getWay", str(res, "getWay"));
        d.addProperty("clickNum", num(res, "clickNum") + state.clicks(id));
        d.addProperty("seriesFlag", false);
        d.addProperty("accessible", ok);
        d.addProperty("buyFlag", bought(res, u));
        d.addProperty("collectFlag", u != null && u.collects.contains(id));
        d.addProperty("token", ok ? state.token(id, u == null ? "" : u.suberId) : "");
        d.addProperty("version", res.has("version") ? num(res, "version") : 1);
        // Every resource has a player id (the app's download table requires one): a book its
        // package's, any other its own id.
        d.addProperty("dorveTraPlayId", res.has("dorveTraPlayId") ? str(res, "dorveTraPlayId") : id);
        if (res.has("duration")) d.addProperty("duration", num(res, "duration"));
        if (res.has("playUrl") && (ok || "VIDEO".equals(type))) d.addProperty("playUrl", str(res, "playUrl"));
        return d;
    }

    /** A series as a list entry (ResourceDetailBean with seriesFlag). */
    JsonObject seriesEntry(JsonObject s, State.User u) {
        String id = str(s, "id");
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("title", str(s, "name"));
        d.addProperty("name", str(s, "name"));
        d.addProperty("brief", str(s, "brief"));
        d.addProperty("resType", str(s, "type"));
        d.addProperty("type", str(s, "type"));
        d.addProperty("cover", cover(s));
        d.addProperty("tags", str(s, "tags"));
        d.addProperty("getWay", str(s, "getWay"));
        d.addProperty("clickNum", state.clicks(id));
        d.addProperty("seriesFlag", true);
        d.addProperty("accessible", "free".equals(str(s, "getWay")) || bought(s, u));
        d.addProperty("buyFlag", bought(s, u));
        d.addProperty("collectFlag", u != null && u.collects.contains(id));
        return d;
    }

    /** A resource or series id as a list entry, or null for an unknown id. */
    JsonObject entry(String id, State.User u) {
        JsonObject r = cat.resource(id);
        if (r != null) return detail(r, u);
        JsonObject s = cat.series(id);
        return s == null ? null : seriesEntry(s, u);
    }

    /** A series with its resources, as ResourceSeriesBean. */
    JsonObject series(JsonObject s, State.User u) {
        String id = str(s, "id");
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("name", str(s, "name"));
        b.addProperty("type", str(s, "type"));
        b.addProperty("cover", cover(s));
        // Only a series that has a background picture in the catalogue names one.
        if (s.has("bgPic")) b.addProperty("bgPic", str(s, "bgPic"));
        b.addProperty("brief", str(s, "brief"));
        b.addProperty("payPrice", num(s, "payPrice"));
        b.addProperty("buyFlag", bought(s, u));
        b.addProperty("collectFlag", u != null && u.collects.contains(id));
        JsonArray content = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("content")) {
            JsonObject r = cat.resource(e.getAsString());
            if (r != null) content.add(detail(r, u));
        }
        b.add("content", content);
        return b;
    }

    /** A single resource that is in no series, wrapped as a series of one. */
    JsonObject seriesOfOne(JsonObject res, State.User u) {
        JsonObject b = new JsonObject();
        b.addProperty("id", str(res, "id"));
        b.addProperty("name", str(res, "title"));
        b.addProperty("type", str(res, "resType"));
        b.addProperty("cover", cover(res));
        b.addProperty("brief", str(res, "brief"));
        b.addProperty("payPrice", 0);
        b.addProperty("buyFlag", bought(res, u));
        b.addProperty("collectFlag", u != null && u.collects.contains(str(res, "id")));
        JsonArray content = new JsonArray();
        content.add(detail(res, u));
        b.add("content", content);
        return b;
    }

    /**
     * A flexible component item (FlexibleDetailBean). {"ref": id} is filled in from the catalogue;
     * any other item is given as written.
     */
    JsonObject flexItem(JsonObject item) {
        String ref = str(item, "ref");
        if (ref == null) return item;
        JsonObject f = new JsonObject();
        JsonObject r = cat.resource(ref);
        JsonObject s = r == null ? cat.series(ref) : null;
        JsonObject o = r != null ? r : s;
        if (o == null) return item;
        f.addProperty("name", r != null ? str(r, "title") : str(s, "name"));
        f.addProperty("picture", cover(o));
        f.addProperty("linkType", r != null ? "resource" : "series");
        f.addProperty("linkValue", ref);
        f.addProperty("resourceType", r != null ? str(r, "resType") : str(s, "type"));
        f.addProperty("free", "free".equals(str(o, "getWay")));
        return f;
    }

    /** A flexible page with its items filled in: the array of FlexibleSeriesBean. */
    JsonArray page(JsonArray components) {
        JsonArray out = new JsonArray();
        for (JsonElement c : components) {
            JsonObject comp = new JsonObject();
            comp.addProperty("componentType", str(c.getAsJsonObject(), "componentType"));
            JsonArray data = new JsonArray();
            for (JsonElement item : c.getAsJsonObject().getAsJsonArray("data")) {
                data.add(flexItem(item.getAsJsonObject()));
            }
            comp.add("data", data);
            out.add(comp);
        }
        return out;
    }

    /** The user as UserInfo. */
    JsonObject user(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("suberId", u.suberId);
        o.addProperty("mdn", u.mdn);
        o.addProperty("nickName", u.nickName);
        o.addProperty("icon", u.icon.isEmpty() ? cat.base + "img/avatar-" + u.suberId + ".png" : u.icon);
        o.addProperty("childGender", u.childGender);
        o.addProperty("childBirthday", u.childBirthday);
        o.addProperty("vipFlag", u.isVip() ? 1 : 0);
        // The end of VIP as epoch milliseconds (PersonalFragment formats it as a date).
        o.addProperty("vipExpiryTime", u.vipUntil == 0 ? "" : String.valueOf(u.vipUntil));
        JsonObject bind = new JsonObject();
        bind.addProperty("wechat", u.wechatId != null);
        o.add("suberBind", bind);
        return o;
    }

    /** The slice [offset, offset + rows) of a list. */
    static JsonArray slice(java.util.List<JsonObject> all, int offset, int rows) {
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + rows; i++) out.add(all.get(i));
        return out;
    }
}
