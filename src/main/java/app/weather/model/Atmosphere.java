/*
 * Holds the humidity, pressure, rising and visibility values of a weather report as unconverted
 * strings. WeatherParser sets each one through its setter, using an empty string when the key is
 * absent. Being Serializable lets it travel inside a serialized Weather.
 */
package app.weather.model;

import java.io.Serializable;

public class Atmosphere implements Serializable {

    public String humidity;
    public String pressure;
    public String rising;
    public String visibility;

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setRising(String rising) {
        this.rising = rising;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        return "Atmosphere{" +
                "humidity='" + humidity + '\'' +
                ", pressure='" + pressure + '\'' +
                ", rising='" + rising + '\'' +
                ", visibility='" + visibility + '\'' +
                '}';
    }
}
