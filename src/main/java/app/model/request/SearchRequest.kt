package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * contents/search: offset is the page number, starting at 1.
 */
data class SearchRequest(
    @field:SerializedName("keyword")
    var keyword: String? = null,

    @field:SerializedName("limit")
    var limit: Int? = null,

    @field:SerializedName("offset")
    var offset: Int? = null
) : BaseRequest()
