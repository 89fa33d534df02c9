// Stands in for the app's content server (the API root Constant.SERVER_URL_TEST_PREFIX and the web
// pages root Constant.WEB_URL = root + "static/"), which cannot be had. A small HTTP server on
// 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the app's own paths (the Retrofit
// interfaces *Api.java, ApiPath, CheckToken, and the full URLs the app builds) from the catalogue in
// catalogue.json, computing every answer from that catalogue and what it was told while running:
// paging, lookups by id, favourites and purchases per user, search, login state by the XBSESSIONID
// cookie. Payments stay unpaid unless a test calls markPaid. Unknown paths answer 404.
//
// Routes live in one class per area (HomeRoutes, ResourceRoutes, UserRoutes, SearchRoutes,
// PayRoutes, ReportRoutes, LogRoutes, PlayerRoutes, WebRoutes, MediaRoutes).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {

    /** One path's handler. */
    interface Route {
        void handle(Req r) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Catalogue cat;
    /** What the server has learnt and the routes that answer from it; reset() makes a new one. */
    private volatile Memory memory;
    /** The memory whose routes are being registered (get, post, getPrefix). */
    private Memory building;

    /** The state and the route tables over it. */
    private static final class Memory {
        final State state = new State();
        final Map<String, Route> routes = new HashMap<>();
        final Map<String, Route> prefixes = new LinkedHashMap<>();
        PayRoutes pay;
    }

    private ContentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        cat = Catalogue.load("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        memory = newMemory();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** A state that knows nothing yet, with the routes of every area over it. */
    private synchronized Memory newMemory() {
        Memory m = new Memory();
        building = m;
        State state = m.state;
        Beans beans = new Beans(cat, state);
        new HomeRoutes(cat, state, beans).register(this);
        new ResourceRoutes(cat, state, beans).register(this);
        new UserRoutes(cat, state, beans).register(this);
        new SearchRoutes(cat, state, beans).register(this);
        m.pay = new PayRoutes(cat, state);
        m.pay.register(this);
        new ReportRoutes(cat, state).register(this);
        new LogRoutes(state).register(this);
        new PlayerRoutes(cat, state, beans).register(this);
        new WebRoutes(cat, beans).register(this);
        new MediaRoutes(cat).register(this);
        building = null;
        return m;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ContentServer start() throws IOException {
        return new ContentServer(0);
    }

    public static ContentServer start(int port) throws IOException {
        return new ContentServer(port);
    }

    /** "http://127.0.0.1:PORT/": the API root; web pages are under url() + "static/". */
    public String url() {
        return cat.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Forgets all it has learnt (users, sessions, SMS codes, favourites, orders, popups seen,
     * events, logs, feedback, the request log, the media hold): as if just started.
     */
    public void reset() {
        holdMedia(false);
        memory = newMemory();
    }

    // ---- calls only a test makes ----

    /**
     * Marks the unpaid orders whose number (out_trade_no) or goods id (VIP plan id or series id)
     * is the given value as paid, and gives the buyer what was bought. Returns how many orders
     * were paid.
     */
    public int markPaid(String orderIdOrGoodsId) {
        Memory m = memory;
        synchronized (m.state) {
            return m.pay.markPaid(orderIdOrGoodsId);
        }
    }

    /**
     * While held, a media file (video, audio) is sent up to its middle and the rest waits until
     * the hold ends: a slow connection, on which a download can be paused. Ending the hold lets
     * the waiting senders finish.
     */
    public void holdMedia(boolean hold) {
        State state = memory.state;
        synchronized (state) {
            state.mediaHeld = hold;
            state.notifyAll();
        }
    }

    /** The code last "sent" by SMS to the phone, or null. */
    public String smsCode(String phone) {
        return memory.state.smsCode(phone);
    }

    /** Tokens of QR login codes that are shown (asked for) and neither confirmed nor expired. */
    public List<String> pendingQrTokens() {
        return memory.state.pendingQrTokens();
    }

    /** Confirms a QR login as the phone's owner would by scanning it; false if none such. */
    public boolean confirmQrLogin(String token, String phone) {
        State state = memory.state;
        synchronized (state) {
            return state.confirmQr(token, phone);
        }
    }

    /** Lets a shown QR login code expire now, as its lifetime passing would; false if none such. */
    public boolean expireQrLogin(String token) {
        State state = memory.state;
        synchronized (state) {
            return state.expireQr(token);
        }
    }

    /** Log entries posted to zxlog/aliLogger/logs, in order of arrival. */
    public List<JsonObject> receivedLogs() {
        return memory.state.logs();
    }

    /** Feedback texts posted to user/feedback, as "suberId: text". */
    public List<String> feedback() {
        return memory.state.feedback();
    }

    /** The last requests (up to 500), as "METHOD /path?query". */
    public List<String> requests() {
        return memory.state.requests();
    }

    // ---- routing ----

    void get(String path, Route r) {
        building.routes.put("GET " + path, r);
    }

    void post(String path, Route r) {
        building.routes.put("POST " + path, r);
    }

    /** A handler for every GET path that starts with prefix. */
    void getPrefix(String prefix, Route r) {
        building.prefixes.put(prefix, r);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Memory m = memory;
        State state = m.state;
        Map<String, Route> routes = m.routes;
        try {
            Req r = new Req(ex, state);
            String q = ex.getRequestURI().getRawQuery();
            state.request(r.method + " /" + r.path + (q == null ? "" : "?" + q));
            String method = "HEAD".equals(r.method) ? "GET" : r.method;
            Route route = routes.get(method + " " + r.path);
            if (route == null && "GET".equals(method)) {
                for (Map.Entry<String, Route> e : m.prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                boolean other = routes.containsKey("GET " + r.path) || routes.containsKey("POST " + r.path);
                text(ex, other ? 405 : 404, other ? "Method Not Allowed" : "Not Found");
                return;
            }
            synchronized (state) {
                route.handle(r);
            }
        } catch (Exception e) {
            text(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static void text(HttpExchange ex, int status, String msg) throws IOException {
        byte[] b = msg.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    /** Answers 404 from inside a route (an id or file that does not exist). */
    static void notFound(Req r) throws IOException {
        text(r.ex, 404, "Not Found");
    }
}
