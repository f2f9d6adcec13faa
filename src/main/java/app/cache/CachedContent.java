package app.cache;

import app.model.Content2;

import io.realm.a0;
import io.realm.internal.o;
import io.realm.m0;

import java.io.Serializable;

/**
 * A cached copy of one content item with its timestamp, cover name, title and downloaded flag.
 */
public class CachedContent implements a0, Serializable, m0 {

    private String contentId;

    private long timestamp;

    private String coverName;

    private String title;

    private Content2 content;

    private boolean downloaded;

    public CachedContent() {
        // Only proxy instances need this call.
        if (this instanceof o) {
            ((o) this).b();
        }
    }

    /**
     * Public setters and getters go through the overridable accessor methods rather than the
     * fields. A subclass that overrides those accessors therefore sees every read and write.
     */
    public void setTimestamp(long timestamp) {
        a(timestamp);
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public void setCoverName(String coverName) {
        a(coverName);
    }

    /**
     * The title is stored through b(String). It has no public getter and is read only through f().
     */
    public void setTitle(String title) {
        b(title);
    }

    public Content2 getContent() {
        return e();
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public long getTimestamp() {
        return c();
    }

    public String getCoverName() {
        return g();
    }

    public boolean isDownloaded() {
        return d();
    }

    public void setContent(Content2 content) {
        a(content);
    }

    public void setDownloaded(boolean downloaded) {
        a(downloaded);
    }

    @Override
    public long c() {
        return timestamp;
    }

    @Override
    public String g() {
        return coverName;
    }

    @Override
    public String f() {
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
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void a(String coverName) {
        this.coverName = coverName;
    }

    @Override
    public void b(String title) {
        this.title = title;
    }

    @Override
    public boolean d() {
        return downloaded;
    }

    @Override
    public void a(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public Content2 e() {
        return content;
    }

    @Override
    public void a(Content2 content) {
        this.content = content;
    }
}
