/*
 * Groups app-wide enums for list filters, content types, social login providers and download
 * progress, and loads the stored user profile. loadUser parses JSON kept under "user" in the
 * preferences file from TutorialPrefs into a UserProfile with Gson.
 */
package app.user;

import android.content.Context;

import com.google.gson.Gson;

import app.model.UserProfile;
import app.prefs.TutorialPrefs;

public class UserHelper {
    /**
     * Public mutable static shared by any caller.
     */
    public static String lastUser;

    public enum ListFilter {
        MY_LIST,
        DOWNLOADS
    }

    public enum ContentType {
        VIDEO("VIDEO"),
        BOOK("BOOK");


        /**
         * Holds the same text as the constant's name, so VIDEO gives "VIDEO".
         */
        String value;

        ContentType(String type) {
            this.value = type;
        }

        public String getValue() {
            return value;
        }
    }

    public enum SocialProvider {
        FACEBOOK,
        GOOGLE,
        TWITTER,
        INSTAGRAM,
        GITHUB,
        NONE
    }



    public enum DownloadStatus {
        NOT_STARTED,
        DOWNLOADING,
        DOWNLOAD_FINISHED
    }

    public static UserProfile loadUser(Context context) {
        // Parses the "user" string, with an empty string as the default when the key is absent.
        UserProfile user = new Gson()
                .fromJson(TutorialPrefs.getPrefs(context).getString("user",""), UserProfile.class);

        // Guards against Gson returning no object, so null can come back to the caller.
        if (user != null) {
            user.getUserId();
            user.getCountryId();
        }
        return user;
    }
}
