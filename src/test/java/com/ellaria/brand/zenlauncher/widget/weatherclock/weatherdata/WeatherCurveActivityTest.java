/*
 * Checks WeatherCurveActivity against the weather server from WeatherTestSupport. With a saved
 * London place, it shows the city and today's range in °C. The toggle refetches in °F and stores
 * "f" under "currentnumbercityunit", and the city frame opens the search screen. With no city, and
 * then with no network, the toggle only shows a toast and the unit stays "c".
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import app.weather.model.Forecast;
import app.weather.model.Place;
import app.weather.search.WeatherUtils;

import com.ellaria.brand.zenlauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weather.WeatherTestSupport;

@RunWith(RobolectricTestRunner.class)
public class WeatherCurveActivityTest {
    Application app;
    /**
     * These are the default shared preferences that the activity reads and writes, so each check
     * here looks at the same stored state.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        WeatherTestSupport.stop();
    }

    @Test
    public void showsTheSavedCitysForecastAndSwitchesToFahrenheit() throws Exception {
        // The place is saved before the activity is built, so the activity loads London's forecast
        // on creation.
        WeatherUtils.savePlace(prefs, new Place("44418", "London", "United Kingdom"));
        WeatherCurveActivity activity = Robolectric.buildActivity(WeatherCurveActivity.class).setup().get();
        WeatherTestSupport.await(() -> WeatherUtils.loadWeather(prefs) != null);
        Forecast today = WeatherUtils.loadWeather(prefs).getForecasts().get(0);
        assertEquals("London", activity.cityNameView.getText().toString());
        // The range is shown as low, tilde, high, then the unit sign.
        assertEquals(today.getLow() + "~" + today.getHigh() + "°C", activity.temperatureRangeView.getText().toString());

        activity.unitToggleView.performClick();
        // Until the toggle has been handled, a missing unit reads as "c", so the wait ends only
        // once "f" has been stored.
        WeatherTestSupport.await(() -> "f".equals(prefs.getString("currentnumbercityunit", "c")));
        Forecast inF = WeatherUtils.loadWeather(prefs).getForecasts().get(0);
        // Fahrenheit is rounded from C × 9 / 5 + 32, so a high of 20 gives 68. Math.round returns
        // a long, hence the cast on the other side.
        assertEquals(Math.round(today.getHigh() * 9 / 5.0 + 32), (long) inF.getHigh());
        assertEquals(inF.getLow() + "~" + inF.getHigh() + "°F", activity.temperatureRangeView.getText().toString());

        activity.cityPickerFrame.performClick();
        assertEquals(SearcherCityActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCityOrNetworkTheToggleOnlyTells() throws Exception {
        WeatherCurveActivity activity = Robolectric.buildActivity(WeatherCurveActivity.class).setup().get();
        // The loading icon turns invisible once the load attempt ends, even when there is no city
        // to load.
        WeatherTestSupport.await(() -> activity.loadingIconView.getVisibility() == View.INVISIBLE);
        assertEquals(app.getString(R.string.weather_default_city), activity.cityNameView.getText().toString());

        activity.unitToggleView.performClick();
        assertEquals(app.getString(R.string.weather_no_city), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no city and no network at the same time, the network message is the one shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.unitToggleView.performClick();
        assertEquals(app.getString(R.string.weather_no_network), ShadowToast.getTextOfLatestToast());
        // Neither refused toggle may change the stored unit.
        assertTrue("c".equals(prefs.getString("currentnumbercityunit", "c")));
    }
}
