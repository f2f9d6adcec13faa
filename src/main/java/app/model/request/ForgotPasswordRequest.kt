/*
 * The email to reset a password for; it carries no user_id, as it does not extend BaseRequest.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @field:SerializedName("email")
    var email: String? = null
)
