package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * One content for user_lists/insert and user_lists/delete, and for views/insert.
 */
data class ListItemRequest(
    @field:SerializedName("content_id")
    var contentId: String? = null
) : BaseRequest()
