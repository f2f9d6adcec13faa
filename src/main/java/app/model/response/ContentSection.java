package app.model.response;

import app.model.Content2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A featured section of the home page: its name and its contents, all of one type.
 */
public class ContentSection {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("contents")
    private List<Content2> contents;

    public String getName() {
        return name;
    }

    public List<Content2> getContents() {
        return contents;
    }
}
