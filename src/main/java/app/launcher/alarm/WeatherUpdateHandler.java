/*
 * Receives weather results as messages, stores them through WeatherUtils and sets when the next
 * weather job runs, through one shared instance made by the first getInstance(Context). Messages
 * 1, 4 and 6 carry a Bundle in obj with a serialized Weather under "serializableweather", and 6
 * also carries a Place. Message 1 only saves, 4 and 6 save and reschedule two hours out, 5
 * reschedules in thirty minutes and 7 in ten minutes. Scheduling uses DataService21 on Lollipop
 * and newer and DataService alarms before that.
 */
package app.launcher.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Time;

import app.weather.model.Place;
import app.weather.model.Weather;
import app.weather.search.WeatherUtils;

import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService;
import com.ellaria.brand.zenlauncher.alarmUpdate.service.DataService21;

public class WeatherUpdateHandler extends Handler {
    public static WeatherUpdateHandler instance = null;
    /**
     * These three fields hold whatever the latest message carried and are overwritten by each one.
     */
    public Weather weather;
    public Bundle bundle;
    public Place cityResult;
    public Context context;
    public SharedPreferences preferences;

    public WeatherUpdateHandler(Context context) {
        this.context = context;
        // Default shared preferences, read for the saved city and written by the WeatherUtils save
        // calls.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static WeatherUpdateHandler getInstance() {
        return instance;
    }

    public static WeatherUpdateHandler getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherUpdateHandler(context);
        }

        return instance;
    }

    public final void scheduleAlarm(long updateTime) {
        long currentTime = System.currentTimeMillis();

        Time time = new Time();
        time.set(currentTime + updateTime);

        long begin = time.toMillis(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            DataService21.schedulePeriodicJob(context, begin, DataService.weatherJob);
        else {
            DataService.scheduleAlarm(context, begin, DataService.weatherRequest, DataService.weatherJob);
        }

    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                // obj must be a Bundle for this message; any other object fails the cast.
                bundle = (Bundle) msg.obj;
                weather = (Weather) bundle.getSerializable("serializableweather");

                WeatherUtils.saveWeatherIfValid(context, preferences, weather);

                break;

            case 4:
                bundle = (Bundle) msg.obj;
                weather = (Weather) bundle.getSerializable("serializableweather");

                WeatherUtils.saveWeatherIfValid(context, preferences, weather);

                scheduleAlarm(7200000);

                break;

            case 5:
                // 1800000 ms is 30 minutes.
                scheduleAlarm(1800000);

                break;

            case 7:
                // 600000 ms is 10 minutes.
                scheduleAlarm(600000);

                break;

            case 6:
                // A city already chosen by the user is not replaced by the located one
                String savedCityName = preferences.getString("currentnumbercityname", null);
                // Returning here also skips saving the weather and scheduling the next update for
                // this message.
                if (savedCityName != null) {
                    return;
                }

                bundle = (Bundle) msg.obj;
                weather = (Weather) bundle.getSerializable("serializableweather");
                cityResult = (Place) bundle.getSerializable("serializablecityresult");

                WeatherUtils.saveWeatherIfValid(context, preferences, weather);
                // Stores the located city alongside the weather saved just above.
                WeatherUtils.savePlace(preferences, cityResult);

                scheduleAlarm(7200000);
        }
    }
}
