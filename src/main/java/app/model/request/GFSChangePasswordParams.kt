package app.model.request

import app.ui.extensions.currentVersion
import com.google.gson.annotations.SerializedName

/**
 * operatingSystem is built per instance as "Android " plus currentVersion(); manufacturer
 * stays empty unless set.
 */
data class GFSChangePasswordParams(

    @field:SerializedName("old_password")
    var oldPassword: String? = "",

    @field:SerializedName("new_password")
    var newPassword: String? = "",

    @field:SerializedName("manufacturer")
    var manufacturer: String? = "",

    @field:SerializedName("operating_system")
    var operatingSystem: String? = "Android ".plus(currentVersion())
) : BaseRequest()
