/*
 * Gson request body pairing a content type, default BOOK, with an id.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class GFSCategorizedContentParams (
    @SerializedName("type")
    var type: String? = "BOOK",
    @SerializedName("id")
    var id: String? = ""
)
