// Part of the content-server stand-in (see ContentServer): the picture-book player
// (DorveTraPlayerApi, CheckToken). The player page sits at 180629141758/index.html, the path the app
// also opens from its local web server for downloaded books, and reads a book's files from
// RES/PLAYID/ (RES = its own server root, or the "res" query value offline): book.json and one
// picture per page. The page speaks the app's protocol: it calls tv.<listener>(json) with
// PLAYER_LOADED, BOOK_PAGE_LOAD_SUCCESS, NEED_PAY, PLAY_END, BOOK_LOAD_ERROR, ON_TRIGGER_DL (the URLs
// to download), and offers dorvetra.api.play/pause/replay/updatePermit/setEventListener/
// setSettings/triggerDownload.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Catalogue.str;

/**
 * Registers the player URL, recommendation and token-check routes, serves the fixed PAGE at
 * PLAYER_PATH, and adds a prefix route for each catalogue resource that has a dorveTraPlayId.
 * Under that prefix, bookFile builds book.json from the resource's pages array and answers pN.png
 * for N from 1 to the page count. The page then loads those files itself and reports to the app
 * through the bridge object.
 */
final class PlayerRoutes {
    static final String PLAYER_PATH = "180629141758/index.html";
    private final Catalogue cat;
    private final State state;
    private final Beans beans;

    PlayerRoutes(Catalogue cat, State state, Beans beans) {
        this.cat = cat;
        this.state = state;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.get("zxottpad/resource/bookPlayer/url", this::playerUrl);
        s.get("zxottpad/resource/bookPlayer/recommend", this::recommend);
        s.get("zxott/ott/token/check", this::checkToken);
        s.get(PLAYER_PATH, r -> r.html(PAGE));
        for (JsonObject res : cat.resources()) {
            String playId = str(res, "dorveTraPlayId");
            if (playId != null) s.getPrefix(playId + "/", r -> bookFile(r, res));
        }
    }

    /** bookPlayer/url: PlayerUrlBean, result.playerUrl. */
    private void playerUrl(Req r) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("playerUrl", cat.base + PLAYER_PATH);
        r.ok(result);
    }

    /**
     * bookPlayer/recommend?resId=&seriesId=: other books, those of the series first, then books
     * sharing a tag with the current one, then the rest.
     */
    private void recommend(Req r) throws IOException {
        JsonObject current = cat.resource(r.param("resId"));
        if (current == null) {
            r.code(1, "资源不存在");
            return;
        }
        JsonObject series = cat.series(r.param("seriesId"));
        if (series == null) series = cat.seriesOf(str(current, "id"));
        List<JsonObject> first = new ArrayList<>(), second = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject res : cat.resources()) {
            if (!"BOOK".equals(str(res, "resType")) || res == current) continue;
            boolean inSeries = false;
            if (series != null) {
                for (JsonElement e : series.getAsJsonArray("content")) inSeries |= e.getAsString().equals(str(res, "id"));
            }
            boolean shared = false;
            for (String t : str(current, "tags").split(",")) shared |= Catalogue.hasTag(res, t.trim());
            (inSeries ? first : shared ? second : rest).add(beans.detail(res, r.user()));
        }
        JsonArray out = new JsonArray();
        for (List<JsonObject> l : Arrays.asList(first, second, rest)) {
            for (JsonObject o : l) out.add(o);
        }
        r.ok(out);
    }

    /** zxott/ott/token/check?orid=&token=: TokenBean, result true when the token was issued for orid. */
    private void checkToken(Req r) throws IOException {
        String resId = state.resOfToken(r.param("token"));
        JsonObject res = cat.resource(resId);
        String orid = r.param("orid", "");
        boolean ok = res != null && (orid.equals(resId) || orid.equals(str(res, "dorveTraPlayId")));
        r.ok(ok);
    }

    /** PLAYID/book.json and PLAYID/pN.png of one book. */
    private void bookFile(Req r, JsonObject res) throws IOException {
        String playId = str(res, "dorveTraPlayId");
        String file = r.path.substring(playId.length() + 1);
        JsonArray pages = res.getAsJsonArray("pages");
        if ("book.json".equals(file)) {
            JsonObject book = new JsonObject();
            book.addProperty("id", playId);
            book.addProperty("title", str(res, "title"));
            book.addProperty("version", res.has("version") ? Catalogue.num(res, "version") : 1);
            JsonArray list = new JsonArray();
            for (int i = 0; i < pages.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("image", "p" + (i + 1) + ".png");
                p.addProperty("text", pages.get(i).getAsString());
                list.add(p);
            }
            book.add("pages", list);
            r.json(200, book);
            return;
        }
        if (file.matches("p\\d+\\.png")) {
            int n = Integer.parseInt(file.substring(1, file.length() - 4));
            if (n >= 1 && n <= pages.size()) {
                r.send(200, "image/png", Media.picture(playId + "-p" + n, 480, 270));
                return;
            }
        }
        ContentServer.notFound(r);
    }

    static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">\n"
            + "<title>绘本播放器</title>\n"
            + "<style>body{margin:0;background:#fff;font-family:sans-serif;text-align:center}"
            + "#pic{max-width:100%;max-height:80vh}#text{font-size:28px;margin:12px}</style>\n"
            + "</head><body><img id=\"pic\" alt=\"\"><div id=\"text\"></div>\n"
            + "<script>\n"
            + "(function () {\n"
            + "  var q = {};\n"
            + "  location.search.substring(1).split('&').forEach(function (p) {\n"
            + "    if (!p) return;\n"
            + "    var i = p.indexOf('=');\n"
            + "    q[decodeURIComponent(i < 0 ? p : p.substring(0, i))] = i < 0 ? '' : decodeURIComponent(p.substring(i + 1));\n"
            + "  });\n"
            + "  var listener = q.listener || 'eventListener', permit = q.permit === 'true';\n"
            + "  var settings = {voice: true, autoFlip: true}, playing = true, book = null, index = 0, timer = null;\n"
            + "  var root = location.href.split('?')[0].replace(/[^\\/]*\\/[^\\/]*$/, '');\n"
            + "  var bookUrl = (q.res || root) + q.orid + '/';\n"
            + "  function emit(type, data) {\n"
            + "    var bridge = window[q.namespace || 'tv'];\n"
            + "    if (bridge && bridge[listener]) bridge[listener](JSON.stringify({type: type, data: data === undefined ? {} : data}));\n"
            + "  }\n"
            + "  function schedule() {\n"
            + "    clearTimeout(timer);\n"
            + "    if (playing && settings.autoFlip && book) timer = setTimeout(next, 3000);\n"
            + "  }\n"
            + "  function show(i) {\n"
            + "    if (!permit && i > 0) { playing = false; emit('NEED_PAY'); return; }\n"
            + "    index = i;\n"
            + "    var img = document.getElementById('pic');\n"
            + "    img.onload = function () { emit('BOOK_PAGE_LOAD_SUCCESS', {page: i}); };\n"
            + "    img.onerror = function () { emit('BOOK_LOAD_ERROR', {page: i}); };\n"
            + "    img.src = bookUrl + book.pages[i].image;\n"
            + "    document.getElementById('text').textContent = book.pages[i].text;\n"
            + "    schedule();\n"
            + "  }\n"
            + "  function next() {\n"
            + "    if (index + 1 < book.pages.length) show(index + 1); else { playing = false; emit('PLAY_END'); }\n"
            + "  }\n"
            + "  window.dorvetra = {api: {\n"
            + "    play: function () { playing = true; schedule(); },\n"
            + "    pause: function () { playing = false; clearTimeout(timer); },\n"
            + "    replay: function () { playing = true; if (book) show(0); },\n"
            + "    updatePermit: function (s) {\n"
            + "      try { permit = JSON.parse(s).permit === 'true'; } catch (e) {}\n"
            + "      if (permit && book && !playing) { playing = true; show(index); }\n"
            + "    },\n"
            + "    setEventListener: function (name) { listener = name; },\n"
            + "    setSettings: function (s) {\n"
            + "      try { var o = JSON.parse(s); for (var k in o) settings[k] = o[k]; } catch (e) {}\n"
            + "      schedule();\n"
            + "    },\n"
            + "    triggerDownload: function () {\n"
            + "      if (!book) return;\n"
            + "      var urls = [root + '" + PLAYER_PATH + "', bookUrl + 'book.json'];\n"
            + "      book.pages.forEach(function (p) { urls.push(bookUrl + p.image); });\n"
            + "      emit('ON_TRIGGER_DL', urls);\n"
            + "    }\n"
            + "  }};\n"
            + "  var xhr = new XMLHttpRequest();\n"
            + "  xhr.open('GET', bookUrl + 'book.json');\n"
            + "  xhr.onload = function () {\n"
            + "    if (xhr.status !== 200) { emit('BOOK_LOAD_ERROR'); return; }\n"
            + "    book = JSON.parse(xhr.responseText);\n"
            + "    show(0);\n"
            + "  };\n"
            + "  xhr.onerror = function () { emit('BOOK_LOAD_ERROR'); };\n"
            + "  xhr.send();\n"
            + "  emit('PLAYER_LOADED');\n"
            + "})();\n"
            + "</script></body></html>\n";
}
