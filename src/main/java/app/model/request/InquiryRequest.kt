package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * leads/insert: an inquiry left by a visitor.
 */
data class InquiryRequest(
    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("email")
    var email: String? = null,

    @field:SerializedName("message")
    var message: String? = null
)
