package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a user's list (user_lists/list): the listed content.
 */
public class UserListItem {
    @Expose
    @SerializedName("content")
    private Content2 content;

    public Content2 getContent() {
        return content;
    }
}
