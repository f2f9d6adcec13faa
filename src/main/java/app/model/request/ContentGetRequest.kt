/*
 * Names one content by its id, sent as content_id; user_id comes from BaseRequest.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class ContentGetRequest(
    @field:SerializedName("content_id")
    var contentId: String? = null
) : BaseRequest()
