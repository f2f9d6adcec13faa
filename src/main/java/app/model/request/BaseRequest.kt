package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * Base of the requests that may carry the signed-in user's id; Gson omits it while it is null.
 */
open class BaseRequest {
    @field:SerializedName("user_id")
    var userId: String? = null
}
