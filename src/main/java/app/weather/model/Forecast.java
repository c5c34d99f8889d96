/*
 * Holds one day of a forecast: the condition code, its text, the day name, and the low and high
 * temperatures. WeatherParser builds one Forecast per array entry.
 */
package app.weather.model;

import java.io.Serializable;

public class Forecast implements Serializable {

    /**
     * The numbers are 0 when the parser finds their key missing, so a low of 0 reads the same as
     * an absent one.
     */
    public Integer code;
    public Integer low;
    public Integer high;
    public String day;
    public String text;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    // The date is not stored.
    public void setDate(Integer date) {
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return this.day;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getHigh() {
        return high;
    }

    public void setHigh(Integer high) {
        this.high = high;
    }

    public Integer getLow() {
        return low;
    }

    public void setLow(Integer low) {
        this.low = low;
    }

    public String getText() {
        return text;
    }
}
