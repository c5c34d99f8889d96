/*
 * Checks how HttpHelper picks a route from the active network type. A local ReportServer is set as
 * the JVM's HTTP proxy. On a mobile network, plain-HTTP requests to the stats host are sent to
 * that proxy with their path kept, and a secure URL is tried directly. On Wi-Fi every request goes
 * directly. A failed fetch comes back as null rather than as a connection.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import statistics.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void mobileProxyGetsTheRewrittenUrlAndWifiGoesDirect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is built with port 0, and its port() value is read back to become the proxy
        // port.
        ReportServer server = new ReportServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Keeps Java's own proxy handling away from these hosts.
        System.setProperty("http.nonProxyHosts", "stats.invalid|127.*");
        try {
            network(app, ConnectivityManager.TYPE_MOBILE);
            // A URL without a scheme must route exactly like the full http form.
            for (String url : new String[]{"http://stats.invalid/activetime", "stats.invalid/activetime"}) {
                HttpURLConnection connection = HttpHelper.fetchDefault(app, url);
                // The connection's final URL is the proxy server's address with the original path,
                // so the request was redirected rather than sent to stats.invalid.
                assertEquals(server.url() + "/activetime", connection.getURL().toString());
                // The server answers /activetime with a positive number written as text.
                assertTrue(Long.parseLong(new String(HttpHelper.readAllBytes(connection.getInputStream()))) > 0);
            }
            // A secure URL goes direct, not in plain HTTP through the proxy; the stand-in speaks no TLS.
            assertNull(HttpHelper.openViaProxy(app, server.url().replace("http:", "https:") + "/activetime",
                    10000, 10000, null));

            network(app, ConnectivityManager.TYPE_WIFI);
            // On Wi-Fi no proxy is used, and the reserved .invalid host cannot resolve, so
            // fetchDefault returns null.
            assertNull(HttpHelper.fetchDefault(app, "http://stats.invalid/activetime"));
            // A direct request for a path the server does not serve also yields null.
            assertNull(HttpHelper.fetchDefault(app, server.url() + "/missing"));
        } finally {
            // Proxy properties are JVM-wide, so finally clears them even when an assertion fails,
            // keeping them out of other tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
            server.stop();
        }
    }

    /**
     * Makes the connectivity shadow report a connected active network of the given type, which is
     * what HttpHelper reads to choose proxy or direct.
     */
    private static void network(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
