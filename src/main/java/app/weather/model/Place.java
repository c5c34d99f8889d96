package app.weather.model;

import java.io.Serializable;

/**
 * A data class storing the city, region and country of a place.
 */
public class Place implements Serializable
{

    // The city of the place.
    public String city;

    // The region of the place.
    public String region;

    /**
     * The country of the place.
     */
    public String country;

    // The array is created and discarded.
    static
    {
        (new String[1])[0] = "city";
    }

    public Place()
    {

    }

    /**
     * Arguments run country, city, region, which is not the field order.
     */
    public Place(String country, String city, String region)
    {
        this.country = country;
        this.city = city;
        this.region = region;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCity()
    {
        return city;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public String getRegion()
    {
        return region;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCountry()
    {
        return country;
    }

    /**
     * Only city and region are joined and the country is left out. For example, city "Springfield"
     * with region "Ohio" gives "Springfield,Ohio", and a null city prints as "null".
     */
    @Override
    public String toString()
    {
        return city + "," + region;
    }

}
