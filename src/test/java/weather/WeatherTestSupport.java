/*
 * Sets up the weather server shared by the weather tests. Call start in @Before and stop in
 * @After. start clears the static handlers and request manager, starts WeatherServer on a free
 * port and publishes its URL as both the suggest and forecast endpoints. stop shuts the server
 * down, removes the properties and clears the statics again. await polls a condition while idling
 * the main looper.
 */
package weather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.launcher.alarm.FiveHourAlarmHandler;
import app.launcher.alarm.TwoHourAlarmHandler;
import app.launcher.alarm.WeatherUpdateHandler;
import app.weather.net.WeatherRequestManager;

import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.SearcherCityActivity;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the weather stand-in on a free port, points the app at it, and clears the app's static
 * handlers so each test starts from nothing.
 */
public class WeatherTestSupport {
    public static HttpServer server;

    public static void start() throws Exception {
        // Clearing first means no handler kept from an earlier test is reused.
        reset();
        server = WeatherServer.start(0);
        // Port 0 lets the system choose the port, so the real one is read back from the bound
        // address.
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("weather.suggest.url", url);
        System.setProperty("weather.forecast.url", url);
    }

    public static void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("weather.suggest.url");
        System.clearProperty("weather.forecast.url");
        reset();
    }

    public static void reset() {
        WeatherUpdateHandler.instance = null;
        TwoHourAlarmHandler.instance = null;
        FiveHourAlarmHandler.instance = null;
        WeatherRequestManager.instance = null;
        WeatherCurveActivity.weatherHandler = null;
        SearcherCityActivity.handler = null;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // After 10 s the wait fails with an AssertionError instead of hanging.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling comes before the sleep, so results that are already posted are handled right
            // away.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
