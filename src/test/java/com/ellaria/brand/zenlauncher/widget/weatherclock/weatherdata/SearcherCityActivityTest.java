/*
 * Checks city search in SearcherCityActivity against the weather server started by
 * WeatherTestSupport. Typing "lo" must give two suggestions in order. Picking the first saves the
 * place and its forecast in the default preferences, then finishes and opens WeatherCurveActivity.
 * Picking a place the server does not know only shows the search-failed toast and leaves no saved
 * city. setUp starts the server and resets the static handlers before each test, and tearDown
 * undoes both.
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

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
public class SearcherCityActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        // The server has to be running, with its URLs published, before any activity is built,
        // because the activity reads those properties when it makes its requests.
        WeatherTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        WeatherTestSupport.stop();
    }

    @Test
    public void typedCityIsSuggestedAndPickingItSavesItAndShowsTheForecast() throws Exception {
        SearcherCityActivity activity = Robolectric.buildActivity(SearcherCityActivity.class).setup().get();
        activity.input.setText("lo");
        // Suggestions come from a background request, so the test waits until the adapter holds
        // exactly two items.
        WeatherTestSupport.await(() -> activity.adapter.getCount() == 2);
        // Each suggestion prints as city, comma, country, with no space after the comma.
        assertEquals("London,United Kingdom", activity.adapter.getItem(0).toString());
        assertEquals("Los Angeles,United States", activity.adapter.getItem(1).toString());

        ListView list = (ListView) activity.findViewById(R.id.searcher_city_list);
        // The view can be null because only the position, 0 for London, is used to choose the
        // place.
        list.performItemClick(null, 0, 0);
        // isFinishing turns true only after the pick's forecast request has completed and been
        // saved.
        WeatherTestSupport.await(activity::isFinishing);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Place saved = WeatherUtils.loadPlace(prefs);
        assertEquals("London,United Kingdom", saved.toString());
        assertEquals("44418", saved.getCountry());
        assertEquals("London", WeatherUtils.loadWeather(prefs).getLocation().getCity());
        assertEquals(WeatherCurveActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlaceTheServiceDoesNotKnowOnlyTells() throws Exception {
        SearcherCityActivity activity = Robolectric.buildActivity(SearcherCityActivity.class).setup().get();
        // pick is called directly, skipping the suggestion list, so the server gets a place it
        // cannot answer.
        activity.pick(new Place("1", "Nowhere", "None"));
        WeatherTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.weather_search_failed), ShadowToast.getTextOfLatestToast());
        // loadPlace returns a Place even when nothing was saved, and its city is null in that
        // case.
        assertEquals(null, WeatherUtils.loadPlace(PreferenceManager.getDefaultSharedPreferences(app)).getCity());
    }
}
