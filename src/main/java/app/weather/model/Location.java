package app.weather.model;

import java.io.Serializable;

/**
 * lat has no setter and the parser never fills it, so it stays null and prints as "null" in
 * toString. lon holds the "long" value and may be NaN. woeid is 0 when absent.
 */
public class Location implements Serializable {
    public Integer woeid;
    public String city;
    public String region;
    public String country;
    public Double lat;
    public Double lon;
    public String timezoneId;

    public String getCity(){
        return this.city;
    }

    public void setLon(Double paramDouble) {
        this.lon = paramDouble;
    }

    public void setWoeid(Integer paramInteger) {
        this.woeid = paramInteger;
    }

    public void setCity(String paramString) {
        this.city = paramString;
    }

    public void setCountry(String paramString) {
        this.country = paramString;
    }

    public void setRegion(String paramString) {
        this.region = paramString;
    }

    public void setTimezoneId(String paramString) {
        this.timezoneId = paramString;
    }

    @Override
    public String toString() {
        return "Location{woeid=" + this.woeid + ", city='" + this.city + '\'' + ", region='" + this.region + '\'' + ", country='" + this.country + '\'' + ", lat=" + this.lat + ", lon=" + this.lon + ", timezoneId='" + this.timezoneId + '\'' + '}';
    }
}
