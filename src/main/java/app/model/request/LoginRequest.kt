/*
 * Email and password sign-in body; it does not extend BaseRequest, so it has no user_id.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @field:SerializedName("email")
    var email: String? = null,

    @field:SerializedName("password")
    var password: String? = null
)
