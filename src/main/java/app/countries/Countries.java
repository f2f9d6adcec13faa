package app.countries;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.model.Country;
import app.model.Region;

/**
 * The countries of countries.json, which ships beside this class in the app: ISO 3166 numeric ids
 * ("608" is the Philippines) in name order, and the Philippines' 17 regions with ids "1" to "17".
 * The file is read once, so a name always gives the same Country object. Unknown names and ids
 * give null, and their index is -1.
 */
public class Countries {
    private static List<Country> countries;

    public static List<Country> loadCountries() {
        if (countries == null) {
            countries = new Gson().fromJson(new InputStreamReader(Countries.class.getResourceAsStream("countries.json"), StandardCharsets.UTF_8),
                    new TypeToken<List<Country>>() {}.getType());
        }
        return countries;
    }

    public static List<String> getCountryNames() {
        List<String> names = new ArrayList<>();
        for (Country country : loadCountries()) {
            names.add(country.getName());
        }
        return names;
    }

    public static int indexOfCountry(String name) {
        return getCountryNames().indexOf(name);
    }

    public static Country getCountryByName(String name) {
        int index = indexOfCountry(name);
        return index < 0 ? null : loadCountries().get(index);
    }

    public static Country getCountryById(String countryId) {
        for (Country country : loadCountries()) {
            if (country.getCountryId().equals(countryId)) {
                return country;
            }
        }
        return null;
    }

    public static List<Region> getPhilippinesRegions() {
        return getCountryByName("Philippines").getRegions();
    }

    public static List<String> getPhilippinesRegionNames() {
        List<String> names = new ArrayList<>();
        for (Region region : getPhilippinesRegions()) {
            names.add(region.getName());
        }
        return names;
    }

    public static int indexOfRegion(String name) {
        return getPhilippinesRegionNames().indexOf(name);
    }

    public static Region getRegionByName(String name) {
        int index = indexOfRegion(name);
        return index < 0 ? null : getPhilippinesRegions().get(index);
    }

    public static Region getRegionById(int regionId) {
        for (Region region : getPhilippinesRegions()) {
            if (region.getRegionId().equals(String.valueOf(regionId))) {
                return region;
            }
        }
        return null;
    }
}
