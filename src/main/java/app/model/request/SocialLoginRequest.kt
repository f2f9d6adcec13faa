package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * users/social_media_login: googleId or fbId names the account of the provider used.
 */
data class SocialLoginRequest(
    @field:SerializedName("email")
    var email: String? = null,

    @field:SerializedName("firstname")
    var firstname: String? = null,

    @field:SerializedName("lastname")
    var lastname: String? = null,

    @field:SerializedName("google_id")
    var googleId: String? = null,

    @field:SerializedName("fb_id")
    var fbId: String? = null
)
