/*
 * Tests CitySearcher and WeatherUtils. setUp installs three handlers: the city search screen's,
 * the weather curve screen's and the update handler. route runs a send, then records which
 * handlers hold messages with codes 1 to 7 and clears them. Through route the tests fix which
 * handler and code each des value reaches for a result, a failure and empty data. Other tests
 * check JSON parsing, the forecast-length gate, a two-word city search and the mapping of
 * condition codes.
 */
package app.weather.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.launcher.alarm.WeatherUpdateHandler;
import app.weather.model.Place;
import app.weather.model.Weather;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.SearcherCityActivity;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import weather.WeatherTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CitySearcherTest {
    Handler search;
    Handler curve;
    Handler update;

    @Before
    public void setUp() {
        WeatherTestSupport.reset();
        // The static handler fields of both screens are replaced with handlers the test keeps, so
        // their queues can be inspected; the curve handler gets a null activity.
        search = SearcherCityActivity.handler = new Handler(Looper.getMainLooper());
        curve = WeatherCurveActivity.weatherHandler = new WeatherCurveActivity().new WeakActivityHandler(null);
        update = WeatherUpdateHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        WeatherTestSupport.reset();
    }

    /** Sends, then names each handler and message code that got something. */
    String route(Runnable send) {
        send.run();
        StringBuilder sb = new StringBuilder();
        Handler[] handlers = {search, curve, update};
        String[] names = {"search", "curve", "update"};
        for (int i = 0; i < handlers.length; i++) {
            // Only codes 1 to 7 are probed; a message with any other code would go unreported.
            for (int what = 1; what <= 7; what++) {
                if (handlers[i].hasMessages(what)) sb.append(names[i]).append(what).append(' ');
            }
            // Clearing each handler keeps messages from one send out of the next route result.
            handlers[i].removeCallbacksAndMessages(null);
        }
        return sb.toString().trim();
    }

    static String days(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"day\":\"Mon\",\"high\":20,\"low\":10,\"code\":32,\"text\":\"Sunny\"}");
        }
        return sb.toString();
    }

    @Test
    public void routesResultsFailuresAndEmptyDataByDes() {
        Weather w = new Weather();
        Place p = new Place("7", "Oslo", "Norway");
        // Expectations line up by index. For example, des 4 reaches both curve and update: codes 1
        // and 6 for a result, 3 and 7 for a failure, 2 and 7 for no data. des 9 matches des 6
        // except that a failure sends code 5 rather than 3.
        int[] des = {1, 2, 3, 4, 5, 6, 9};
        String[] result = {"search1", "curve1", "curve4", "curve1 update6", "update4", "update1", "update1"};
        String[] failure = {"search3", "curve3", "curve3", "curve3 update7", "update5", "update3", "update5"};
        String[] noData = {"search2", "curve2", "curve2", "curve2 update7", "update5", "update2", "update2"};
        for (int i = 0; i < des.length; i++) {
            int d = des[i];
            assertEquals("des " + d, result[i], route(() -> CitySearcher.sendWeatherResult(w, p, d)));
            assertEquals("des " + d, failure[i], route(() -> CitySearcher.sendStatus(d)));
            assertEquals("des " + d, noData[i], route(() -> CitySearcher.sendErrorStatus(d)));
        }
    }

    @Test
    public void aTwoWordCityReachesTheServerWhole() throws Exception {
        WeatherTestSupport.start();
        try {
            SearcherCityActivity activity = Robolectric.buildActivity(SearcherCityActivity.class).setup().get();
            // Setting the text alone starts the search; the test then waits until the adapter has
            // a row.
            activity.input.setText("New York");
            WeatherTestSupport.await(() -> activity.adapter.getCount() > 0);
            assertEquals(1, activity.adapter.getCount());
            assertEquals("New York,United States", activity.adapter.getItem(0).toString());
        } finally {
            WeatherTestSupport.stop();
        }
    }

    @Test
    public void parsesSectionsAndRejectsShortForecasts() {
        String location = "\"location\":{\"city\":\"Oslo\",\"woeid\":7}";
        Weather noObservation = CitySearcher.parseWeather("{" + location + ",\"forecasts\":[" + days(5) + "]}");
        assertEquals("Oslo", noObservation.getLocation().getCity());
        assertEquals(20, (int) noObservation.getForecasts().get(4).getHigh());
        assertNull(noObservation.getCondition());
        // A missing current condition still passes, since five forecast days are enough.
        assertTrue(WeatherUtils.hasEnoughForecasts(noObservation));

        Weather noForecasts = CitySearcher.parseWeather("{" + location + "}");
        assertEquals("Oslo", noForecasts.getLocation().getCity());
        assertFalse(WeatherUtils.hasEnoughForecasts(noForecasts));
        assertFalse(WeatherUtils.hasEnoughForecasts(CitySearcher.parseWeather("not json")));

        // Four days are not enough: the curve screen gets "no data", not the weather.
        Weather four = CitySearcher.parseWeather("{" + location + ",\"forecasts\":[" + days(4) + "]}");
        // For des 2, four forecast days send "no data" (code 2) to the curve handler, while five
        // days send the weather (code 1).
        assertEquals("curve2", route(() -> CitySearcher.checkAndDeliver(four, 2, null)));
        assertEquals("curve1", route(() -> CitySearcher.checkAndDeliver(noObservation, 2, null)));

        List<Place> places = CitySearcher.parseCityList(
                "{\"r\":[{\"k\":\"Oslo\",\"d\":\"woeid=7&lon=10.7&lat=59.9&s=Oslo&c=Norway\"}]}");
        // getCountry holds the woeid value "7" taken from the d string, while toString joins the s
        // and c values.
        assertEquals("7", places.get(0).getCountry());
        assertEquals("Oslo,Norway", places.get(0).toString());
        // A body that is not JSON gives an empty list and also sends code 3 to the search handler.
        assertEquals("search3", route(() -> assertTrue(CitySearcher.parseCityList("<html>").isEmpty())));
    }

    @Test
    public void mapsConditionCodesToIconsAndTexts() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // The default zone is shifted so that local time is about noon, then about 20:00,
            // whatever the real UTC hour. For example, at 03 UTC the offset is (12-3)*3600000 ms,
            // nine hours. Code 32 then maps to the sunny icon by day and the clear-night icon in
            // the evening.
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
            assertEquals(R.drawable.weather_icon_sunny, WeatherUtils.getWeatherIcon("32"));
            assertEquals(R.drawable.weather_icon_thunder, WeatherUtils.getWeatherIcon("4"));
            assertEquals(R.drawable.weather_icon_unknown, WeatherUtils.getWeatherIcon("99"));
            TimeZone.setDefault(new SimpleTimeZone((20 - utcHour) * 3600000, "evening"));
            assertEquals(R.drawable.weather_icon_night_clear, WeatherUtils.getWeatherIcon("32"));
            assertEquals(R.drawable.weather_icon_night_cloudy, WeatherUtils.getWeatherIcon("26"));
        } finally {
            TimeZone.setDefault(saved);
        }
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(c.getString(R.string.weather_text_snow), WeatherUtils.getWeatherDescription(c, "16"));
        assertEquals(c.getString(R.string.weather_text_unknown), WeatherUtils.getWeatherDescription(c, "99"));
        assertEquals(R.drawable.weather_bg_storm, WeatherUtils.getWeatherBackground("0"));
        assertEquals(R.drawable.weather_bg_windy, WeatherUtils.getWeatherBackground("23"));
        assertEquals("Sunny", WeatherUtils.getSecondPart("Mostly Sunny"));
    }
}
