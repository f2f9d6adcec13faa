package auth.cache;

import java.io.IOException;
import java.util.Map;

import auth.cache.model.CachedAuthenticator;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.platform.Platform;

public class AuthCacheInterceptor implements Interceptor {
    private final Map<String, CachedAuthenticator> authenticators;
    private final CacheKeyResolver keyProvider;

    public AuthCacheInterceptor(Map<String, CachedAuthenticator> authenticators) {
        this(authenticators, new DefaultCacheKeyResolver());
    }

    public AuthCacheInterceptor(Map<String, CachedAuthenticator> authenticators, CacheKeyResolver keyProvider) {
        this.authenticators = authenticators;
        this.keyProvider = keyProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This key must match the one CachingAuthenticator resolves, or the cache is never hit.
        String cacheKey = keyProvider.resolveKey(request);
        CachedAuthenticator cachedAuthenticator = authenticators.get(cacheKey);

        // Get the existing route from the connection, if there is one
        Connection connection = chain.connection();
        // Route is null when no connection exists yet, so authenticators must accept a null route.
        Route route = connection != null ? connection.route() : null;

        // Compute the auth header
        Request cachedAuthRequest = cachedAuthenticator != null
                ? cachedAuthenticator.authenticateRequest(route, request)
                : null;

        // Attempt the "real" request with the auth header applied
        Response response = chain.proceed(cachedAuthRequest != null ? cachedAuthRequest : request);
        // A null response maps to status 0, which never triggers the retry.
        int statusCode = response != null ? response.code() : 0;

        // If we get a 401 or 407, we know the cached authentication is stale
        // So remove it from the cache and re-proceed with a new request
        if (cachedAuthenticator != null && (statusCode == 401 || statusCode == 407)) {
            // If remove returns null, the authenticator is already gone, and the 401 or 407
            // response is returned unchanged.
            CachedAuthenticator authenticatorFromCache = authenticators.remove(cacheKey);
            if (authenticatorFromCache != null) {
                // We don't need the response from the now-stale cached authentication
                response.body().close();
                Platform.get().log(Platform.INFO, "Cached authentication expired. Sending a new request.", null);
                // The retry sends the request without cached auth, leaving the challenge to the
                // client's authenticator.
                response = chain.proceed(request);
            }
        }

        return response;
    }
}
