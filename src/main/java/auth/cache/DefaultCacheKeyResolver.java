package auth.cache;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * One key a server: "http:127.0.0.1:8086", so every path of it shares one cached authenticator.
 */
public class DefaultCacheKeyResolver implements CacheKeyResolver {
    @Override
    public String resolveKey(Request request) {
        HttpUrl url = request.url();
        return url.scheme() + ":" + url.host() + ":" + url.port();
    }
}
