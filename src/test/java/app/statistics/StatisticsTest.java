/*
 * Drives the statistics path against a local ReportServer whose URL is passed in through the
 * statistics.server system property. StatisticsReporter posts install and removal reports, and
 * StatisticsUploader then runs and updates the StatisticsStore. Stored records are uploaded in one
 * batch. After failures, uploads retry on a timed schedule kept in the "sdklogs" preferences under
 * policy.lastAttempt, policy.lastUpdate and policy.failures. The tests change those timestamps
 * directly to step through the schedule without waiting.
 */
package app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.uploader.StatisticsUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statistics.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * One server serves the whole class; reports holds the body of each request it received, in
     * order.
     */
    private static ReportServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReportServer(0);
        System.setProperty("statistics.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("statistics.server");
        server.stop();
    }

    @Before
    public void freshStores() {
        // Both singletons are dropped so each test rebuilds them, and the property is reset
        // because one test points it at a dead port.
        StatisticsStore.instance = null;
        StatisticsUploader.instance = null;
        System.setProperty("statistics.server", server.url());
        server.reports.clear();
    }

    @Test
    public void installAndRemovalOfADownloadedAppAreReported() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.game";
        info.versionCode = 3;
        info.versionName = "1.3";
        shadowOf(app.getPackageManager()).installPackage(info);
        StatisticsStore store = StatisticsStore.getInstance(app);
        // The key joins package, versionCode and versionName with '|'; its JSON holds the fields
        // the install report should carry, such as p4.
        store.putValue("com.game|3|1.3", "{\"versionCode\":3,\"versionName\":\"1.3\",\"h12\":4,"
                + "\"h13\":\"sdk\",\"p1\":1,\"p2\":2,\"p3\":3,\"p4\":\"com.game\"}");

        // Clearing lastUpdate makes awaitUploader wait until an upload run writes it again.
        forgetUpdate();
        StatisticsReporter.report(app, "com.game", true);
        JSONObject installed = awaitReport(1);
        // An install is reported with Action 3103 and a removal with 3104, and the appid is always
        // zenlauncher.
        assertEquals("3103", installed.getString("Action"));
        assertEquals("com.game", installed.getString("p4"));
        assertEquals("zenlauncher", installed.getString("appid"));
        awaitUploader();
        assertNotNull(store.getValue("com.game"));
        // The uploader keeps the active time the server returned under AppActiveTime.
        assertEquals(Long.valueOf(server.activeTime), StatisticsUploader.getInstance(app).readValue("AppActiveTime"));

        forgetUpdate();
        StatisticsReporter.report(app, "com.game", false);
        assertEquals("3104", awaitReport(2).getString("Action"));
        awaitUploader();
        // A removal deletes both the plain package key and the versioned key.
        assertNull(store.getValue("com.game"));
        assertNull(store.getValue("com.game|3|1.3"));
    }

    @Test
    public void failedUploadsRetryAfterEightHoursThenADayThenThirtyDays() throws Exception {
        StatisticsStore.getInstance(app).addRecord(
                new StatisticsStore.StatRecord("3103", 4, "sdk", null, 1, 2, 3, "com.game", null));
        // The socket takes a free local port and is closed at once, leaving a port where
        // connections are refused.
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("statistics.server", "http://127.0.0.1:" + deadPort);
        StatisticsUploader uploader = StatisticsUploader.getInstance(app);
        SharedPreferences prefs = app.getSharedPreferences("sdklogs", 0);

        // Each round is one try after a day's wait, then three retries 8 hours apart; a 7-hour gap
        // is too short. In round 1 a fourth 8-hour retry is refused, because the wait is back to a
        // day.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                assertFalse(runsAfter(uploader, prefs, 8 * 60));
            }
            assertTrue(runsAfter(uploader, prefs, 24 * 60));
            assertFalse(runsAfter(uploader, prefs, 7 * 60));
            for (int retry = 0; retry < 3; retry++) {
                assertTrue(runsAfter(uploader, prefs, 8 * 60));
            }
        }
        // Two spent rounds leave failures at 2, and from then on the wait is 30 days, so 29 days
        // is refused.
        assertEquals(2, prefs.getLong("policy.failures", 0));
        assertFalse(runsAfter(uploader, prefs, 29 * 24 * 60));

        System.setProperty("statistics.server", server.url());
        // With the server reachable again the forced run succeeds and failures return to 0.
        assertTrue(runsAfter(uploader, prefs, 30 * 24 * 60));
        assertEquals(0, prefs.getLong("policy.failures", 0));
        JSONObject upload = new JSONObject(server.reports.get(0));
        // The upload is one request, with Action 3001 and the stored records in its list array;
        // afterwards the store is empty.
        assertEquals("3001", upload.getString("Action"));
        assertEquals("com.game", upload.getJSONArray("list").getJSONObject(0).getString("p4"));
        assertTrue(StatisticsStore.getInstance(app).loadRecords(app).isEmpty());
    }

    @Test
    public void aFallbackListHoldingOtherObjectsIsNotLoaded() throws Exception {
        StatisticsStore store = StatisticsStore.getInstance(app);
        // A serialized list of Dates is written where the store keeps its fallback list;
        // loadRecords must ignore it and return only the record added below.
        File fallback = new File(store.fallbackFilePath);
        fallback.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fallback))) {
            out.writeObject(new ArrayList<>(List.of(new Date())));
        }
        store.addRecord(new StatisticsStore.StatRecord("3103", 4, "sdk", null, 1, 2, 3, "com.game", null));
        assertEquals("com.game", store.loadRecords(app).get(0).text);
    }

    /** Dates the last failed try back by the given minutes; true when a forced request then runs. */
    private static boolean runsAfter(StatisticsUploader uploader, SharedPreferences prefs, long minutes) {
        // The extra millisecond puts the last attempt just past the interval, so a wait of exactly
        // that many minutes counts as over; for 8 hours it is 28,800,001 ms back.
        long then = System.currentTimeMillis() - minutes * 60 * 1000 - 1;
        prefs.edit().putLong("policy.lastAttempt", then).commit();
        long updated = prefs.getLong("policy.lastUpdate", 0);
        uploader.requestUpdate(true, false);
        // A run shows as a change to either timestamp: a new lastAttempt or a new lastUpdate.
        return prefs.getLong("policy.lastAttempt", 0) != then || prefs.getLong("policy.lastUpdate", 0) != updated;
    }

    private static JSONObject awaitReport(int count) throws Exception {
        // Polls up to 200 times at 25 ms, about five seconds, for the count-th report, then parses
        // it; if it has not arrived, get fails the test.
        for (int i = 0; i < 200 && server.reports.size() < count; i++) {
            Thread.sleep(25);
        }
        return new JSONObject(server.reports.get(count - 1));
    }

    private void forgetUpdate() {
        app.getSharedPreferences("sdklogs", 0).edit().remove("policy.lastUpdate").commit();
    }

    private void awaitUploader() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("sdklogs", 0);
        // Waits up to about five seconds until lastUpdate is set and the uploader's updating flag
        // has cleared.
        for (int i = 0; i < 200 && (prefs.getLong("policy.lastUpdate", 0) == 0
                || StatisticsUploader.getInstance(app).updating); i++) {
            Thread.sleep(25);
        }
    }
}
