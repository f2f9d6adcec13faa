/*
 * Gson request body giving group_by, order and type keys, each defaulting to an empty string.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class GFSGroupedContentParams (
    @SerializedName("group_by")
    var groupBy: String? = "",
    @SerializedName("order")
    var order: String? = "",
    @SerializedName("type")
    var type: String? = ""
)
