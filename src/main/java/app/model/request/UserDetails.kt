package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * users/insert: a new account; users/update sends the same fields (UserUpdateRequest).
 */
open class UserDetails(
    @field:SerializedName("email")
    var email: String? = null,

    @field:SerializedName("password")
    var password: String? = null,

    @field:SerializedName("firstname")
    var firstname: String? = null,

    @field:SerializedName("lastname")
    var lastname: String? = null,

    @field:SerializedName("gender")
    var gender: String? = null,

    @field:SerializedName("role")
    var role: String? = null,

    @field:SerializedName("school")
    var school: String? = null,

    @field:SerializedName("mobile_number")
    var mobileNumber: String? = null,

    @field:SerializedName("date_of_birth")
    var dateOfBirth: String? = null,

    @field:SerializedName("country_id")
    var countryId: String? = null,

    @field:SerializedName("region_id")
    var regionId: String? = null
) : BaseRequest()
