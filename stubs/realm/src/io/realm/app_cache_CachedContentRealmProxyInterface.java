/*
 * Stand-in for the accessor interface that Realm's annotation processor generates for the model
 * app.cache.CachedContent: one realmGet$/realmSet$ pair per field.
 */
package io.realm;

import app.model.Content2;

public interface app_cache_CachedContentRealmProxyInterface {
    String realmGet$contentId();

    void realmSet$contentId(String value);

    long realmGet$timestamp();

    void realmSet$timestamp(long value);

    String realmGet$coverName();

    void realmSet$coverName(String value);

    String realmGet$title();

    void realmSet$title(String value);

    Content2 realmGet$content();

    void realmSet$content(Content2 value);

    boolean realmGet$downloaded();

    void realmSet$downloaded(boolean value);
}
