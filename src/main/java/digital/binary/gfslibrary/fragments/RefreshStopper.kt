/*
 * Clears the refreshing state of a GFSSwipeRefreshLayout; the fragment passes it to ifNotNull
 * after a content response.
 */
package digital.binary.gfslibrary.fragments

import digital.binary.gfslibrary.customviews.GFSSwipeRefreshLayout

internal object RefreshStopper: (GFSSwipeRefreshLayout)->Unit  {
    override fun invoke(layout: GFSSwipeRefreshLayout) {
        layout.isRefreshing = false
    }
}
