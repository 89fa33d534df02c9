// Part of the content-server stand-in (see ContentServer): orders and payment (PayApi), for WeChat
// and Alipay. Orders are made for a VIP plan (orderType "vip", goodsId = plan id) or a priced series
// ("seri", goodsId = series id) and stay unpaid: no payment can happen here. Only a test's
// ContentServer.markPaid pays them, and then the buyer gets the VIP days or the series.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Catalogue.num;
import static stubserver.Catalogue.str;

final class PayRoutes {
    private final Catalogue cat;
    private final State state;

    PayRoutes(Catalogue cat, State state) {
        this.cat = cat;
        this.state = state;
    }

    void register(ContentServer s) {
        s.get("zxottpad/wechat/unifiedorder", this::wxQrOrder);
        s.get("zxottpad/wechat/app/unifiedorder", this::wxAppOrder);
        s.get("zxottpad/wechat/orderquery", this::orderQuery);
        s.get("zxottpad/aliplay/app/order", this::aliOrder);
    }

    /** The VIP plan or priced series an order is for, or null. */
    private JsonObject goods(String orderType, String goodsId) {
        if ("vip".equals(orderType)) {
            for (JsonElement e : cat.array("vipPlans")) {
                if (str(e.getAsJsonObject(), "id").equals(goodsId)) return e.getAsJsonObject();
            }
        } else if ("seri".equals(orderType)) {
            JsonObject s = cat.series(goodsId);
            if (s != null && num(s, "payPrice") > 0) return s;
        }
        return null;
    }

    /** Checks the order request; answers the failure and returns null, or returns a new order. */
    private State.Order newOrder(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return null;
        }
        String type = r.param("orderType", "");
        String goodsId = r.param("goodsId", "");
        JsonObject g = goods(type, goodsId);
        if (g == null) {
            r.code(1, "商品不存在");
            return null;
        }
        if ("seri".equals(type) && u.bought.contains(goodsId)) {
            r.code(1, "您已购买过该专辑");
            return null;
        }
        boolean vip = "vip".equals(type);
        return state.newOrder(type, goodsId, u.suberId, vip ? str(g, "title") : str(g, "name"),
                vip ? num(g, "price") : num(g, "payPrice"));
    }

    /** wechat/unifiedorder?orderType=&goodsId=: a QR order (WxPayBean). */
    private void wxQrOrder(Req r) throws IOException {
        State.Order o = newOrder(r);
        if (o == null) return;
        JsonObject b = new JsonObject();
        b.addProperty("title", o.title);
        b.addProperty("price", o.price);
        b.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + o.outTradeNo);
        b.addProperty("out_trade_no", o.outTradeNo);
        r.ok(b);
    }

    /** wechat/app/unifiedorder?orderType=&goodsId=: the WeChat SDK's pay request (WeiXinPayBean). */
    private void wxAppOrder(Req r) throws IOException {
        State.Order o = newOrder(r);
        if (o == null) return;
        JsonObject wx = cat.object("wechatPay");
        JsonObject p = new JsonObject();
        p.addProperty("appid", str(wx, "appid"));
        p.addProperty("partnerid", str(wx, "partnerid"));
        p.addProperty("prepayid", "wx" + o.outTradeNo);
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("nonceStr", o.outTradeNo.substring(o.outTradeNo.length() - 8));
        p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", sign(Req.GSON.toJson(p)));
        r.ok(p);
    }

    /** wechat/orderquery?outTradeo=: whether the user's order is paid (ResponseBean<Boolean>). */
    private void orderQuery(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        State.Order o = state.order(r.param("outTradeo"));
        if (o == null || !o.suberId.equals(u.suberId)) {
            r.code(1, "订单不存在");
            return;
        }
        r.ok(o.paid);
    }

    /**
     * aliplay/app/order?orderType=&goodsId=: the order string that the Alipay SDK takes for app
     * pay (AliPayBean.result): the order's parameters sorted by name, each value URL-encoded, and its
     * sign.
     */
    private void aliOrder(Req r) throws IOException {
        State.Order o = newOrder(r);
        if (o == null) return;
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.outTradeNo);
        biz.addProperty("total_amount", String.format(Locale.US, "%.2f", o.price / 100.0));
        biz.addProperty("subject", o.title);
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", str(cat.object("aliPay"), "app_id"));
        p.put("method", "alipay.trade.app.pay");
        p.put("charset", "utf-8");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        p.put("version", "1.0");
        p.put("biz_content", Req.GSON.toJson(biz));
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (order.length() > 0) order.append('&');
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        String sign = sign(order.toString());
        r.ok(order.append("&sign=").append(sign).toString());
    }

    /** The sign of an order's content: its SHA-256 digest in hex (this stand-in holds no merchant key). */
    private static String sign(String content) {
        StringBuilder sign = new StringBuilder();
        for (byte b : Media.digest(content)) sign.append(String.format("%02X", b));
        return sign.toString();
    }

    /** See ContentServer.markPaid. */
    int markPaid(String orderIdOrGoodsId) {
        int n = 0;
        for (State.Order o : state.unpaidOrders(orderIdOrGoodsId)) {
            o.paid = true;
            n++;
            State.User u = state.userById(o.suberId);
            if ("vip".equals(o.orderType)) {
                int days = Integer.parseInt(str(goods("vip", o.goodsId), "day"));
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * State.DAY_MS;
            } else {
                u.bought.add(o.goodsId);
            }
        }
        return n;
    }
}
