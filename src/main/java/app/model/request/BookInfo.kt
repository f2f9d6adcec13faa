package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * contents/get by title, author and type, for callers that have no content id.
 */
data class BookInfo(
    @field:SerializedName("title")
    var title: String? = null,

    @field:SerializedName("author")
    var author: String? = null,

    @field:SerializedName("type")
    var type: String? = null
) : BaseRequest()
