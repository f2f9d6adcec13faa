/*
 * Holds one category node parsed from JSON, where "children" nests more Category objects and so
 * forms a tree of any depth. A node also names its parent through "parent_category_id" and
 * "parent_category_name", so the tree can be walked downward through children or upward by id.
 * Alongside the JSON data the node carries a selection flag that only the app sets. Getters and
 * setters are plain field access.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @Expose
    @SerializedName("category_id")
    private String categoryId;

    /**
     * Recursive list of child categories, or null for a node whose JSON has no "children" key.
     */
    @Expose
    @SerializedName("children")
    private List<Category> children;

    @Expose
    @SerializedName("created")
    private String created;

    @Expose
    @SerializedName("deleted")
    private String deleted;

    private boolean mIsSelected;

    @Expose
    @SerializedName("modified")
    private String modified;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("parent_category_id")
    private String parentCategoryId;

    @Expose
    @SerializedName("parent_category_name")
    private String parentCategoryName;

    @Expose
    @SerializedName("type")
    private String type;


    /**
     * Sets only the name; every other reference field starts null, so callers must not expect an
     * id, children or a parent on a node built here.
     */
    public Category(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<Category> getChildren() {
        return children;
    }

    public String getCreated() {
        return created;
    }

    public String getDeleted() {
        return deleted;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setParentCategoryName(String parentCategoryName) {
      this.parentCategoryName = parentCategoryName;
    }

    public void setType(String type) {
        this.type = type;
    }

}
