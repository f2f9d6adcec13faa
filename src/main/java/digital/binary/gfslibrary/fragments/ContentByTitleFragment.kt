/*
 * Loads content of one type, grouped for an alphabetical listing, and shows it in a fast-scroll
 * list with section headers for each letter. The type comes from the arguments that newInstance
 * writes. loadContent enqueues the request, and its callback fills contentList, builds the letter
 * index, and attaches the adapter, decoration and layout manager to the recycler. It then fades
 * out the shimmer placeholder and fades in the list. dataLoaded is set on any response and stops
 * loadIfNeeded from showing the shimmer again. Views are looked up through a cache in each
 * fragment, which onDestroyView empties.
 */
package digital.binary.gfslibrary.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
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
import app.user.UserHelper.ContentType
import retrofit2.Call
import retrofit2.Response
import java.util.Locale

open class ContentByTitleFragment : BaseContentFragment() {

    /**
     * Kept as a field so that the adapter and the letter index are built from the same groups;
     * each response refills it.
     */
    val contentList = arrayListOf<CategorizedContent<Content>>()
    /**
     * Keyed by view id. getCachedView creates it lazily and onDestroyView empties it, so views
     * from a destroyed layout are not handed out.
     */
    private var viewCache: HashMap<Int?, View?>? = null

    companion object {
        fun newInstance(type: ContentType) : ContentByTitleFragment {
            val args = Bundle()
            args.putSerializable("type", type)

            val fragment = ContentByTitleFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_content_bytitle

    override fun loadContent() {

        val apiService = ApiClient.newInstance(activity).getApiService()
        // A missing argument, or one of another type, gives null, so the request is then built
        // with a null type value.
        val type = arguments?.getSerializable("type") as? ContentType

        val params = GFSGroupedContentParams("alphabetical", type = type?.value)

        apiService.listGroupedContents(params).enqueue(object : ApiCallback<ApiResponse<ArrayList<CategorizedContent<Content>>>>(activity) {

            override fun onFailure(call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>?, t: Throwable?) {
                super.onFailure(call, t)

                // The callback can arrive after the view is destroyed. Without this check the
                // cache lookup would return null and the cast to LinearLayout would throw.
                if (view == null) return
                val shimmerLayout = getCachedView(R.id.shimmer_layout) as LinearLayout
                shimmerLayout.fadeOut()
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>?, response: Response<ApiResponse<ArrayList<CategorizedContent<Content>>>>?) {
                super.onResponse(call, response)

                // This is set before the null-response check, so any response, even an empty one,
                // counts as loaded.
                dataLoaded = true

                if (response != null) {
                    contentList.clear()
                    // Groups with a null content list are dropped, and an error status without a
                    // body adds none. Clearing first makes a repeated response replace the list
                    // instead of appending to it.
                    contentList.addAll(response.body()?.details?.filter { it.contentList != null } as? ArrayList<CategorizedContent<Content>> ?: ArrayList())
                    // The data is stored before this check, so a result that arrives while the
                    // view is gone is still kept in contentList.
                    if (view == null) return

                    val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    (getCachedView(R.id.fast_scroller_recycler) as FastScrollRecyclerView).setAdapter(
                        IndexedContentAdapter(context!!, calculateIndexesForName(contentList.map { it.title!! } as ArrayList<String>), contentList, (arguments?.getSerializable("type") as? ContentType)!!)
                    )
                    (getCachedView(R.id.fast_scroller_recycler) as FastScrollRecyclerView).addItemDecoration(SectionIndexDecoration(context!!))
                    (getCachedView(R.id.fast_scroller_recycler) as FastScrollRecyclerView).setLayoutManager(linearLayoutManager)

                    (getCachedView(R.id.fast_scroller_recycler) as FastScrollRecyclerView).fadeIn()

                    val shimmerLayoutLocal = getCachedView(R.id.shimmer_layout) as LinearLayout
                    shimmerLayoutLocal.fadeOut()
                }
            }
        })
    }

    override fun loadIfNeeded() {
        super.loadIfNeeded()

        if (!dataLoaded) {
            val shimmerLayoutLocal = getCachedView(R.id.shimmer_layout) as LinearLayout
            shimmerLayoutLocal.visibility = View.VISIBLE
        }
    }

    override val title: String
        get() = "By Title"

    // Maps each upper-cased first letter to the index of its first item
    private fun calculateIndexesForName(items: ArrayList<String>): java.util.HashMap<String, Int> {
        // Insertion order follows the items, so the letters come out in list order. For example,
        // the titles apple, Banana and avocado give A→0 and B→1, and the later avocado leaves A at
        // 0.
        val indexMap = linkedMapOf<String, Int>()
        for (i in items.indices) {
            val letter = items[i].substring(0, 1).uppercase(Locale.getDefault())
            if (!indexMap.containsKey(letter)) {
                indexMap[letter] = i
            }
        }
        return indexMap
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * On a miss it calls findViewById on the fragment's view and stores the result. With no view
     * it returns null and caches nothing. A null lookup result is stored too, but it is looked up
     * again on the next call because null counts as a miss.
     */
    fun getCachedView(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache?.get(id)

        if (view == null) {
            this.view?.let {
                view = it.findViewById(id)
                viewCache?.set(id, view)
            } ?: return null
        }

        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
