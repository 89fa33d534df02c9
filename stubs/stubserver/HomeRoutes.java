// Part of the content-server stand-in (see ContentServer): the home area (HomeApi, FlexiableApi,
// ResourceApi.getSeriesByIds): flexible pages, boot ad, operate popups, VIP gift, achievements,
// the radio station (transceiver).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static stubserver.Catalogue.num;
import static stubserver.Catalogue.str;

final class HomeRoutes {
    private final Catalogue cat;
    private final State state;
    private final Beans beans;
    /** Popup dates and the boot ad's expiry count from the server's start. */
    private final long started = System.currentTimeMillis();

    HomeRoutes(Catalogue cat, State state, Beans beans) {
        this.cat = cat;
        this.state = state;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.get("zxottpad/home/bottom", this::page);
        s.get("mgxbapp/home/native", this::nativePage);
        s.post("zxottpad/home/bulk", this::bulk);
        s.get("zxottpad/home/boot/pic", this::boot);
        s.get("zxottpad/popup/task", this::popups);
        s.get("zxottpad/popup/event", this::popupEvent);
        s.get("zxottpad/popup/addVip", this::addVip);
        s.get("zxottpad/achv/stkr/prompt", this::prompt);
        s.post("zxottpad/achv/event", this::event);
        s.get("zxottpad/home/transceiver", this::transceiver);
    }

    /** home/bottom?type=home|listen: the page's components as JSON text (ResponseBean<String>). */
    private void page(Req r) throws IOException {
        JsonArray page = cat.page(r.param("type", "home"));
        if (page == null) {
            r.code(1, "页面不存在");
            return;
        }
        r.ok(new JsonPrimitive(Req.GSON.toJson(beans.page(page))));
    }

    /** mgxbapp/home/native?id=: one flexible page as FlexiableBean, its components in uri. */
    private void nativePage(Req r) throws IOException {
        JsonArray page = cat.page(r.param("id"));
        if (page == null) {
            r.code(1, "页面不存在");
            return;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("uri", Req.GSON.toJson(beans.page(page)));
        r.ok(bean);
    }

    /** home/bulk, body {"data":"id1,id2"}: those series and resources, in that order. */
    private void bulk(Req r) throws IOException {
        JsonElement body;
        try {
            body = r.bodyJson();
        } catch (RuntimeException e) {
            r.code(400, "参数错误");
            return;
        }
        JsonArray out = new JsonArray();
        if (body.isJsonObject() && body.getAsJsonObject().has("data")) {
            for (String id : body.getAsJsonObject().get("data").getAsString().split(",")) {
                JsonObject e = beans.entry(id.trim(), r.user());
                if (e != null) out.add(e);
            }
        }
        r.ok(out);
    }

    /** home/boot/pic?type=: the boot ad of that type (Boot), or a null result. */
    private void boot(Req r) throws IOException {
        JsonObject all = cat.object("boot");
        String type = r.param("type", "");
        if (!all.has(type)) {
            r.ok(null);
            return;
        }
        JsonObject b = all.getAsJsonObject(type);
        JsonObject boot = new JsonObject();
        boot.addProperty("url", str(b, "url"));
        boot.addProperty("link", str(b, "link"));
        boot.addProperty("group_id", str(b, "group_id"));
        boot.addProperty("expire_time", started + num(b, "validDays") * State.DAY_MS);
        r.ok(boot);
    }

    private static String viewer(State.User u) {
        return u == null ? "guest" : u.suberId;
    }

    /**
     * popup/task: the operate popups for this viewer. "notVip" popups go to viewers who are not VIP
     * and have not taken the VIP gift; pushRule 1 shows a popup once per viewer.
     */
    private void popups(Req r) throws IOException {
        State.User u = r.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.array("popups")) {
            JsonObject p = e.getAsJsonObject();
            if ("notVip".equals(str(p, "audience")) && u != null && (u.isVip() || u.vipGiftTaken)) continue;
            if (num(p, "pushRule") == 1 && state.isPopupSeen(str(p, "id"), viewer(u))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "type", "link", "name", "color", "bgPic", "topBrief", "topBriefType",
                    "middleBrief", "bottomBrief", "user"}) {
                o.addProperty(k, str(p, k));
            }
            o.addProperty("startTime", started - State.DAY_MS);
            o.addProperty("endTime", started + 30 * State.DAY_MS);
            o.addProperty("topBriefDate", started + num(p, "topBriefInDays") * State.DAY_MS);
            o.addProperty("deleteFlag", false);
            o.addProperty("cardNum", num(p, "cardNum"));
            o.addProperty("cardDay", num(p, "cardDay"));
            o.addProperty("pushRule", num(p, "pushRule"));
            out.add(o);
        }
        r.ok(out);
    }

    /** popup/event?id=&type=: a popup was shown ("popup") or opened ("open"). */
    private void popupEvent(Req r) throws IOException {
        String id = r.param("id");
        if (id == null) {
            r.code(400, "参数错误");
            return;
        }
        state.popupSeen(id, viewer(r.user()));
        r.code(0, "成功");
    }

    /** popup/addVip: the login gift, vipGiftDays of VIP, once per user. */
    private void addVip(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        if (u.vipGiftTaken) {
            r.code(1, "您已领取过会员");
            return;
        }
        u.vipGiftTaken = true;
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + cat.root.get("vipGiftDays").getAsInt() * State.DAY_MS;
        r.code(0, "获得七天会员");
    }

    /**
     * achv/stkr/prompt: stickers the user has earned and not been shown yet (AchieveDialogBean). A
     * sticker is earned by reading "count" different resources with events of its kind.
     */
    private void prompt(Req r) throws IOException {
        State.User u = r.user();
        JsonArray out = new JsonArray();
        if (u != null) {
            for (JsonElement e : cat.array("achievements")) {
                JsonObject a = e.getAsJsonObject();
                if (u.prompted.contains(str(a, "id"))) continue;
                Set<String> read = new HashSet<>();
                for (State.Event ev : state.events(u.suberId)) {
                    if (ev.type.equals(str(a, "on")) && ev.resId != null) read.add(ev.resId);
                }
                if (read.size() < num(a, "count")) continue;
                u.prompted.add(str(a, "id"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "url", "event_name", "achv_id"}) o.addProperty(k, str(a, k));
                o.addProperty("completed", true);
                out.add(o);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("resultCode", 0);
        bean.addProperty("resultMsg", "成功");
        bean.add("result", out);
        r.json(200, bean);
    }

    /** achv/event, JSON body {event_type, res_id, duration, completed}: kept for the user. */
    private void event(Req r) throws IOException {
        JsonObject e;
        try {
            e = r.bodyJson().getAsJsonObject();
        } catch (RuntimeException ex) {
            r.code(400, "参数错误");
            return;
        }
        if (str(e, "event_type") == null) {
            r.code(400, "参数错误");
            return;
        }
        State.User u = r.user();
        state.addEvent(new State.Event(u == null ? null : u.suberId, str(e, "event_type"), str(e, "res_id"),
                e.has("duration") ? e.get("duration").getAsLong() : 0,
                e.has("completed") && e.get("completed").getAsBoolean()));
        r.code(0, "成功");
    }

    /**
     * home/transceiver: the station on air now (time_start <= now < time_stop); before the first
     * station of the day, the last one (night) is still on.
     */
    private void transceiver(Req r) throws IOException {
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        JsonArray stations = cat.array("transceivers");
        if (stations.size() == 0) {
            r.ok(null);
            return;
        }
        JsonObject on = stations.get(stations.size() - 1).getAsJsonObject();
        for (JsonElement e : stations) {
            JsonObject t = e.getAsJsonObject();
            if (now.compareTo(str(t, "time_start")) >= 0 && now.compareTo(str(t, "time_stop")) < 0) on = t;
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "cover", "linkValue", "time_start", "time_stop"}) o.addProperty(k, str(on, k));
        JsonObject series = cat.series(str(on, "linkValue"));
        if (series != null) {
            JsonObject view = beans.seriesEntry(series, r.user());
            o.addProperty("res_id", str(series, "id"));
            o.addProperty("res_name", str(series, "name"));
            o.addProperty("res_cover", str(view, "cover"));
        }
        r.ok(o);
    }
}
