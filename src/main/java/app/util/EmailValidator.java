package app.util;

import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmailValidator {
    public static boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password needs 6 characters or more.
     */
    public static boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    /**
     * The birthday field's format, the same as the date picker writes: 5 March 2010 gives "Mar 05, 2010".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date);
    }
}
