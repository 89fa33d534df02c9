// Part of the content-server stand-in (see ContentServer): the web pages under static/ (WEB_URL)
// that the app opens: the VIP detail page, and the share pages of a book and of an album. Pages
// are made from the catalogue; their buttons call the app's JS bridge (window.kx).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import static stubserver.Catalogue.num;
import static stubserver.Catalogue.str;

final class WebRoutes {
    private final Catalogue cat;
    private final Beans beans;

    WebRoutes(Catalogue cat, Beans beans) {
        this.cat = cat;
        this.beans = beans;
    }

    void register(ContentServer s) {
        s.get("static/pad/vip-detail/index.html", this::vipDetail);
        s.get("static/app/story-house/interaction-detail.html", this::bookPage);
        s.get("static/app/discovery/res-album.html", this::albumPage);
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:24px;text-align:center}img{max-width:60%}"
                + "button{font-size:20px;padding:8px 24px;margin:8px}li{list-style:none;margin:12px}</style>"
                + "<script>function openInApp(u){if(window.kx&&window.kx.openUrlByClient)window.kx.openUrlByClient(u);}</script>"
                + "</head><body><h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    /** static/pad/vip-detail/index.html: the VIP plans and a button to the pay page. */
    private void vipDetail(Req r) throws IOException {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : cat.array("vipPlans")) {
            JsonObject p = e.getAsJsonObject();
            b.append("<li><b>").append(esc(str(p, "title"))).append("</b> ")
                    .append(String.format("%.2f", num(p, "price") / 100.0)).append("元 / ")
                    .append(esc(str(p, "day"))).append("天 - ").append(esc(str(p, "vBrief"))).append("</li>");
        }
        b.append("</ul><button onclick=\"openInApp('xbmg://vippay')\">开通会员</button>");
        r.html(page("会员权益", b.toString()));
    }

    /** static/app/story-house/interaction-detail.html?id=: the share page of a book. */
    private void bookPage(Req r) throws IOException {
        JsonObject res = cat.resource(r.param("id"));
        if (res == null) {
            ContentServer.notFound(r);
            return;
        }
        JsonObject d = beans.detail(res, null);
        String link = "xbmg://dorvetra/detail?orid=" + str(res, "id");
        r.html(page(str(res, "title"), "<img src=\"" + esc(str(d, "cover")) + "\" alt=\"\"><p>" + esc(str(res, "brief"))
                + "</p><button onclick=\"openInApp('" + esc(link) + "')\">打开绘本</button>"));
    }

    /** static/app/discovery/res-album.html?orid=&resType=: the share page of an album. */
    private void albumPage(Req r) throws IOException {
        JsonObject s = cat.series(r.param("orid"));
        if (s == null) {
            ContentServer.notFound(r);
            return;
        }
        JsonObject view = beans.series(s, null);
        StringBuilder b = new StringBuilder("<img src=\"" + esc(str(view, "cover")) + "\" alt=\"\"><p>" + esc(str(s, "brief")) + "</p><ul>");
        for (JsonElement e : view.getAsJsonArray("content")) {
            b.append("<li>").append(esc(str(e.getAsJsonObject(), "title"))).append("</li>");
        }
        String host = "AUDIO".equals(str(s, "type")) ? "audioplay" : "VIDEO".equals(str(s, "type")) ? "videoplay" : "dorvetra";
        b.append("</ul><button onclick=\"openInApp('xbmg://").append(host).append("/series?orid=").append(esc(str(s, "id")))
                .append("')\">打开专辑</button>");
        r.html(page(str(s, "name"), b.toString()));
    }
}
