/*
 * Gson-mapped home page payload: a banner list and featured content sections, both null until
 * filled.
 */
package app.model

import app.model.response.ContentSection
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomePage {

    @SerializedName("banners")
    @Expose
    var banners: List<Banner>? = null

    @SerializedName("featured")
    @Expose
    var featured: ArrayList<ContentSection>? = null
}
