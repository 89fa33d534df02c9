// Part of the content-server stand-in (see ContentServer): pictures and media files under img/ and
// media/ (covers, banners, boot ad, stickers; audio tracks as WAV, videos), made by Media.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

final class MediaRoutes {
    private final Catalogue cat;

    MediaRoutes(Catalogue cat) {
        this.cat = cat;
    }

    void register(ContentServer s) {
        s.getPrefix("img/", this::image);
        s.getPrefix("media/audio/", r -> file(r, ".wav", "audio/wav"));
        s.getPrefix("media/video/", r -> file(r, ".mp4", "video/mp4"));
    }

    /** img/NAME.png: boot ads and backgrounds are wide, banners tall, the rest square. */
    private void image(Req r) throws IOException {
        String name = r.path.substring("img/".length());
        if (!name.endsWith(".png") || name.contains("/")) {
            ContentServer.notFound(r);
            return;
        }
        name = name.substring(0, name.length() - 4);
        int w = 240, h = 240;
        if (name.startsWith("boot-") || name.endsWith("-bg")) {
            w = 480;
            h = 270;
        } else if (name.startsWith("banner-")) {
            w = 255;
            h = 375;
        }
        r.send(200, "image/png", Media.picture(name, w, h));
    }

    /** media/audio/ID.wav, media/video/ID.mp4: only files that a resource plays (its playUrl). */
    private void file(Req r, String ext, String type) throws IOException {
        for (JsonObject res : cat.resources()) {
            if ((cat.base + r.path).equals(Catalogue.str(res, "playUrl"))) {
                String id = Catalogue.str(res, "id");
                int ms = res.has("duration") ? Catalogue.num(res, "duration") : 2000;
                r.sendRanged(type, ".wav".equals(ext) ? Media.tone(id, ms) : Media.video(id));
                return;
            }
        }
        ContentServer.notFound(r);
    }
}
