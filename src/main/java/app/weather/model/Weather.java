package app.weather.model;

import app.weather.parse.WeatherParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Whole weather response: location and forecasts sit at the top level, and the rest sits under
 * "current_observation".
 */
public class Weather implements Serializable {

    public Astronomy astronomy;
    public Atmosphere atmosphere;
    public Condition condition;
    public List<Forecast> forecasts;
    public Location location;
    public String pubDate;
    public Wind wind;

    public Weather() {
    }

    /**
     * Parses in this order. The first missing key or bad value stops parsing, so later fields stay
     * null while earlier ones keep their values. No exception reaches the caller.
     */
    public Weather(String paramString) {
        try {
            JSONObject localJSONObject1 = new JSONObject(paramString);
            // Each section goes to WeatherParser as JSON text. A section it cannot parse yields
            // null here rather than an exception.
            this.location = ((Location) WeatherParser.parseModel("location", localJSONObject1.getString("location")));
            this.forecasts = WeatherParser.parseForecasts(localJSONObject1.getString("forecasts"));
            // current_observation is parsed once. Wind, atmosphere, astronomy, condition and
            // pubDate are all read from it, not from the top level.
            String str = localJSONObject1.getString("current_observation");
            JSONObject localJSONObject2 = new JSONObject(str);
            this.wind = ((Wind) WeatherParser.parseModel("wind", localJSONObject2.getString("wind")));
            this.atmosphere = ((Atmosphere) WeatherParser.parseModel("atmosphere", localJSONObject2.getString("atmosphere")));
            this.astronomy = ((Astronomy) WeatherParser.parseModel("astronomy", localJSONObject2.getString("astronomy")));
            this.condition = ((Condition) WeatherParser.parseModel("condition", localJSONObject2.getString("condition")));
            this.pubDate = localJSONObject2.getString("pubDate");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public Condition getCondition() {
        return this.condition;
    }

    public List<Forecast> getForecasts() {
        return this.forecasts;
    }

    public Location getLocation() {
        return this.location;
    }

    @Override
    public String toString() {
        return "Weather{astronomy='" + this.astronomy + '\'' + ", atmosphere='" + this.atmosphere + '\'' + ", condition='" + this.condition + '\'' + ", forecasts='" + this.forecasts + '\'' + ", location='" + this.location + '\'' + ", pubDate='" + this.pubDate + '\'' + ", wind='" + this.wind + '\'' + '}';
    }
}
