/*
 * Holds one region parsed from JSON, naming its own id and the id of the country it belongs to.
 * Its name defaults to an empty string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {
    @Expose
    @SerializedName("country_id")
    private String countryId;

    /**
     * Stays an empty string when the JSON omits "name", as in Country.
     */
    @Expose
    @SerializedName("name")
    private String name = "";

    public String getRegionId() {
        return regionId;
    }

    @Expose
    @SerializedName("region_id")
    private String regionId;

    public String getCountryId() {
        return this.countryId;
    }

    public String getName() {
        return this.name;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
