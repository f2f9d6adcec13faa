/*
 * Envelope for every API reply: a success flag, an invalid_user flag and a details payload of type
 * T. Missing booleans stay false and missing details stay null.
 */
package app.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("success")
    @Expose
    private boolean success;

    @SerializedName("invalid_user")
    @Expose
    private boolean invalidUser;

    @SerializedName("details")
    @Expose
    private T details;

    public T getDetails() {
        return details;
    }

    /**
     * ApiCallback finishes the current activity when this is true.
     */
    public boolean getInvalidUser() {
        return invalidUser;
    }

    public boolean isSuccessful() {
        return success;
    }

    public void setInvalidUser(boolean invalidUser) {
        this.invalidUser = invalidUser;
    }

    public void setDetails(T details) {
        this.details = details;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
