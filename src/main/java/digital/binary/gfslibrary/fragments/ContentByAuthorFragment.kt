/*
 * Shows content grouped by author in a fast-scroll list with a letter index, loaded once per
 * fragment from the grouped-content API. loadIfNeeded starts the request and shows the shimmer
 * placeholder. The response callback fills contentList and sets dataLoaded. When a view exists, it
 * rebuilds the list and hides the shimmer. contentList and dataLoaded outlive the view, so
 * onViewCreated can rebuild the adapter from them whenever the view is recreated. The "type"
 * argument from newInstance picks the content type for both the request and the adapter.
 */
package digital.binary.gfslibrary.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import digital.binary.gfslibrary.R
import adapters.IndexedContentAdapter
import app.api.ApiCallback
import app.api.ApiClient
import digital.binary.gfslibrary.customviews.FastScrollRecyclerView
import digital.binary.gfslibrary.customviews.SectionIndexDecoration
import app.ui.extensions.fadeIn
import app.ui.extensions.fadeOut
import app.model.CategorizedContent
import app.model.Content
import app.model.request.GFSGroupedContentParams
import app.model.response.ApiResponse
import app.user.UserHelper
import retrofit2.Call
import retrofit2.Response

open class ContentByAuthorFragment : BaseContentFragment() {
    /**
     * Kept across view recreation and filled only by the response callback, so onViewCreated
     * builds from whatever has arrived and shows an empty list before that.
     */
    val contentList = ArrayList<CategorizedContent<Content>>()

    override val layoutId: Int
        protected get() = R.layout.fragment_content_bytitle

    override val title: String
        get() = "By Author"

    override fun loadContent() {
        val apiService = ApiClient.newInstance(activity).apiService
        // A missing or wrongly typed argument gives null here, and the request then carries no
        // type value.
        val type = arguments?.getSerializable("type") as? UserHelper.ContentType
        val params = GFSGroupedContentParams("author", type = type?.value)
        apiService.listGroupedContents(params).enqueue(object :
            ApiCallback<ApiResponse<ArrayList<CategorizedContent<Content>>>>(
                activity
            ) {
            override fun onFailure(call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>, t: Throwable) {
                super.onFailure(call, t)
                // The callback can arrive after the view is gone, and then there is no shimmer to
                // hide.
                if (view == null) return
                val shimmerLayout =
                    requireView().findViewById<LinearLayout>(R.id.shimmer_layout)
                shimmerLayout.fadeOut()
            }

            override fun onResponse(
                call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>,
                response: Response<ApiResponse<ArrayList<CategorizedContent<Content>>>>?
            ) {
                super.onResponse(call, response)
                // Set before the null check, so any response, even an error, stops later
                // loadIfNeeded calls from reloading; a failure leaves it false so the next call
                // retries.
                dataLoaded = true
                if (response == null) return
                // only categories that actually hold content are shown; an error status has no body
                // and shows none
                val content = response.body()?.details?.filter { it.contentList != null }
                        as? ArrayList<CategorizedContent<Content>> ?: ArrayList()
                contentList.clear()
                contentList.addAll(content)
                // A view destroyed meanwhile shows contentList when onViewCreated runs again.
                if (view == null) return
                val recyclerView =
                    requireView().findViewById<FastScrollRecyclerView>(R.id.fast_scroller_recycler)

                //creating the index map
                val titles = ArrayList(content.map { it.title!! })
                // For example, author titles "adams", "Baker", "bell" give {"A"=0, "B"=1}.
                val indexesMap = calculateIndexesForName(titles)
                val contentAdapter = IndexedContentAdapter(
                    this@ContentByAuthorFragment.context!!,
                    indexesMap,
                    contentList
                )
                recyclerView.setAdapter(contentAdapter)
                // This path and onViewCreated both reach the same RecyclerView, so the decoration
                // is added only once to avoid drawing the index twice.
                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(SectionIndexDecoration(this@ContentByAuthorFragment.context!!))
                val mLayoutManager =
                    LinearLayoutManager(this@ContentByAuthorFragment.activity, RecyclerView.VERTICAL, false)
                recyclerView.setLayoutManager(mLayoutManager)
                recyclerView.fadeIn()
                recyclerView.invalidate()
                // Rebuilds the list through the same path as a recreated view, which replaces the
                // adapter set above with one that also carries the content type.
                onViewCreated(this@ContentByAuthorFragment.view!!, null)
                val shimmerLayout =
                    requireView().findViewById<LinearLayout>(R.id.shimmer_layout)
                shimmerLayout.fadeOut()
            }
        })
    }

    override fun loadIfNeeded() {
        super.loadIfNeeded()
        // super has just started a request if nothing was loaded, so the shimmer covers the list
        // until the callback hides it; requireView means this must run while a view exists.
        if (!dataLoaded) {
            val shimmerLayout =
                requireView().findViewById<LinearLayout>(R.id.shimmer_layout)
            shimmerLayout.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView =
            requireView().findViewById<FastScrollRecyclerView>(R.id.fast_scroller_recycler)
        val titles = ArrayList(contentList.map { it.title!! })
        val indexesMap = calculateIndexesForName(titles)
        val contentAdapter = IndexedContentAdapter(
            context!!,
            indexesMap,
            contentList,
            (arguments?.getSerializable("type") as? UserHelper.ContentType)!!
        )
        recyclerView.setAdapter(contentAdapter)
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(SectionIndexDecoration(context!!))
        val mLayoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(mLayoutManager)
        recyclerView.fadeIn()
        val shimmerLayout =
            requireView().findViewById<LinearLayout>(R.id.shimmer_layout)
        // A view recreated after loading skips the shimmer; one created earlier keeps it until the
        // response arrives.
        shimmerLayout.visibility = if (dataLoaded) View.GONE else View.VISIBLE
    }

    // maps each upper-cased first letter to the position of its first item
    private fun calculateIndexesForName(items: ArrayList<String>): HashMap<String, Int> {
        // Insertion order keeps the letters in the order they first appear in the list, which
        // follows the server's order.
        val mapIndex = LinkedHashMap<String, Int>()
        items.forEachIndexed { index, s ->
            val key = s.substring(0, 1).toUpperCase()
            // Only the first title per letter is recorded, so each key points at the start of its
            // run; this assumes titles arrive sorted.
            if (!mapIndex.containsKey(key)) {
                mapIndex[key] = index
            }
        }
        return mapIndex
    }

    companion object {
        /**
         * Stores the type in the arguments so the fragment can rebuild it after being recreated.
         */
        fun newInstance(type: UserHelper.ContentType): ContentByAuthorFragment {
            val args = Bundle()
            args.putSerializable("type", type)
            val fragment = ContentByAuthorFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
