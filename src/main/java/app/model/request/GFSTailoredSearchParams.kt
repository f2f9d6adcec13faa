/*
 * Gson request body for a keyword search that asks for six results starting at offset 1, ordered
 * by title ascending; count stays null unless set.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class GFSTailoredSearchParams(
    @field:SerializedName("keyword")
    var keyword: String? = "",

    @field:SerializedName("limit")
    var limit: Int? = 6,

    @field:SerializedName("offset")
    var offset : Int? = 1,

    @field:SerializedName("order")
    var order: String? = "title ASC",

    @field:SerializedName("count")
    var count: Int? = null
) : BaseRequest()
