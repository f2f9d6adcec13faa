package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * tags/get: the tag with its contents.
 */
data class TagContentRequest(
    @field:SerializedName("tag_id")
    var tagId: String? = null
)
