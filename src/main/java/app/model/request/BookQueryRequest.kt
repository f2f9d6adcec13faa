package app.model.request

import app.model.content.ContentSummary
import com.google.gson.annotations.SerializedName

/**
 * A page of contents (contents/list) or of a user's list (user_lists/list). offset is the page
 * number, starting at 1; query filters by its "b." keys.
 */
data class BookQueryRequest(
    @field:SerializedName("limit")
    var limit: Int? = null,

    @field:SerializedName("offset")
    var offset: Int? = null,

    @field:SerializedName("order")
    var order: String? = null,

    @field:SerializedName("type")
    var type: String? = null,

    @field:SerializedName("where")
    var query: ContentSummary? = null
) : BaseRequest()
