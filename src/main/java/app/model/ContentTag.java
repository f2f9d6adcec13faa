/*
 * Holds one link between a content item and a tag, keyed by "content_id" and "tag_id" with the
 * tag's display name and creation time. It implements RealmModel and Serializable so it can sit
 * inside the RealmList of tags on Content2. As in Content2, each public getter and setter passes
 * through a realmGet$ or realmSet$ method that a Realm proxy subclass can override to use the
 * database row, while a plain object just reads or writes its field.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;

import java.io.Serializable;

public class ContentTag implements RealmModel, Serializable {
    @Expose
    @SerializedName("content_id")
    private String contentId;

    @Expose
    @SerializedName("created")
    private String created;

    @Expose
    @SerializedName("tag_id")
    private String tagId;

    @Expose
    @SerializedName("tag_name")
    private String tagName;

    /**
     * Goes through realmGet$contentId so that a managed instance can answer from Realm.
     */
    public String getContentId() {
        return realmGet$contentId();
    }

    public String getCreated() {
        return realmGet$created();
    }

    public String getTagId() {
        return realmGet$tagId();
    }

    public String getTagName() {
        return realmGet$tagName();
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public void setCreated(String created) {
        realmSet$created(created);
    }

    public void setTagId(String tagId) {
        realmSet$tagId(tagId);
    }

    public void setTagName(String tagName) {
        realmSet$tagName(tagName);
    }



    /**
     * Direct field reads, used when the object is not managed by Realm.
     */
    public String realmGet$contentId() {
        return this.contentId;
    }

    public String realmGet$created() {
        return this.created;
    }

    public String realmGet$tagId() {
        return this.tagId;
    }

    public String realmGet$tagName() {
        return this.tagName;
    }

    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    public void realmSet$created(String created) {
        this.created = created;
    }

    public void realmSet$tagId(String tagId) {
        this.tagId = tagId;
    }

    public void realmSet$tagName(String tagName) {
        this.tagName = tagName;
    }
}
