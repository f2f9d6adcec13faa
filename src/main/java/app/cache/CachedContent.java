/*
 * Realm model for one cached content entry: its id, a timestamp, cover name, title, the full
 * Content2 and whether it has been downloaded. Every public getter and setter goes through the
 * matching realmGet$ or realmSet$ method. In this class those methods simply read or write the
 * field, and a Realm proxy subclass for a managed object can override them to use the database
 * instead. It also implements Serializable, so an unmanaged entry can be written with Java
 * serialization.
 */
package app.cache;

import app.model.Content2;

import io.realm.RealmModel;
import io.realm.app_cache_CachedContentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CachedContent implements RealmModel, Serializable, app_cache_CachedContentRealmProxyInterface {

    private String contentId;

    private long timestamp;

    private String coverName;

    private String title;

    private Content2 content;

    private boolean downloaded;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public CachedContent() {
        // Only proxy instances need this call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public void setCoverName(String coverName) {
        realmSet$coverName(coverName);
    }

    /**
     * The title is stored through realmSet$title. It has no public getter and is read only through realmGet$title.
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Content2 getContent() {
        return realmGet$content();
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public String getCoverName() {
        return realmGet$coverName();
    }

    public boolean isDownloaded() {
        return realmGet$downloaded();
    }

    public void setContent(Content2 content) {
        realmSet$content(content);
    }

    public void setDownloaded(boolean downloaded) {
        realmSet$downloaded(downloaded);
    }

    /**
     * These field-level implementations are what an unmanaged object uses. Renaming one of them
     * breaks the link to the proxy interface it implements.
     */
    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$coverName() {
        return coverName;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$coverName(String coverName) {
        this.coverName = coverName;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public boolean realmGet$downloaded() {
        return downloaded;
    }

    @Override
    public void realmSet$downloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Returns the Content2 reference as it was set. CachedContentAdapter reads it through
     * getContent and expects it to be non-null.
     */
    @Override
    public Content2 realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(Content2 content) {
        this.content = content;
    }
}
