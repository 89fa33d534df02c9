package com.dorvetra.pad.moudle.useraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvetra.StartActivity;
import com.dorvetra.pad.RobolectricHooks;
import com.dorvetra.pad.TestSupport;
import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.home.HomeActivity;
import com.dorvetra.pad.moudle.useraction.bean.AliLogBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ContentServer;

/**
 * Usage log: page and action entries are queued and sent in batches from the log thread
 * to zxlog/aliLogger/logs; the exit log is stored when home closes and sent at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class UserActionManagerTest {
    private ContentServer server;
    private UserActionManager manager;

    @Before
    public void setUp() {
        server = RobolectricHooks.server();
        manager = UserActionManager.getInstance();
        // The queue's timing, as a new process has it (the singleton outlives a test).
        manager.lastTime = 0;
        manager.sending = false;
    }

    @After
    public void tearDown() {
        Constant.SERVER_URL_TEST_PREFIX = server.url();
    }

    /** The entry of this type and current id the server has received, or null. */
    private JsonObject received(String type, String currentId) {
        for (JsonObject log : server.receivedLogs()) {
            if (type.equals(str(log, "type")) && currentId.equals(str(log, "currentId"))) {
                return log;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private int logPosts() {
        int n = 0;
        for (String request : server.requests()) {
            if (request.equals("POST /zxlog/aliLogger/logs")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void startLogReachesTheServerAndTheExitLogGoesAtTheNextStart() throws Exception {
        int seen = server.receivedLogs().size();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        TestSupport.waitUntil("start log received", () -> since(seen, "StartApp", "StartActivity") != null);
        // The app has the server's answer (its log thread marks the batch sent) before home is left.
        TestSupport.awaitQuiet();

        // After the splash, home; leaving home stores the exit log (and ends the log thread).
        TestSupport.pass(3000);
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        start.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home.pause().stop().destroy();
        int beforeNextStart = server.receivedLogs().size();

        // The next start, in a new process: the application starts the log thread again (once the
        // entries of this one are queued: putAliLog queues on the disk thread).
        TestSupport.onDisk(() -> null);
        manager.start();
        manager.lastTime = 0;
        Robolectric.buildActivity(StartActivity.class, launcher).create();
        TestSupport.waitUntil("exit log received", () -> since(beforeNextStart, "ExitApp", "TabLook") != null);
        // The page entries waited in the queue and went in the same batch: the splash's stay.
        JsonObject splash = since(beforeNextStart, "pager", "StartActivity");
        assertNotNull(splash);
        assertNotNull(str(splash, "cost"));
    }

    /** The first entry received after the first n with this type and current page, or null. */
    private JsonObject since(int n, String type, String current) {
        List<JsonObject> logs = server.receivedLogs();
        for (JsonObject log : logs.subList(Math.min(n, logs.size()), logs.size())) {
            if (type.equals(str(log, "type")) && current.equals(str(log, "current"))) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void entriesAreKeptUntilSentAndGoTogetherInOneBatch() throws Exception {
        // The log path fails: a host that drops every connection.
        AtomicInteger tried = new AtomicInteger();
        ServerSocket failing = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread dropper = new Thread(() -> {
            while (!failing.isClosed()) {
                try (Socket s = failing.accept()) {
                    tried.incrementAndGet();
                } catch (IOException e) {
                    return;
                }
            }
        });
        dropper.setDaemon(true);
        dropper.start();
        try {
            Constant.SERVER_URL_TEST_PREFIX = "http://127.0.0.1:" + failing.getLocalPort() + "/";
            manager.putAliLog(new AliLogBean().setType("Test").setCurrentId("batch-1"));
            TestSupport.waitUntil("send tried", () -> tried.get() > 0);
            TestSupport.waitUntil("send failed", () -> !manager.sending);
        } finally {
            failing.close();
        }
        Constant.SERVER_URL_TEST_PREFIX = server.url();

        // Entries within 5 s of the last send only queue up.
        int posts = logPosts();
        manager.putAliLog(new AliLogBean().setType("Test").setCurrentId("batch-2"));
        manager.putAliLog(new AliLogBean().setType("Test").setCurrentId("batch-3"));
        TestSupport.pass(1000);
        assertEquals(posts, logPosts());
        assertTrue(received("Test", "batch-1") == null);

        // A later entry sends all that waited, the failed one too, in one request.
        Thread.sleep(5100);
        manager.putAliLog(new AliLogBean().setType("Test").setCurrentId("batch-4"));
        TestSupport.waitUntil("batch received", () -> received("Test", "batch-4") != null);
        assertEquals(posts + 1, logPosts());
        for (String id : new String[]{"batch-1", "batch-2", "batch-3"}) {
            assertNotNull(id, received("Test", id));
        }
    }
}
