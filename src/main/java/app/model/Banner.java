/*
 * Holds one banner record that Gson fills from JSON keys such as "banner_id", "file_name" and
 * "orig_file_name", with each field bound to its key through @SerializedName. Every field carries
 * @Expose, so a Gson instance set to skip fields without that annotation still reads and writes
 * all of them. The banner's content arrives as a nested Content2 object rather than an id. Ids and
 * timestamps stay raw strings, and the getters and setters only read and write the fields, with no
 * checks or conversion.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @Expose
    @SerializedName("banner_id")
    private String bannerId;

    /**
     * Holds the whole nested "content" object parsed as a Content2, or null when the JSON has no
     * such key.
     */
    @Expose
    @SerializedName("content")
    private Content2 content;


    @Expose
    @SerializedName("created")
    private String created;

    /**
     * Kept as a String here, while Content2 types its own "deleted" key as Boolean, so the two
     * values cannot be compared directly.
     */
    @Expose
    @SerializedName("deleted")
    private String deleted;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("file_id")
    private String fileId;

    @Expose
    @SerializedName("file_name")
    private String fileName;

    @Expose
    @SerializedName("modified")
    private String modified;

    @Expose
    @SerializedName("orig_file_name")
    private String origFileName;

    @Expose
    @SerializedName("title")
    private String title;

    public String getBannerId() {
        return bannerId;
    }

    public Content2 getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDescription() {
        return description;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getModified() {
        return modified;
    }

    public String getOrigFileName() {
        return origFileName;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setContent(Content2 content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setOrigFileName(String origFileName) {
        this.origFileName = origFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
