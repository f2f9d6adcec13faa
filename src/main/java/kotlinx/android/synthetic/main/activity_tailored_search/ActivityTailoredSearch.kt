package kotlinx.android.synthetic.main.activity_tailored_search

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import digital.binary.gfslibrary.R

/**
 * The views of layout activity_tailored_search that GFSNewSearchActivity reaches by id name,
 * written by hand in place of the Kotlin Android Extensions plugin.
 */
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.search_field: AutoCompleteTextView get() = findViewById(R.id.search_field)
val Activity.loading: View get() = findViewById(R.id.loading)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.tabs_main: TabLayout get() = findViewById(R.id.tabs_main)
