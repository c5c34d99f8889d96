/*
 * Answers whether a network is available by delegating to WeatherUtils.isNetworkAvailable.
 */
package app.device.common.network;

import android.content.Context;

import app.weather.search.WeatherUtils;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return WeatherUtils.isNetworkAvailable(context);
    }
}
