// Part of the content-server stand-in (see ContentServer): the usage log (UserActionApi posts a JSON
// array of AliLogBean entries to zxlog/aliLogger/logs). Entries are kept in order for
// ContentServer.receivedLogs.
package stubserver;

import com.google.gson.JsonElement;

import java.io.IOException;

final class LogRoutes {
    private final State state;

    LogRoutes(State state) {
        this.state = state;
    }

    void register(ContentServer s) {
        s.post("zxlog/aliLogger/logs", this::logs);
    }

    private void logs(Req r) throws IOException {
        JsonElement body;
        try {
            body = r.bodyJson();
        } catch (RuntimeException e) {
            r.code(400, "日志格式错误");
            return;
        }
        if (!body.isJsonArray()) {
            r.code(400, "日志格式错误");
            return;
        }
        state.addLogs(body.getAsJsonArray());
        r.code(0, "成功");
    }
}
