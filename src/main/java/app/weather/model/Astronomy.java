/*
 * Holds the sunrise and sunset times of a weather report as unconverted strings. WeatherParser
 * sets both fields, and toString prints them.
 */
package app.weather.model;

import java.io.Serializable;

public class Astronomy implements Serializable {

    public String sunrise;
    public String sunset;

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    @Override
    public String toString() {
        return "Astronomy{" +
                "sunrise='" + sunrise + '\'' +
                ", sunset='" + sunset + '\'' +
                '}';
    }
}
