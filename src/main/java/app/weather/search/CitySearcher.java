/*
 * Searches for cities and loads weather for a chosen place, reporting results through Android
 * Handlers. searchCities runs a blocking HTTP GET and parses the suggestion JSON into Place
 * records. loadWeather queues a Volley request, parses the reply into a Weather and checks that it
 * has enough forecasts. The destination code des picks the target handler and message number in
 * sendWeatherResult, sendStatus or sendErrorStatus. A null handler means the message is dropped.
 */
package app.weather.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.launcher.alarm.WeatherUpdateHandler;
import app.weather.model.Place;
import app.weather.model.Weather;
import app.weather.net.WeatherRequest;
import app.weather.net.WeatherRequestManager;

import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.SearcherCityActivity;
import com.ellaria.brand.zenlauncher.widget.weatherclock.weatherdata.WeatherCurveActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitySearcher {

    public static int minForecasts = 5;

    /**
     * Returns null when the text cannot be built into a Weather.
     */
    public static Weather parseWeather(String search) {
        return createWeather(search);
    }

    public static List<Place> searchCities(String searchWord, Context context) {
        return searchCities(searchWord, context, null);
    }

    /**
     * Opens the connection on the calling thread, so it must not run on the main thread, where
     * Android throws NetworkOnMainThreadException. Returns an empty list, after posting message 3
     * to the search handler, when there is no network, the status is not 200, or any exception
     * occurs.
     */
    public static List<Place> searchCities(String searchWord, Context context, final String unit) {
        List<Place> results = new ArrayList<>();
        if (WeatherUtils.isNetworkAvailable(context)) {
            HttpURLConnection conn = null;
            try {
                // The system property weather.suggest.url replaces the service's scheme and host.
                URL url = new URL(String.format(
                        System.getProperty("weather.suggest.url", "http://sugg.us.search.yahoo.net")
                                + "/gossip-gl-location/?appid=weather&output=sd1&command=%1$s",
                        URLEncoder.encode(searchWord, "UTF-8")
                ));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Only the first line of the body is read, and that single line is parsed as
                    // the whole JSON reply.
                    String result = reader.readLine();
                    results.addAll(parseCityList(result));
                } else {
                    sendSearchError();
                }
            } catch (Exception e) {
                sendSearchError();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } else {
            sendSearchError();
        }
        return results;
    }

    /**
     * Posts message 3 to the search activity's handler, or does nothing if that handler is null.
     */
    public static void sendSearchError() {
        Handler handler = SearcherCityActivity.handler;
        if (handler != null) {
            handler.obtainMessage(3).sendToTarget();
        }
    }

    public static void notifyStatus(int des) {
        sendStatus(des);
    }

    /**
     * Does nothing without a network. Otherwise the request runs asynchronously and the listeners
     * handle the reply. The Place's country field holds the woeid that parseCityList extracted.
     */
    public static void loadWeather(final Place cr, final String unit, Context c, final int des) {
        if (WeatherUtils.isNetworkAvailable(c)) {
            // The system property weather.forecast.url replaces the service's scheme and host.
            String url = System.getProperty("weather.forecast.url", "https://weather-ydn-yql.media.yahoo.com")
                    + "/forecastrss?woeid=" + cr.getCountry() + "&u=" + unit
                    + "&format=json";

            WeatherRequestManager.getInstance(c).addRequest(new WeatherRequest(
                    Request.Method.GET,
                    url, null, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Weather w = parseWeather(response);
                    if (w == null) {
                        // A reply that cannot be parsed goes to sendStatus. A parsed reply with
                        // too few forecasts goes to sendErrorStatus through checkAndDeliver.
                        notifyStatus(des);
                    } else {
                        onWeatherLoaded(w, des, cr);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    notifyStatus(des);
                }
            }));
        }
    }

    public static void onWeatherLoaded(Weather w, int des, Place cr) {
        checkAndDeliver(w, des, cr);
    }

    /**
     * Routes the bundle as follows: des 1 sends message 1 to the search activity; 2 sends message
     * 1 and 3 sends message 4 to the curve activity; 4 sends message 1 to the curve activity and
     * message 6 to the update handler; 5 sends message 4 and 6 or any other value sends message 1
     * to the update handler.
     */
    public static void sendWeatherResult(Weather w, Place cr, int des) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializableweather", w);
        bundle.putSerializable("serializablecityresult", cr);
        Handler handler = WeatherUpdateHandler.getInstance();
        int msg = 1;
        switch (des) {
            case 1:
                handler = SearcherCityActivity.handler;
                break;
            case 2:
                handler = WeatherCurveActivity.weatherHandler;
                break;
            case 3:
                handler = WeatherCurveActivity.weatherHandler;
                msg = 4;
                break;
            case 4: {
                Handler curveHandler = WeatherCurveActivity.weatherHandler;
                if (curveHandler != null) {
                    // The same Bundle object is attached to both messages sent for des 4.
                    curveHandler.obtainMessage(1, bundle).sendToTarget();
                }
                handler = WeatherUpdateHandler.getInstance();
                msg = 6;
                break;
            }
            case 5:
                handler = WeatherUpdateHandler.getInstance();
                msg = 4;
                break;
            case 6:
                handler = WeatherUpdateHandler.getInstance();
                break;
            default:
                break;
        }
        if (handler != null) {
            handler.obtainMessage(msg, bundle).sendToTarget();
        }
    }

    public static Weather createWeather(String result) {
        Weather w;
        try {
            w = new Weather(result);
        } catch (Exception e) {
            w = null;
        }
        return w;
    }


    public static void checkAndDeliver(Weather w, int des, Place cr) {
        boolean hasData = WeatherUtils.hasEnoughForecasts(w);
        if (hasData) {
            sendWeatherResult(w, cr, des);
        } else {
            sendErrorStatus(des);
        }
    }

    public static List<Place> parseCityList(String results) {
        final List<Place> list = new ArrayList<>();
        try {
            // Each entry in array "r" has "k", used as the city, and "d". From "d", the text
            // between "woeid=" and "&lon" becomes the country, and the text after "&c=" up to the
            // next "&" becomes the region. For example, "woeid=123&lon=4&c=US&x" gives country
            // "123" and region "US".
            final JSONArray apiResult = new JSONObject(results).getJSONArray("r");
            for (int i = 0; i < apiResult.length(); i++) {
                JSONObject item = (JSONObject) apiResult.get(i);
                Place city = new Place();
                city.setCity(item.getString("k"));
                String d = item.getString("d");
                city.setCountry(d.substring(d.indexOf("woeid=") + "woeid=".length(), d.indexOf("&lon", 2)));
                String region[] = d.substring(d.indexOf("&c=") + "&c=".length()).split("&");
                city.setRegion(region[0]);
                list.add(city);
            }
        } catch (final JSONException e) {
            Handler handler = SearcherCityActivity.handler;
            if (handler != null) {
                handler.obtainMessage(3).sendToTarget();
            }
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Routes a status with no bundle: des 1 sends message 3 to the search activity; 2 or 3 sends
     * message 3 to the curve activity; 4 sends message 3 to the curve activity and message 7 to
     * the update handler; 6 sends message 3 to the update handler; case 5 falls into default, so 5
     * or any other value sends message 5 to the update handler.
     */
    public static void sendStatus(int des) {
        Handler handler = WeatherUpdateHandler.getInstance();
        int msg;
        switch (des) {
            case 1:
                handler = SearcherCityActivity.handler;
                msg = 3;
                break;
            case 2:
            case 3:
                handler = WeatherCurveActivity.weatherHandler;
                msg = 3;
                break;
            case 4: {
                Handler curveHandler = WeatherCurveActivity.weatherHandler;
                if (curveHandler != null) {
                    curveHandler.obtainMessage(3).sendToTarget();
                }
                handler = WeatherUpdateHandler.getInstance();
                msg = 7;
                break;
            }
            case 5:
                handler = WeatherUpdateHandler.getInstance();
            default:
                msg = 5;
                break;
            case 6:
                handler = WeatherUpdateHandler.getInstance();
                msg = 3;
                break;
        }
        if (handler != null) {
            handler.obtainMessage(msg).sendToTarget();
        }
    }

    /**
     * Routes an error status with no bundle: des 1 sends message 2 to the search activity; 2 or 3
     * sends message 2 to the curve activity; 4 sends message 2 to the curve activity and message 7
     * to the update handler; 5 sends message 5 to the update handler; case 6 falls into default,
     * so 6 or any other value sends message 2 to the update handler.
     */
    public static void sendErrorStatus(int des) {
        Handler handler = WeatherUpdateHandler.getInstance();
        int msg;
        switch (des) {
            case 1:
                handler = SearcherCityActivity.handler;
                msg = 2;
                break;
            case 2:
            case 3:
                handler = WeatherCurveActivity.weatherHandler;
                msg = 2;
                break;
            case 4: {
                Handler curveHandler = WeatherCurveActivity.weatherHandler;
                if (curveHandler != null) {
                    curveHandler.obtainMessage(2).sendToTarget();
                }
                msg = 7;
                handler = WeatherUpdateHandler.getInstance();
                break;
            }
            case 5:
                msg = 5;
                handler = WeatherUpdateHandler.getInstance();
                break;
            case 6:
                handler = WeatherUpdateHandler.getInstance();
            default:
                msg = 2;
                break;
        }
        if (handler != null) {
            handler.obtainMessage(msg).sendToTarget();
        }
    }
}
