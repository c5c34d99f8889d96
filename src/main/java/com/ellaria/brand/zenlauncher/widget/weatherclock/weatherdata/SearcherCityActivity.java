/*
 * Typing calls search, which clears the list for an empty word and otherwise asks CitySearcher on
 * BackgroundExecutor; tapping a suggestion calls pick, which shows a LoadingDialog and starts the
 * weather load. Replies are handled by onResult through ownHandler, which onCreate also publishes
 * in the static handler field and onDestroy clears. The default SharedPreferences supply the unit
 * and receive the chosen place and weather.
 */
package com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.device2.BackgroundExecutor;
import app.loading.LoadingDialog;
import app.weather.model.Place;
import app.weather.model.Weather;
import app.weather.search.CitySearcher;
import app.weather.search.WeatherUtils;

import com.ellaria.brand.zenlauncher.R;
import com.ellaria.zenlauncher.common.BaseActivity;

import java.util.List;

/**
 * City search: typing lists suggestions, and picking one loads its weather. Once the weather
 * arrives (message 1) the place and weather are saved and the forecast screen shows them;
 * messages 2 (no data) and 3 (request failed) only tell the user.
 */
public class SearcherCityActivity extends BaseActivity {
    /**
     * Shared by all instances: it holds the handler of whichever instance ran onCreate most
     * recently, until that instance is destroyed.
     */
    public static Handler handler;
    public Handler ownHandler;
    public EditText input;
    public ArrayAdapter<Place> adapter;
    public LoadingDialog loadingDialog;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searcher_city_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Created on the main thread, so handleMessage, and with it onResult, runs there and may
        // touch views and the dialog.
        ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                onResult(msg);
            }
        };
        handler = ownHandler;
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.searcher_city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(adapter.getItem(position));
            }
        });
        input = (EditText) findViewById(R.id.searcher_city_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /**
     * Looks the word up off the main thread; the list shows the answer only while the word is
     * still the one typed.
     */
    public void search(final String word) {
        // An empty or all-space word clears the list at once, with no lookup.
        if (word.length() == 0) {
            adapter.clear();
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Place> places = CitySearcher.searchCities(word, SearcherCityActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Lookups can finish out of order while the user types. For example,
                        // typing Pa then Par starts two lookups, and a late reply for Pa is
                        // ignored because the field now reads Par.
                        if (word.equals(input.getText().toString().trim())) {
                            adapter.clear();
                            adapter.addAll(places);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the weather of the picked place in the saved unit; the reply comes back as des 1.
     */
    public void pick(final Place place) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(true);
        // The unit falls back to c when currentnumbercityunit has never been saved.
        final String unit = prefs.getString("currentnumbercityunit", "c");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CitySearcher.loadWeather(place, unit, SearcherCityActivity.this, 1);
            }
        });
    }

    public void onResult(Message msg) {
        // The check runs before the switch, so a showing dialog is dismissed for any message,
        // whatever its what value.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                Bundle bundle = (Bundle) msg.obj;
                // msg.obj must be a Bundle that holds the place and the weather under these two
                // keys; the place is saved directly, and the weather goes through
                // saveWeatherIfValid.
                WeatherUtils.savePlace(prefs, (Place) bundle.getSerializable("serializablecityresult"));
                WeatherUtils.saveWeatherIfValid(this, prefs, (Weather) bundle.getSerializable("serializableweather"));
                startActivity(new Intent(this, WeatherCurveActivity.class));
                // The search screen is finished, so going back from the forecast does not return
                // here.
                finish();
                break;
            case 2:
            case 3:
                Toast.makeText(this, R.string.weather_search_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Replies that arrive after this screen is gone are dropped.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }
}
