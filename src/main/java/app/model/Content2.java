/*
 * Holds one content item, such as a book or video record with file, cover, category, tag and view
 * data, parsed from JSON and storable through Realm, since the class implements RealmModel and
 * Serializable. Each public getter and setter goes through a matching realmGet$ or realmSet$
 * method instead of touching the field. On a plain object those methods just read or write the
 * field, but a Realm proxy subclass can override them to read and write the database row instead.
 * The tag list is a RealmList of ContentTag, so the tags can be kept as linked Realm objects.
 * Several getters widen their return type to Object, and the user-listed flag has two getters and
 * two setters that all reach the same field.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.io.Serializable;

public class Content2 implements RealmModel, Serializable {
    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("content_file_id")
    private String contentFileId;

    @Expose
    @SerializedName("content_file_name")
    private String contentFileName;

    @Expose
    @SerializedName("content_file_orig_name")
    private String contentFileOrigName;

    @Expose
    @SerializedName("content_id")
    private String contentId;

    @Expose
    @SerializedName("content_slug")
    private String contentSlug;

    @Expose
    @SerializedName("cover_ellipse")
    private String coverEllipse;

    @Expose
    @SerializedName("cover_id")
    private String coverId;

    @Expose
    @SerializedName("cover_name")
    private String coverName;

    @Expose
    @SerializedName("cover_orig_name")
    private String coverOrigName;

    @Expose
    @SerializedName("created")
    private String created;

    /**
     * A Boolean rather than a boolean, so it stays null when the JSON has no "deleted" key, and
     * callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("downloads")
    private String downloads;

    /**
     * Nullable like deleted; null means the key was absent, not false.
     */
    @Expose
    @SerializedName("featured")
    private Boolean featured;

    /**
     * Primitive, so it is false whenever the JSON leaves out "user_listed"; an absent key cannot
     * be told apart from an explicit false.
     */
    @Expose
    @SerializedName("user_listed")
    private boolean isUserListed;

    @Expose
    @SerializedName("modified")
    private String modified;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("query_string")
    private String queryString;

    /**
     * Kept as a RealmList so Realm can store the tags as linked ContentTag objects, not only a
     * plain Java list.
     */
    @Expose
    @SerializedName("tags")
    private RealmList<ContentTag> tags;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("viewer_url")
    private String viewerUrl;

    @Expose
    @SerializedName("views")
    private String views;

    /**
     * Routes through realmGet$author so that a Realm-managed instance can serve the value from the
     * database; the remaining getters follow the same pattern.
     */
    public String getAuthor() {
        return realmGet$author();
    }

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public String getCategoryName() {
        return realmGet$categoryName();
    }

    public String getContentFileId() {
        return realmGet$contentFileId();
    }

    public String getContentFileName() {
        return realmGet$contentFileName();
    }

    public String getContentFileOrigName() {
        return realmGet$contentFileOrigName();
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public String getContentSlug() {
        return realmGet$contentSlug();
    }

    public String getCoverEllipse() {
        return realmGet$coverEllipse();
    }

    /**
     * Returns Object even though realmGet$coverId yields a String, so callers must cast or call
     * toString to use the id as text.
     */
    public Object getCoverId() {
        return realmGet$coverId();
    }

    public String getCoverName() {
        return realmGet$coverName();
    }

    public String getCoverOrigName() {
        return realmGet$coverOrigName();
    }

    public String getCreated() {
        return realmGet$created();
    }

    /**
     * Widened to Object from the Boolean field, so a null check and a cast are needed before
     * reading it as true or false.
     */
    public Object getDeleted() {
        return realmGet$deleted();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getDownloads() {
        return realmGet$downloads();
    }

    /**
     * Same widening as getDeleted: the value is a Boolean or null, but callers receive Object.
     */
    public Object getFeatured() {
        return realmGet$featured();
    }

    /**
     * Returns the same field as isUserListed below; either getter can be used.
     */
    public boolean getIsUserListed() {
        return realmGet$isUserListed();
    }

    public String getModified() {
        return realmGet$modified();
    }

    /**
     * Widened to Object although the field and realmGet$password are String.
     */
    public Object getPassword() {
        return realmGet$password();
    }

    public String getQueryString() {
        return realmGet$queryString();
    }

    /**
     * realmGet$tags returns a raw RealmList, which is converted to RealmList<ContentTag> here
     * without a runtime check on the element type.
     */
    public RealmList<ContentTag> getTags() {
        return realmGet$tags();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getViewerUrl() {
        return realmGet$viewerUrl();
    }

    public String getViews() {
        return realmGet$views();
    }

    public boolean isUserListed() {
        return realmGet$isUserListed();
    }

    public void setAuthor(String author) {
        realmSet$author(author);
    }

    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setCategoryName(String categoryName) {
        realmSet$categoryName(categoryName);
    }

    public void setContentFileId(String contentFileId) {
        realmSet$contentFileId(contentFileId);
    }

    public void setContentFileName(String contentFileName) {
        realmSet$contentFileName(contentFileName);
    }

    public void setContentFileOrigName(String contentFileOrigName) {
        realmSet$contentFileOrigName(contentFileOrigName);
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public void setContentSlug(String contentSlug) {
        realmSet$contentSlug(contentSlug);
    }

    public void setCoverEllipse(String coverEllipse) {
        realmSet$coverEllipse(coverEllipse);
    }

    public void setCoverId(String coverId) {
        realmSet$coverId(coverId);
    }

    public void setCoverName(String coverName) {
        realmSet$coverName(coverName);
    }

    public void setCoverOrigName(String coverOrigName) {
        realmSet$coverOrigName(coverOrigName);
    }

    public void setCreated(String created) {
        realmSet$created(created);
    }

    public void setDeleted(Boolean deleted) {
        realmSet$deleted(deleted);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setDownloads(String downloads) {
        realmSet$downloads(downloads);
    }

    public void setFeatured(Boolean featured) {
        realmSet$featured(featured);
    }

    /**
     * Takes a Boolean but realmSet$isUserListed wants a primitive, so Java unboxes it, and a null
     * argument throws NullPointerException.
     */
    public void setIsUserListed(Boolean isUserListed) {
        realmSet$isUserListed(isUserListed);
    }

    public void setModified(String modified) {
        realmSet$modified(modified);
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public void setQueryString(String queryString) {
        realmSet$queryString(queryString);
    }

    public void setTags(RealmList<ContentTag> tags) {
        realmSet$tags(tags);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Primitive twin of setIsUserListed that cannot receive null.
     */
    public void setUserListed(boolean isUserListed) {
        realmSet$isUserListed(isUserListed);
    }

    public void setViewerUrl(String viewerUrl) {
        realmSet$viewerUrl(viewerUrl);
    }

    public void setViews(String views) {
        realmSet$views(views);
    }


    /**
     * Plain field reads; on an unmanaged object these are what every public getter finally
     * returns.
     */
    public String realmGet$author() {
        return this.author;
    }

    public String realmGet$categoryId() {
        return this.categoryId;
    }

    public String realmGet$categoryName() {
        return this.categoryName;
    }

    public String realmGet$contentFileId() {
        return this.contentFileId;
    }

    public String realmGet$contentFileName() {
        return this.contentFileName;
    }

    public String realmGet$contentFileOrigName() {
        return this.contentFileOrigName;
    }

    public String realmGet$contentId() {
        return this.contentId;
    }

    public String realmGet$contentSlug() {
        return this.contentSlug;
    }

    public String realmGet$coverEllipse() {
        return this.coverEllipse;
    }

    public String realmGet$coverId() {
        return this.coverId;
    }

    public String realmGet$coverName() {
        return this.coverName;
    }

    public String realmGet$coverOrigName() {
        return this.coverOrigName;
    }

    public String realmGet$created() {
        return this.created;
    }

    public Boolean realmGet$deleted() {
        return this.deleted;
    }

    public String realmGet$description() {
        return this.description;
    }

    public String realmGet$downloads() {
        return this.downloads;
    }

    public Boolean realmGet$featured() {
        return this.featured;
    }

    public boolean realmGet$isUserListed() {
        return this.isUserListed;
    }

    public String realmGet$modified() {
        return this.modified;
    }

    public String realmGet$password() {
        return this.password;
    }

    public String realmGet$queryString() {
        return this.queryString;
    }

    /**
     * Raw type, so anything typed as RealmList can be stored and handed back without element
     * checks.
     */
    public RealmList realmGet$tags() {
        return this.tags;
    }

    public String realmGet$title() {
        return this.title;
    }

    public String realmGet$type() {
        return this.type;
    }

    public String realmGet$viewerUrl() {
        return this.viewerUrl;
    }

    public String realmGet$views() {
        return this.views;
    }

    /**
     * Plain field writes; each public setter ends here on an unmanaged object.
     */
    public void realmSet$author(String author) {
       this.author = author;
    }

    public void realmSet$categoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void realmSet$categoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void realmSet$contentFileId(String contentFileId) {
        this.contentFileId = contentFileId;
    }

    public void realmSet$contentFileName(String contentFileName) {
        this.contentFileName = contentFileName;
    }

    public void realmSet$contentFileOrigName(String contentFileOrigName) {
        this.contentFileOrigName = contentFileOrigName;
    }

    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    public void realmSet$contentSlug(String contentSlug) {
        this.contentSlug = contentSlug;
    }

    public void realmSet$coverEllipse(String coverEllipse) {
        this.coverEllipse = coverEllipse;
    }

    public void realmSet$coverId(String coverId) {
        this.coverId = coverId;
    }

    public void realmSet$coverName(String coverName) {
        this.coverName = coverName;
    }

    public void realmSet$coverOrigName(String coverOrigName) {
        this.coverOrigName = coverOrigName;
    }

    public void realmSet$created(String created) {
        this.created = created;
    }

    public void realmSet$deleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$downloads(String downloads) {
        this.downloads = downloads;
    }

    public void realmSet$featured(Boolean featured) {
        this.featured = featured;
    }

    public void realmSet$isUserListed(boolean isUserListed) {
        this.isUserListed = isUserListed;
    }

    public void realmSet$modified(String modified) {
        this.modified = modified;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }

    public void realmSet$queryString(String queryString) {
        this.queryString = queryString;
    }

    /**
     * Accepts a raw RealmList, so setTags is the only path here that enforces ContentTag elements
     * at compile time.
     */
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void realmSet$viewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    public void realmSet$views(String views) {
        this.views = views;
    }
}
