/*
 * Loads content grouped into categories for the ContentType in the fragment's "type" argument and
 * shows it in a vertical RecyclerView through a BaseContentAdapter. onViewCreated attaches the
 * adapter and pull-to-refresh. When dataLoaded is false, it also shows a shimmer placeholder and
 * calls loadContent. loadContent enqueues an API request. onResponse refills contentList and then,
 * through AdapterNotifier, ShimmerStopper and RefreshStopper, notifies the adapter, fades out the
 * shimmer and stops the refresh indicator. It then rebuilds the shared
 * NewBooksCollectionActivity.searchContent from the same response, while onFailure stops the
 * indicator and the shimmer without touching the data.
 */
package digital.binary.gfslibrary.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.activities.NewBooksCollectionActivity
import adapters.BaseContentAdapter
import digital.binary.gfslibrary.customviews.GFSSwipeRefreshLayout
import app.user.UserHelper.ContentType
import app.ui.extensions.fadeIn
import app.ui.extensions.fadeOut
import app.ui.extensions.ifNotNull
import app.model.CategorizedContent
import app.model.Content
import app.model.request.GFSCategorizedContentParams
import app.model.response.ApiResponse
import app.api.ApiCallback
import app.api.ApiClient
import io.supercharge.shimmerlayout.ShimmerLayout
import retrofit2.Call
import retrofit2.Response
import java.util.Stack

open class GFSContentByCategoryFragment : BaseContentFragment() {

    /**
     * Passed to BaseContentAdapter in onViewCreated; onResponse clears and refills it in place,
     * then calls notifyDataSetChanged on the RecyclerView's adapter.
     */
    val contentList = arrayListOf<CategorizedContent<Content>>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // dataLoaded is set only in onResponse, so a view recreated after a response skips both
        // the request and the shimmer.
        if (!dataLoaded) {
            val shimmerLayout = requireView().findViewById(R.id.shimmer_layout) as LinearLayout
            loadContent()
            shimmerLayout.visibility = View.VISIBLE
        }

        // A missing "type" argument, or one that is not a ContentType, throws
        // NullPointerException; newInstance is what stores it.
        val type = arguments?.getSerializable("type") as? ContentType?: throw NullPointerException()

        requireView().findViewById<RecyclerView>(R.id.categoriesRecyclerView).adapter= BaseContentAdapter(context!!, contentList,type)

        requireView().findViewById<RecyclerView>(R.id.categoriesRecyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.categoriesRecyclerView).fadeIn()
        //misma logica para swiperefresh
        requireView().findViewById<GFSSwipeRefreshLayout>(R.id.swipe_to_refresh).setOnRefreshListener {
            loadContent()
        }

    }


    override fun loadContent() {
        // Unlike onViewCreated, a missing type is tolerated here: the request params get a null
        // value instead of throwing.
        val type = arguments?.getSerializable("type") as? ContentType

        ApiClient.newInstance(activity).apiService.listCategorizedContents(GFSCategorizedContentParams(type?.value)).enqueue(object : ApiCallback<ApiResponse<ArrayList<CategorizedContent<Content>>>>(activity) {

            override fun onFailure(call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>?,
                                   t: Throwable?) {
                super.onFailure(call, t)
                // The request can finish after the view is destroyed, and requireView would then
                // throw IllegalStateException.
                if (view == null) return
                requireView().findViewById<GFSSwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing= false
                val shimmerLayout = requireView().findViewById(R.id.shimmer_layout) as LinearLayout
                shimmerLayout.fadeOut()
                val shimmer = requireView().findViewById<LinearLayout>(R.id.shimmer_layout)
                val stack = Stack<View>()
                // The walk starts from the layout's children and goes down through each ViewGroup
                stack.addAll((0 until shimmer.childCount).map { shimmer.getChildAt(it) })
                // The walk is depth-first: a popped ViewGroup pushes its children, so
                // ShimmerLayouts at any depth are stopped, and the loop ends once every descendant
                // has been popped.
                while (!stack.isEmpty()) {
                    stack.pop().apply {
                        if (this is ShimmerLayout) {
                            stopShimmerAnimation()
                        }

                    }.also {

                        if (it is ViewGroup) {
                            stack.addAll((0 until it.childCount).map { i -> it.getChildAt(i) })
                        }
                    }
                }
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<CategorizedContent<Content>>>>?, response: Response<ApiResponse<ArrayList<CategorizedContent<Content>>>>?) {
                super.onResponse(call, response)

                // This is set before the null check and for error statuses too, while onFailure
                // never sets it, so after a failure loadIfNeeded shows the shimmer again.
                dataLoaded = true
                // The lookups go through the nullable view because the response may arrive after
                // the view is destroyed.
                view?.findViewById<GFSSwipeRefreshLayout>(R.id.swipe_to_refresh).ifNotNull(RefreshStopper)
                if (response != null) {
                    contentList.clear()
                    // Categories with a null contentList are dropped. A null body or details (an
                    // error status) leaves contentList empty.
                    response.body()?.details?.filterTo(ArrayList()) {

                        it.contentList != null

                    }.let {

                        contentList.addAll((it ?: ArrayList()))
                    }

                    view?.findViewById<RecyclerView>(R.id.categoriesRecyclerView).ifNotNull(AdapterNotifier)
                    view?.findViewById<LinearLayout>(R.id.shimmer_layout).ifNotNull(ShimmerStopper)

                    // Refills the shared searchContent, so a refresh does not add the same items again.
                    NewBooksCollectionActivity.searchContent.clear()
                    // This reads the same details as the filter above. With categories A (2
                    // items), B (null list) and C (1 item), contentList holds A and C, and
                    // searchContent holds those 3 items.
                    response.body()?.details?.forEach {

                        it.contentList?.forEach {
                            NewBooksCollectionActivity.searchContent.add(it)
                        }
                    }
                }
            }

        })
    }

    override fun loadIfNeeded() {
        super.loadIfNeeded()
        if (!dataLoaded) {
            // The placeholder is shown again only while no response has arrived, including after a
            // failed request.
            val shimmerLayout = requireView().findViewById(R.id.shimmer_layout) as LinearLayout
            shimmerLayout.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The layout must contain shimmer_layout, categoriesRecyclerView and swipe_to_refresh, since
     * each is looked up by id in this class.
     */
    override val layoutId: Int
        get() {
            return R.layout.fragment_content_bycategories
        }

    override val title: String
        get() {
            return "By Category"
        }

    companion object {

        fun prepareActivity(activity: AppCompatActivity) {}

        fun prepare(activity: AppCompatActivity) = prepareActivity(activity)

        /**
         * Stores type under "type", the key read by onViewCreated and loadContent; prepare does
         * nothing.
         */
        fun newInstance(activity: AppCompatActivity, type: ContentType): GFSContentByCategoryFragment {
            return GFSContentByCategoryFragment().also {
                val bundle = Bundle().apply { prepare(activity); putSerializable("type", type) }
                it.arguments = bundle
            }

        }
    }



}
