// Part of the content-server stand-in (see ContentServer): one HTTP exchange as a route sees it,
// with the reply helpers that wrap results in the app's envelopes (ResponseBean, ResponseListBean,
// ResultBean: result, resultCode 0 = success, resultMsg).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern SESSION = Pattern.compile("XBSESSIONID=([^;@,\\s]*)");

    final HttpExchange ex;
    final String method;
    /** Path without the leading slash, e.g. "zxottpad/resource/detail". */
    final String path;
    final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final State state;

    Req(HttpExchange ex, State state) throws IOException {
        this.ex = ex;
        this.state = state;
        this.method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        this.path = URLDecoder.decode(p.startsWith("/") ? p.substring(1) : p, "UTF-8");
        this.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(k)) params.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query (or form) value, or null when absent. */
    String param(String name) {
        return params.get(name);
    }

    String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    JsonElement bodyJson() {
        return new JsonParser().parse(bodyText());
    }

    /** The XBSESSIONID value from the Cookie header(s), or null. */
    String sessionId() {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String c : cookies) {
            Matcher m = SESSION.matcher(c);
            if (m.find() && !m.group(1).isEmpty()) return m.group(1);
        }
        return null;
    }

    /** The logged-in user of this request's session, or null. */
    State.User user() {
        return state.userOfSession(sessionId());
    }

    /**
     * Offset of the first item from start (an item offset) or page (1-based), with rows items a
     * page; callers send either form.
     */
    int offset(int rows) {
        if (param("page") != null) return Math.max(0, (intParam("page", 1) - 1) * rows);
        return Math.max(0, intParam("start", intParam("skip", 0)));
    }

    // ---- replies ----

    void setSessionCookie(String sessionId) {
        ex.getResponseHeaders().add("Set-Cookie", "XBSESSIONID=" + sessionId + "; Path=/; HttpOnly");
    }

    void clearSessionCookie() {
        ex.getResponseHeaders().add("Set-Cookie", "XBSESSIONID=; Path=/; Max-Age=0");
    }

    /** ResponseBean / ResponseListBean with resultCode 0 and the given result. */
    void ok(Object result) throws IOException {
        JsonObject o = new JsonObject();
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        o.addProperty("resultCode", 0);
        o.addProperty("resultMsg", "成功");
        json(200, o);
    }

    /** An envelope without result: the ResultBean shape, or a failed ResponseBean. */
    void code(int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        json(200, o);
    }

    void notLoggedIn() throws IOException {
        code(201, "未登录");
    }

    void json(int status, JsonElement body) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    void html(String page) throws IOException {
        send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A media file, honouring a "Range: bytes=N-" request so downloads can resume. */
    void sendRanged(String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int from = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
            int to = se.length > 1 && !se[1].isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), data.length - 1) : data.length - 1;
            if (from >= data.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(416, type, new byte[0]);
                return;
            }
            byte[] part = new byte[to - from + 1];
            System.arraycopy(data, from, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            sendMedia(206, type, part);
            return;
        }
        sendMedia(200, type, data);
    }

    /**
     * send, but while the server holds media (ContentServer.holdMedia) only the first half goes
     * out before the rest waits for the hold to end. Routes run under the state lock, which
     * state.wait gives up meanwhile.
     */
    private void sendMedia(int status, String type, byte[] data) throws IOException {
        if (!state.mediaHeld || "HEAD".equals(method) || data.length < 2) {
            send(status, type, data);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            int half = data.length / 2;
            out.write(data, 0, half);
            out.flush();
            while (state.mediaHeld) {
                try {
                    state.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }
            out.write(data, half, data.length - half);
        }
    }
}
