/*
 * An IOException whose message is always the fixed offline text.
 */
package app.network;

import java.io.IOException;

public class OfflineException extends IOException {
    @Override
    public String getMessage() {
        return "You are currently offline.";
    }
}
