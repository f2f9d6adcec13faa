package kotlinx.android.synthetic.main.activity_contentsgrid

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.customviews.GFSSwipeRefreshLayout

/**
 * The views of layout activity_contentsgrid that GFSSearchResultsGridActivity reaches by id name,
 * written by hand in place of the Kotlin Android Extensions plugin.
 */
val Activity.content_recycler_view: RecyclerView get() = findViewById(R.id.content_recycler_view)
val Activity.empty_view: View get() = findViewById(R.id.empty_view)
val Activity.swipe_to_refresh: GFSSwipeRefreshLayout get() = findViewById(R.id.swipe_to_refresh)
val Activity.search_btn: ImageView get() = findViewById(R.id.search_btn)
val Activity.sort: ImageView get() = findViewById(R.id.sort)
