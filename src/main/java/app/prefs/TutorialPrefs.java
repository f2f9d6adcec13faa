/*
 * Keeps one-time tutorial flags in a single private SharedPreferences file, each flag reading
 * false until its mark method stores true. Each check method reads a boolean with a false default,
 * and each mark method writes true through a new editor with apply(). The keys come in two styles,
 * snake_case for banners, hamburger and search and camelCase for the rest, so each is/mark pair
 * must spell its key the same way. UserHelper also reads the "user" entry from this same file
 * through getPrefs, so the file holds more than tutorial flags.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialPrefs {
    /**
     * Each call returns a new Editor, so each mark method writes only its own key.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }
    public static SharedPreferences getPrefs(Context context) {
        // The file name is fixed, and every reader of these flags, including UserHelper.loadUser,
        // reaches the same file through this method.
        return context.getSharedPreferences("f6a4994b-42b7-4bf1-b7b2-6dc548258562", Context.MODE_PRIVATE);
    }

    public static boolean isBannersTutorialShown(Context context) {
        // Reads false until markBannersTutorialShown has run, so a fresh install shows the banner
        // tutorial.
        return getPrefs(context).getBoolean("is_banners_tutorial_shown", false);
    }

    public static boolean isHamburgerTutorialShown(Context context) {
        return getPrefs(context).getBoolean("is_hamburger_tutorial_shown", false);
    }

    public static boolean isSearchTutorialShown(Context context) {
        return getPrefs(context).getBoolean("is_search_tutorial_shown", false);
    }

    public static void markBannersTutorialShown(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following is-check already sees true.
        getEditor(context).putBoolean("is_banners_tutorial_shown", true).apply();
    }

    public static void markHamburgerTutorialShown(Context context) {
        getEditor(context).putBoolean("is_hamburger_tutorial_shown", true).apply();
    }

    public static void markSearchTutorialShown(Context context) {
        getEditor(context).putBoolean("is_search_tutorial_shown", true).apply();
    }

    public static boolean isAddToMyListTutorialShown(Context context) {
        // The camelCase keys start here and must match markAddToMyListTutorialShown exactly.
        return getPrefs(context).getBoolean("isAddToMyListTutorialShown", false);
    }

    public static boolean isDownloadTutorialShown(Context context) {
        return getPrefs(context).getBoolean("isDownloadTutorialShown", false);
    }

    public static boolean isReadTutorialShown(Context context) {
        return getPrefs(context).getBoolean("isReadTutorialShown", false);
    }

    public static boolean isShareTutorialShown(Context context) {
        return getPrefs(context).getBoolean("isShareTutorialShown", false);
    }

    public static boolean isWatchTutorialShown(Context context) {
        return getPrefs(context).getBoolean("isWatchTutorialShown", false);
    }


    public static void markAddToMyListTutorialShown(Context context) {
        getEditor(context).putBoolean("isAddToMyListTutorialShown", true).apply();
    }
    public static void markDownloadTutorialShown(Context context) {
        getEditor(context).putBoolean("isDownloadTutorialShown", true).apply();
    }
    public static void markReadTutorialShown(Context context) {
        getEditor(context).putBoolean("isReadTutorialShown", true).apply();
    }
    public static void markShareTutorialShown(Context context) {
        getEditor(context).putBoolean("isShareTutorialShown", true).apply();
    }
    public static void markWatchTutorialShown(Context context) {
        getEditor(context).putBoolean("isWatchTutorialShown", true).apply();
    }
}
