/*
 * Holds one country parsed from JSON with its id, name and nested list of Region objects, each
 * bound to a key by @SerializedName. It is Serializable so it can be passed as one value, and the
 * accessors are plain field access.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable {
    @Expose
    @SerializedName("country_id")
    private String countryId;

    /**
     * Defaults to an empty string, so the name stays non-null when the JSON has no "name" key.
     */
    @Expose
    @SerializedName("name")
    private String name = "";

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    @Expose
    @SerializedName("regions")
    private List<Region> regions;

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

}
