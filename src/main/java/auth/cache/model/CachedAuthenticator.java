package auth.cache.model;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Route;

/**
 * Interface representation of a cached authenticator for the given
 * route and request.
 */
public interface CachedAuthenticator extends Authenticator {
    /**
     * Returns the request with auth applied, or null to send the original unchanged.
     */
    Request authenticateRequest(Route route, Request request) throws IOException;
}
