/*
 * Holds the signed-in user's account fields, which Gson fills from the server's snake_case keys
 * through @SerializedName. Values are only read through getters, because the class has no setters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server returns it; saved as JSON under "user" in TutorialPrefs.
 * password is empty, not null, for a user who has not set one (social sign-in).
 */
public class UserProfile {
    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("role")
    private String role;

    @Expose
    @SerializedName("school")
    private String school;

    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    /**
     * yyyy-MM-dd, for example "2010-03-05".
     */
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @Expose
    @SerializedName("country_id")
    private String countryId;

    /**
     * Held as a string, like countryId; Countries matches a region by comparing strings, and turns
     * an int id into one with String.valueOf first.
     */
    @Expose
    @SerializedName("region_id")
    private String regionId;

    /**
     * Each getter returns the field as Gson parsed it, which is null when the server's JSON lacked
     * that key.
     */
    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getGender() {
        return gender;
    }

    public String getRole() {
        return role;
    }

    public String getSchool() {
        return school;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getRegionId() {
        return regionId;
    }
}
