package app.util;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Null, "" and text of only spaces all count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The text of the field's EditText, for example "Juan" for a first-name field.
     */
    public static String getText(TextInputLayout field) {
        return field.getEditText().getText().toString();
    }

    /**
     * Upper-cases the first letter of each word: "juan dela cruz" gives "Juan Dela Cruz".
     */
    public static String formatName(String name) {
        StringBuilder builder = new StringBuilder(name);
        for (int i = 0; i < builder.length(); i++) {
            if (i == 0 || builder.charAt(i - 1) == ' ') {
                builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
            }
        }
        return builder.toString();
    }

    /**
     * Wraps each match of the query, in any case, in bold HTML: ("ha", "Hamlet") gives "<b>Ha</b>mlet".
     */
    public static String highlight(String query, String text) {
        return text.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<b>$1</b>");
    }
}
