package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * contents/list_related: the contents related to this one.
 */
data class ContentRequest(
    @field:SerializedName("content_id")
    var contentId: String? = null
) : BaseRequest()
