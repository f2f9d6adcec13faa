package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * categories/list: the categories of one type, or all when type is null.
 */
data class QueryRequest(
    @field:SerializedName("type")
    var type: String? = null
)
