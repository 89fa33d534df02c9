// Part of the content-server stand-in (see ContentServer): the weekly reading report (ReportApi),
// computed from the reading events (achv/event: read_book, read_video, read_audio with a duration
// in ms) that the user's app posted. Times in the report are minutes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Catalogue.str;

/**
 * Serves one route. report requires a logged-in caller whose suberId matches the query, and
 * truncates startTime to local midnight. It then adds up the caller's read_ events inside the
 * following seven days into per-day totals, English-tagged per-day totals, book and video counts,
 * and a per-book ranking capped at the catalogue's rankingSize, with all times reported in
 * minutes.
 */
final class ReportRoutes {
    private final Catalogue cat;
    private final State state;

    ReportRoutes(Catalogue cat, State state) {
        this.cat = cat;
        this.state = state;
    }

    void register(ContentServer s) {
        s.get("zxottpad/resource/readReport/detail", this::report);
    }

    private static double minutes(long ms) {
        return ms / 60000.0;
    }

    /**
     * readReport/detail?suberId=&startTime=: ReadReportBean of the seven days from the day of
     * startTime (ms; the app sends the week's first day at its current time of day).
     */
    private void report(Req r) throws IOException {
        State.User u = r.user();
        if (u == null) {
            r.notLoggedIn();
            return;
        }
        if (!u.suberId.equals(r.param("suberId"))) {
            r.code(1, "无权查看该报告");
            return;
        }
        long start;
        try {
            start = Long.parseLong(r.param("startTime", ""));
        } catch (NumberFormatException e) {
            r.code(1, "参数错误");
            return;
        }
        Calendar day0 = Calendar.getInstance();
        day0.setTimeInMillis(start);
        day0.set(Calendar.HOUR_OF_DAY, 0);
        day0.set(Calendar.MINUTE, 0);
        day0.set(Calendar.SECOND, 0);
        day0.set(Calendar.MILLISECOND, 0);
        start = day0.getTimeInMillis();
        long end = start + 7 * State.DAY_MS;
        String english = str(cat.object("report"), "englishTag");
        Set<String> books = new HashSet<>();
        Set<String> videos = new HashSet<>();
        long bookMs = 0, videoMs = 0;
        long[] dayMs = new long[7];
        long[] englishMs = new long[7];
        Map<String, Long> perBook = new LinkedHashMap<>();
        for (State.Event e : state.events(u.suberId)) {
            if (e.at < start || e.at >= end || e.resId == null || !e.type.startsWith("read_")) continue;
            int day = (int) ((e.at - start) / State.DAY_MS);
            dayMs[day] += e.duration;
            JsonObject res = cat.resource(e.resId);
            if (res != null && Catalogue.hasTag(res, english)) englishMs[day] += e.duration;
            if ("read_book".equals(e.type)) {
                books.add(e.resId);
                bookMs += e.duration;
                Long t = perBook.get(e.resId);
                perBook.put(e.resId, (t == null ? 0 : t) + e.duration);
            } else if ("read_video".equals(e.type)) {
                videos.add(e.resId);
                videoMs += e.duration;
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("bookPlayTime", minutes(bookMs));
        stats.addProperty("bookPlayCount", books.size());
        stats.addProperty("videoPlayTime", minutes(videoMs));
        stats.addProperty("videoPlayCount", videos.size());
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.CHINA);
        JsonArray readTime = new JsonArray();
        JsonArray englishTime = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String rd = day.format(new Date(start + i * State.DAY_MS));
            readTime.add(dayEntry(rd, dayMs[i]));
            englishTime.add(dayEntry(rd, englishMs[i]));
        }
        List<Map.Entry<String, Long>> ranking = new ArrayList<>(perBook.entrySet());
        ranking.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rankingList = new JsonArray();
        int size = Catalogue.num(cat.object("report"), "rankingSize");
        for (int i = 0; i < ranking.size() && i < size; i++) {
            JsonObject res = cat.resource(ranking.get(i).getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", ranking.get(i).getKey());
            o.addProperty("title", res == null ? "" : str(res, "title"));
            o.addProperty("time", minutes(ranking.get(i).getValue()));
            rankingList.add(o);
        }
        JsonObject report = new JsonObject();
        report.add("typeStatistics", stats);
        report.add("readTime", readTime);
        report.add("learningEnglishTime", englishTime);
        report.add("bookRankingList", rankingList);
        r.ok(report);
    }

    private static JsonObject dayEntry(String rd, long ms) {
        JsonObject o = new JsonObject();
        o.addProperty("rd", rd);
        o.addProperty("time", minutes(ms));
        return o;
    }
}
