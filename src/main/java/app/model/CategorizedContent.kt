/*
 * Generic Gson-mapped group that pairs a category id, title and numeric type with a list of items
 * of any type T.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CategorizedContent<T>(
		@SerializedName("category_id")
		var categoryId : Int?                          = 0,

		@SerializedName("title")
		var title      : String?                       = "",

		@SerializedName("type")
		var type       : Int?                          = 0,

		@SerializedName("content_list")
		var contentList: ArrayList<T>?                 = ArrayList()
)
