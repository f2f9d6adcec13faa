/*
 * Gson request body carrying a user id and password, both defaulting to empty strings.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class GFSDeactivateAccountParams (
    @SerializedName("user_id")
    var userId: String? = "",
    @SerializedName("password")
    var password: String? = ""
)
