// Part of the content-server stand-in (see ContentServer): everything the server learns while it
// runs. Users and their sessions, SMS codes, QR logins, favourites, purchases, orders, received
// logs and events. All methods are synchronized: the server answers on several threads.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    /** A QR code not confirmed within this time answers 59 (expired). */
    static final long QR_LIFETIME_MS = 5 * 60 * 1000L;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    static final class User {
        final String suberId;
        String mdn = "";
        String wechatId;
        String nickName = "";
        String icon = "";
        int childGender;
        long childBirthday;
        long vipUntil;
        boolean vipGiftTaken;
        /** Resource and series ids, newest first. */
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        /** Bought series (or resource) ids, in order of purchase. */
        final LinkedHashSet<String> bought = new LinkedHashSet<>();
        /** Sticker ids already shown by achv/stkr/prompt. */
        final Set<String> prompted = new HashSet<>();

        User(String suberId) {
            this.suberId = suberId;
        }

        boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    static final class Order {
        final String outTradeNo;
        final String orderType;
        final String goodsId;
        final String suberId;
        final String title;
        final int price;
        /** When the order was made (ms). */
        final long at = System.currentTimeMillis();
        boolean paid;

        Order(String outTradeNo, String orderType, String goodsId, String suberId, String title, int price) {
            this.outTradeNo = outTradeNo;
            this.orderType = orderType;
            this.goodsId = goodsId;
            this.suberId = suberId;
            this.title = title;
            this.price = price;
        }
    }

    static final class QrLogin {
        long since = System.currentTimeMillis();
        String confirmedBy;
    }

    /** One achv/event entry. */
    static final class Event {
        final String suberId;
        final String type;
        final String resId;
        final long duration;
        final boolean completed;
        final long at = System.currentTimeMillis();

        Event(String suberId, String type, String resId, long duration, boolean completed) {
            this.suberId = suberId;
            this.type = type;
            this.resId = resId;
            this.duration = duration;
            this.completed = completed;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, QrLogin> qrLogins = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Set<String> popupsSeen = new HashSet<>();
    private final List<Event> events = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final LinkedList<String> requests = new LinkedList<>();
    private int nextUser = 1;
    private int nextOrder = 1;
    /**
     * While true, media files are sent only up to their middle and the rest waits (a slow
     * connection); guarded by this object's lock, which a waiting sender gives up.
     */
    boolean mediaHeld;

    // ---- users and sessions ----

    synchronized User userOfSession(String sessionId) {
        String id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    synchronized User userById(String suberId) {
        return users.get(suberId);
    }

    synchronized User userByPhone(String phone, boolean create) {
        for (User u : users.values()) {
            if (phone.equals(u.mdn)) return u;
        }
        if (!create) return null;
        User u = newUser();
        u.mdn = phone;
        return u;
    }

    synchronized User userByWechat(String wechatId) {
        for (User u : users.values()) {
            if (wechatId.equals(u.wechatId)) return u;
        }
        User u = newUser();
        u.wechatId = wechatId;
        return u;
    }

    private User newUser() {
        User u = new User(String.valueOf(80000000 + nextUser++));
        users.put(u.suberId, u);
        return u;
    }

    synchronized String openSession(User u) {
        String id = hex(16);
        sessions.put(id, u.suberId);
        return id;
    }

    synchronized void closeSession(String sessionId) {
        if (sessionId != null) sessions.remove(sessionId);
    }

    // ---- SMS and QR login ----

    synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to phone; a matching code is used up. */
    synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    synchronized QrLogin qr(String token) {
        QrLogin q = qrLogins.get(token);
        if (q == null) {
            q = new QrLogin();
            qrLogins.put(token, q);
        }
        return q;
    }

    synchronized List<String> pendingQrTokens() {
        List<String> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, QrLogin> e : qrLogins.entrySet()) {
            if (e.getValue().confirmedBy == null && now - e.getValue().since < QR_LIFETIME_MS) list.add(e.getKey());
        }
        return list;
    }

    /** Lets a QR code run out now, as if its lifetime had passed; false if none such. */
    synchronized boolean expireQr(String token) {
        QrLogin q = qrLogins.get(token);
        if (q == null) return false;
        q.since = System.currentTimeMillis() - QR_LIFETIME_MS;
        return true;
    }

    synchronized boolean confirmQr(String token, String phone) {
        QrLogin q = qrLogins.get(token);
        if (q == null || q.confirmedBy != null || System.currentTimeMillis() - q.since >= QR_LIFETIME_MS) return false;
        q.confirmedBy = userByPhone(phone, true).suberId;
        return true;
    }

    // ---- resources: tokens, clicks, searches ----

    /** The play token of a resource for a user; the same pair always gets the same token. */
    synchronized String token(String resId, String suberId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(resId + "|" + suberId)) return e.getKey();
        }
        String t = hex(12);
        tokens.put(t, resId + "|" + suberId);
        return t;
    }

    /** The resource id a token was issued for, or null. */
    synchronized String resOfToken(String token) {
        String v = token == null ? null : tokens.get(token);
        return v == null ? null : v.substring(0, v.indexOf('|'));
    }

    synchronized void click(String id) {
        clicks.put(id, clicks(id) + 1);
    }

    synchronized int clicks(String id) {
        Integer n = clicks.get(id);
        return n == null ? 0 : n;
    }

    synchronized void searched(String word) {
        Integer n = searches.get(word);
        searches.put(word, n == null ? 1 : n + 1);
    }

    synchronized int searchCount(String word) {
        Integer n = searches.get(word);
        return n == null ? 0 : n;
    }

    // ---- orders ----

    synchronized Order newOrder(String type, String goodsId, String suberId, String title, int price) {
        String no = "XB" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        Order o = new Order(no, type, goodsId, suberId, title, price);
        orders.put(no, o);
        return o;
    }

    synchronized Order order(String outTradeNo) {
        return outTradeNo == null ? null : orders.get(outTradeNo);
    }

    /** Unpaid orders whose number or goods id is the given value. */
    synchronized List<Order> unpaidOrders(String orderIdOrGoodsId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.paid && (o.outTradeNo.equals(orderIdOrGoodsId) || o.goodsId.equals(orderIdOrGoodsId))) list.add(o);
        }
        return list;
    }

    /** The user's paid order for the goods id, or null. */
    synchronized Order paidOrder(String suberId, String goodsId) {
        for (Order o : orders.values()) {
            if (o.paid && o.suberId.equals(suberId) && o.goodsId.equals(goodsId)) return o;
        }
        return null;
    }

    // ---- popups, events, logs, feedback ----

    synchronized void popupSeen(String popupId, String viewer) {
        popupsSeen.add(popupId + "|" + viewer);
    }

    synchronized boolean isPopupSeen(String popupId, String viewer) {
        return popupsSeen.contains(popupId + "|" + viewer);
    }

    synchronized void addEvent(Event e) {
        events.add(e);
    }

    synchronized List<Event> events(String suberId) {
        List<Event> list = new ArrayList<>();
        for (Event e : events) {
            if (e.suberId != null && e.suberId.equals(suberId)) list.add(e);
        }
        return list;
    }

    synchronized void addLogs(Iterable<JsonElement> entries) {
        for (JsonElement e : entries) {
            if (e.isJsonObject()) logs.add(e.getAsJsonObject());
        }
    }

    synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    synchronized void addFeedback(String suberId, String text) {
        feedback.add(suberId + ": " + text);
    }

    synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized void request(String line) {
        requests.add(line);
        if (requests.size() > 500) requests.removeFirst();
    }

    synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
