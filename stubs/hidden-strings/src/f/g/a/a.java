/*
 * Stand-in for the hidden-string reader that the shrunk app calls as f.g.a.a.a(password, cipherText).
 * It decodes nothing: it looks the cipher text up in hidden-strings.properties (NAME.cipher /
 * NAME.value) and returns that entry's value, or the system property gfs.NAME when set.
 */
package f.g.a;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.Properties;

public final class a {
    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = a.class.getResourceAsStream("/hidden-strings.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private a() {
    }

    public static String a(String password, String cipherText) throws GeneralSecurityException {
        for (String key : SETTINGS.stringPropertyNames()) {
            if (key.endsWith(".cipher") && SETTINGS.getProperty(key).equals(cipherText)) {
                String name = key.substring(0, key.length() - ".cipher".length());
                return System.getProperty("gfs." + name, SETTINGS.getProperty(name + ".value"));
            }
        }
        throw new GeneralSecurityException("No setting for this cipher text");
    }
}
