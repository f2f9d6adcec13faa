package auth.cache;

import java.io.IOException;
import java.util.Map;

import auth.cache.model.CachedAuthenticator;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * An Authenticator which passes through to a backing Authenticator
 * and adds the authenticator to the given map if an Authorization header is present in the
 * authenticated request
 */
public class CachingAuthenticator implements Authenticator {
    private final Authenticator delegate;
    private final Map<String, CachedAuthenticator> authenticators;
    private final CacheKeyResolver keyProvider;

    public CachingAuthenticator(Authenticator delegate, Map<String, CachedAuthenticator> authenticators) {
        this(delegate, authenticators, new DefaultCacheKeyResolver());
    }

    public CachingAuthenticator(Authenticator delegate, Map<String, CachedAuthenticator> authenticators, CacheKeyResolver keyProvider) {
        this.delegate = delegate;
        this.authenticators = authenticators;
        this.keyProvider = keyProvider;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Request authenticatedRequest = delegate.authenticate(route, response);

        // Only worry about caching if the delegate fulfilled the request
        if(authenticatedRequest != null && authenticatedRequest.header("Authorization") != null && delegate instanceof CachedAuthenticator) {
            // The key comes from the authenticated request, while the interceptor uses the
            // original; the resolver must give both the same key.
            String cacheKey = keyProvider.resolveKey(authenticatedRequest);
            // Add the delegate to the map if the Authorization header was present
            // Note that the delegate MUST be a CachedAuthenticator for this to work
            authenticators.put(cacheKey, (CachedAuthenticator)delegate);
        }

        return authenticatedRequest;
    }
}
