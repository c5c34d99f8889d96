/*
 * Holds the place a report applies to: woeid, city, region, country, coordinates and time zone id,
 * filled by WeatherParser from the location object.
 */
package app.weather.model;

import java.io.Serializable;

public class Location implements Serializable {
    /**
     * Set to 0 when the woeid key is missing.
     */
    public Integer woeid;
    public String city;
    public String region;
    public String country;
    public Double lat;
    /**
     * Read from the key long. When that key is absent, optDouble stores NaN rather than null.
     */
    public Double lon;
    public String timezoneId;

    public String getCity(){
        return this.city;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setWoeid(Integer woeid) {
        this.woeid = woeid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public String toString() {
        return "Location{woeid=" + this.woeid + ", city='" + this.city + '\'' + ", region='" + this.region + '\'' + ", country='" + this.country + '\'' + ", lat=" + this.lat + ", lon=" + this.lon + ", timezoneId='" + this.timezoneId + '\'' + '}';
    }
}
