/*
 * Filter serialized under the JSON key b.type, defaulting to BOOK; GFSSearchResultsParams nests
 * it.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

data class Where(
    @field:SerializedName("b.type")
    var btype: String? = "BOOK"
)
