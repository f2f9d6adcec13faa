/*
 * Holds a named group of Content2 items tied to a tag through "tag_id", parsed from JSON with
 * @Expose and @SerializedName on every field. The contents list holds full Content2 objects, so
 * one group response carries each item's complete data. The deleted, featured and modified values
 * are typed as Object, so their shape follows whatever the JSON holds. Accessors are plain field
 * reads and writes.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentGroup {
    @Expose
    @SerializedName("contents")
    private List<Content2> contents;

    @Expose
    @SerializedName("created")
    private String created;

    /**
     * Typed Object, so Gson stores whatever JSON value it meets: a Boolean for true or false, a
     * String for text, a Double for a number or null. Callers must check the runtime type before
     * use, and the same holds for featured and modified.
     */
    @Expose
    @SerializedName("deleted")
    private Object deleted;

    @Expose
    @SerializedName("featured")
    private Object featured;

    @Expose
    @SerializedName("modified")
    private Object modified;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("tag_id")
    private String tagId;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The list Gson built, or null when the JSON omits "contents".
     */
    public List<Content2> getContents() {
        return contents;
    }

    public String getCreated() {
        return created;
    }

    public Object getDeleted() {
        return deleted;
    }

    public Object getFeatured() {
        return featured;
    }

    public Object getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public String getTagId() {
        return tagId;
    }

    public String getType() {
        return type;
    }

    public void setContents(List<Content2> contents) {
        this.contents = contents;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeleted(Object deleted) {
        this.deleted = deleted;
    }

    public void setFeatured(Object featured) {
        this.featured = featured;
    }

    public void setModified(Object modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
