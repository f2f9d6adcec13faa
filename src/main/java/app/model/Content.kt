/*
 * Gson-mapped content item with id, title, author, cover strings and a count.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults give empty values, but every field stays nullable, so readers must still handle null.
 */
data class Content(
        @SerializedName("id")
        var id      : String?       = "",

        @SerializedName("title")
        var title   : String?       = "",

        @SerializedName("author")
        var author  : String?       = "",

        @SerializedName("covers")
        var covers  : List<String>? = emptyList(),

        @SerializedName("count")
        var count: Int? = 0
)
