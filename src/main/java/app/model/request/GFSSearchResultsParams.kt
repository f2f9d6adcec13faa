/*
 * Gson request body for a keyword search, paged by limit and offset, ordered by title ascending
 * unless changed, and filtered through a nested Where that defaults to type BOOK.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class GFSSearchResultsParams(
        @SerializedName("keyword")
        var keyword: String? = "",
        @SerializedName("where")
        var where: Where? = Where(),
        @SerializedName("limit")
        var limit: Int? = 0,
        @SerializedName("offset")
        var offset : Int? = 0,
        @SerializedName("order")
        var order: String? = "title ASC",
        @SerializedName("count")
        var count: Boolean? = false
) : BaseRequest()
