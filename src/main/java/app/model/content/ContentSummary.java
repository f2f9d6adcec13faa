/*
 * Gson model of one content row. Title, category, type, author and featured come from keys
 * prefixed "b.", while content_id and user_id are unprefixed. All values are kept as strings, with
 * plain getters and setters.
 */
package app.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentSummary {

    @SerializedName("b.title")
    @Expose
    private String title;

    @SerializedName("b.category_id")
    @Expose
    private String categoryId;

    @SerializedName("b.type")
    @Expose
    private String type;

    @SerializedName("b.author")
    @Expose
    private String author;

    /**
     * Kept as the raw string; nothing here parses it as a flag.
     */
    @SerializedName("b.featured")
    @Expose
    private String featured;

    /**
     * Read from plain "content_id", unlike ContentIdRef, which reads "b.content_id".
     */
    @SerializedName("content_id")
    @Expose
    private String contentId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getAuthor() {
        return author;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getFeatured() {
        return featured;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
