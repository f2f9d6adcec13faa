/*
 * Gson fills contentId from the dotted key "b.content_id"; only reflection reads it.
 */
package app.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentIdRef {
    @SerializedName("b.content_id")
    @Expose
    private String contentId;
}
