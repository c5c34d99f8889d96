package app.weather.search;

import android.content.Context;
import android.os.Handler;

import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;

/**
 * Tells the weather screens what happened when an update could not start.
 */
public class AppWidgetHelper {

    /**
     * No city is saved, so there is no weather to load: the forecast screen gets the "no data"
     * message 2, which ends its loading state and keeps its defaults.
     */
    public static void onCityMissing(Context context) {
        Handler handler = WeatherCurveActivity.weatherHandler;
        if (handler != null) {
            handler.obtainMessage(2).sendToTarget();
        }
    }
}
