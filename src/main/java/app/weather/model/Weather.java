/*
 * Holds one weather report built from a JSON document. The constructor reads location and
 * forecasts from the root object, then wind, atmosphere, astronomy, condition and the publish date
 * from its current_observation object. Each part is passed to WeatherParser as text and comes back
 * as a model object.
 */
package app.weather.model;

import app.weather.parse.WeatherParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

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
     * The steps run in order, and any exception ends the parse and is only printed. Fields after
     * the failing step stay null. For example, a missing forecasts key leaves location set and
     * every later field null.
     */
    public Weather(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // On Android, getString on a nested object returns that object as JSON text, which
            // WeatherParser then parses again.
            this.location = ((Location) WeatherParser.parseModel("location", root.getString("location")));
            this.forecasts = WeatherParser.parseForecasts(root.getString("forecasts"));
            JSONObject observation = new JSONObject(root.getString("current_observation"));
            this.wind = ((Wind) WeatherParser.parseModel("wind", observation.getString("wind")));
            this.atmosphere = ((Atmosphere) WeatherParser.parseModel("atmosphere", observation.getString("atmosphere")));
            this.astronomy = ((Astronomy) WeatherParser.parseModel("astronomy", observation.getString("astronomy")));
            // parseModel returns Object, so each result is cast to the type its model name
            // selects.
            this.condition = ((Condition) WeatherParser.parseModel("condition", observation.getString("condition")));
            this.pubDate = observation.getString("pubDate");
        } catch (Exception e) {
            e.printStackTrace();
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
