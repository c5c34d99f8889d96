/*
 * Turns the JSON text for one part of a weather report into the matching model object, and turns a
 * JSON array of daily entries into Forecast objects. Missing keys get defaults instead of errors:
 * an empty string for text and 0 for whole numbers. Parse errors are printed and swallowed, so
 * callers receive null or a partial list rather than an exception.
 */
package app.weather.parse;

import app.weather.model.Astronomy;
import app.weather.model.Atmosphere;
import app.weather.model.Condition;
import app.weather.model.Forecast;
import app.weather.model.Location;
import app.weather.model.Wind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser {

    /**
     * modelName selects the type: astronomy, atmosphere, condition, location or wind. Any other
     * name, or text that is not a JSON object, returns null, so a caller that casts the result
     * gets null.
     */
    public static Object parseModel(String modelName, String weather) {

        Object result = null;
        try {
            JSONObject object = new JSONObject(weather);

            if ("astronomy".equals(modelName)) {
                Astronomy astronomy = new Astronomy();
                astronomy.setSunset(object.optString("sunset", ""));
                astronomy.setSunrise(object.optString("sunrise", ""));
                result = astronomy;
            } else if ("atmosphere".equals(modelName)) {
                Atmosphere atmosphere = new Atmosphere();
                atmosphere.setHumidity(object.optString("humidity", ""));
                atmosphere.setPressure(object.optString("pressure", ""));
                atmosphere.setRising(object.optString("rising", ""));
                atmosphere.setVisibility(object.optString("visibility", ""));
                result = atmosphere;
            } else if ("condition".equals(modelName)) {
                Condition condition = new Condition();
                // optInt also accepts numbers sent as strings. For example, "code": "32" gives 32,
                // while a missing or non-numeric value gives 0.
                condition.setCode(object.optInt("code", 0));
                condition.setText(object.optString("text", ""));
                condition.setTemperature(object.optInt("temperature", 0));
                result = condition;
            } else if ("location".equals(modelName)) {
                Location location = new Location();
                location.setCity(object.optString("city", ""));
                location.setCountry(object.optString("country", ""));
                location.setRegion(object.optString("region", ""));
                location.setWoeid(object.optInt("woeid"));
                // The longitude comes from the key long. When that key is absent, optDouble gives
                // NaN.
                location.setLon(object.optDouble("long"));
                location.setTimezoneId(object.optString("timezone_id", ""));
                result = location;
            } else if ("wind".equals(modelName)) {
                Wind wind = new Wind();
                wind.setSpeed(object.optString("speed", ""));
                wind.setChill(object.optString("chill", ""));
                wind.setDirection(object.optString("direction", ""));
                result = wind;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns an empty list when the text is not a JSON array.
     */
    public static List<Forecast> parseForecasts(String forecast) {

        List<Forecast> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(forecast);
            int size = array.length();
            for (int i = 0 ; i < size ; ++i) {
                // getJSONObject throws on an entry that is not an object, which ends the loop. The
                // list keeps the entries parsed before it, so a bad third entry returns two
                // forecasts.
                JSONObject object = array.getJSONObject(i);
                Forecast f = new Forecast();
                f.setCode(object.optInt("code"));
                f.setDate(object.optInt("date"));
                f.setDay(object.optString("day", ""));
                f.setHigh(object.optInt("high"));
                f.setLow(object.optInt("low"));
                f.setText(object.optString("text", ""));
                result.add(f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
