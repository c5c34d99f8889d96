/*
 * Holds the current condition of a report: a numeric code, its text and the temperature.
 */
package app.weather.model;

import java.io.Serializable;

public class Condition implements Serializable {

    /**
     * These fields are boxed, but WeatherParser always sets code and temperature, using 0 when the
     * key is missing.
     */
    public Integer code;
    public String text;
    public Integer temperature;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "Condition{" +
                "text='" + text + '\'' +
                ", code=" + code +
                ", temperature=" + temperature +
                '}';
    }
}
