/*
 * Holds the wind chill, direction and speed of a report as unconverted strings. Each is set by
 * WeatherParser and is empty when its key is missing.
 */
package app.weather.model;

import java.io.Serializable;

public class Wind implements Serializable {

    public String chill;
    public String direction;
    public String speed;

    public void setChill(String chill) {
        this.chill = chill;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "Wind{" +
                "chill='" + chill + '\'' +
                ", direction='" + direction + '\'' +
                ", speed='" + speed + '\'' +
                '}';
    }
}
