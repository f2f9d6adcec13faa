package auth.cache;

import okhttp3.Request;

/**
 * This interface is used to resolve keys for authorization caching
 */
public interface CacheKeyResolver {
    /**
     * This method is used to resolve keys for a given request
     * @param request The given request to resolve the key for
     * @return A string key for the given request
     */
    String resolveKey(Request request);
}
