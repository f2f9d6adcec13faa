/*
 * Shows search results as a paged grid and fetches more pages from the API as the user scrolls.
 * newIntent packs the category, content type, title, tab and query into extras. onCreate reads
 * them, builds the grid and loads the first page. Each later page comes from performHttpRequest,
 * which builds its request with params(). Each non-empty response is appended to contentList,
 * which the grid adapter shares, and advances currentOffset. isLoading stops a new
 * scroll-triggered request while one is pending, and changing the sort order resets the offset and
 * list before fetching again.
 */
package digital.binary.gfslibrary.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ContentGridAdapter
import app.api.ApiCallback
import app.api.ApiClient
import app.api.RequestHelper
import app.model.Content2
import app.model.request.GFSSearchResultsParams
import app.model.response.ApiResponse
import app.ui.extensions.ifNotNull
import app.ui.extensions.onClick
import app.ui.extensions.showSortingChooserDialog
import app.user.UserHelper.ContentType
import app.util.ProcessButtonUtils
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.customviews.GFSGridAutoFitLayoutManager
import digital.binary.gfslibrary.customviews.LoadingDialog
import digital.binary.gfslibrary.customviews.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_contentsgrid.*
import retrofit2.Call
import retrofit2.Response
import kotlin.math.floor

open class GFSSearchResultsGridActivity : DrawerBaseActivity() {

    companion object {
        const val INTENTKEY_CATEGORY_ID = "digital.binary.gfslibrary.activities.INTENTCATEGORYID"
        const val INTENTKEY_TYPE = "digital.binary.gfslibrary.activities.TYPE"
        const val INTENTKEY_TITLE = "digital.binary.gfslibrary.activities.TITLE"
        const val INTENTKEY_TAB = "digital.binary.gfslibrary.activities.TAB"
        const val INTENTKEY_QUERY = "digital.binary.gfslibrary.activities.QUERY"

        /**
         * A tab of "title" makes performHttpRequest search by title, while any other value,
         * including the default "categories", searches by author. The query is later sent as the
         * request keyword.
         */
        fun newIntent(
                ctx: Context,
                categoryId: Int,
                type: ContentType,
                title: String,
                tab: String = "categories",
                query: String = ""): Intent {
            val intent = Intent(ctx, GFSSearchResultsGridActivity::class.java)
            intent.putExtra(INTENTKEY_CATEGORY_ID, categoryId)
            intent.putExtra(INTENTKEY_TYPE, type)
            intent.putExtra(INTENTKEY_TITLE, title)
            intent.putExtra(INTENTKEY_TAB, tab)
            intent.putExtra(INTENTKEY_QUERY, query)
            return intent
        }
    }

    /**
     * Only the exact value "Ascending" gives ascending order; any other string from the sort
     * dialog gives descending.
     */
    private var currentSortMode = "Ascending"

    /**
     * Counts pages, not items: it starts at 1 and goes up by one per non-empty page, so after two
     * pages of 20 results it is 3.
     */
    var currentOffset: Int = 1
    val contentList: MutableList<Content2> = ArrayList()
    var type: ContentType = ContentType.BOOK
    private var categoryId: Int = 0
    /**
     * Set before each request and cleared in both callbacks, so the scroll listener starts at most
     * one request at a time.
     */
    private var isLoading = false

    fun params(): GFSSearchResultsParams {
        val params = GFSSearchResultsParams()
        params.limit = 20
        params.offset = this.currentOffset
        // Gives "title ASC" or "title DESC".
        params.order = "title ${if (this.currentSortMode == "Ascending") "ASC" else "DESC"}"
        val where = params.where
        params.keyword = this.intent.getStringExtra(INTENTKEY_QUERY)

        where!!.btype = type.value
        return params
    }

    private fun performHttpRequest() {
        LoadingDialog.showFor(this)
        isLoading = true

        // params() is built at call time, so the request uses the current offset and sort mode.
        val searchCall = if(intent.getStringExtra(INTENTKEY_TAB) == "title") ApiClient.newInstance(this).getApiService().searchContentsByTitle(params()) else
                            ApiClient.newInstance(this).getApiService().searchContentsByAuthor(params())

        RequestHelper.enqueueWithFlag(this, searchCall, object : ApiCallback<ApiResponse<ArrayList<Content2>>>(this) {

            // The offset stays unchanged, so the next scroll to the bottom retries the same page.
            override fun onFailure(call: Call<ApiResponse<ArrayList<Content2>>>, t: Throwable) {
                isLoading = false
                LoadingDialog.hideAll()
            }

            override fun onResponse(
                call: Call<ApiResponse<ArrayList<Content2>>>,
                response: Response<ApiResponse<ArrayList<Content2>>>
            ) {
                super.onResponse(call, response)
                LoadingDialog.hideAll()
                isLoading = false
                if (response.isSuccessful) {

                    // A successful response with no details body is ignored, and the list and
                    // offset stay as they were.
                    when (val list: ArrayList<Content2>? = response.body()?.details) {
                        null -> {}
                        else -> {
                            if (list.isNotEmpty()) {

                                contentList.addAll(list)
                                content_recycler_view.adapter?.notifyDataSetChanged()
                                // Advances only after a non-empty page, so an empty page at the
                                // end leaves the offset where it was, and later scrolls ask for
                                // that page again.
                                currentOffset += 1
                            } else if (contentList.isEmpty()) {
                                empty_view.visibility = View.VISIBLE
                                content_recycler_view.visibility = View.GONE
                            }
                        }
                    }
                }

            }
        }, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contentsgrid)
        setupToolbar()

        findViewById<ImageView>(R.id.logo).ifNotNull { it.visibility = View.GONE }

        // getSerializableExtra returns null when the extra is absent, and the cast to a non-null
        // type then throws, so callers must go through newIntent.
        this.type = this.intent.getSerializableExtra(INTENTKEY_TYPE) as ContentType
        this.categoryId = this.intent.getIntExtra(INTENTKEY_CATEGORY_ID, 0)
        findViewById<TextView>(R.id.title).text = this.intent.getStringExtra(INTENTKEY_TITLE)

        val contentAdapter = ContentGridAdapter(this, this.contentList, this.type)
        swipe_to_refresh.isEnabled = false

        // Column width is 120 for books and 170 for other types, the same values the layout
        // listener uses.
        val layoutManager = GFSGridAutoFitLayoutManager(
            this,
            if (type == ContentType.BOOK) 120 else 170
        )
        content_recycler_view.layoutManager = layoutManager
        content_recycler_view.isNestedScrollingEnabled = false
        content_recycler_view.setHasFixedSize(false)
        content_recycler_view.addItemDecoration(
            SpaceItemDecoration(
                this,
                R.dimen.item_offset
            )
        )
        // Recomputes the column count on every layout pass from the list's pixel width. For
        // example, if dpToPx turns 120 into 360, a list 1080 pixels wide gets floor(1080 / 360) =
        // 3 columns.
        content_recycler_view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val width = content_recycler_view.width
                val colWidth = (if (type == ContentType.BOOK) 120 else 170)
                val spanCount = floor(width.toFloat()/ ProcessButtonUtils.dpToPx(this@GFSSearchResultsGridActivity, colWidth)).toInt()
                (content_recycler_view.layoutManager as GridLayoutManager).spanCount = spanCount
            }
        })

        search_btn.onClick {
            // Passes the titles of the loaded results to the new search screen under the
            // "searchList" key.
            startActivity(Intent(this, GFSNewSearchActivity::class.java).putStringArrayListExtra("searchList", ArrayList(contentList.map { it.title })))
        }

        val wrappedSearchContentAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(contentAdapter)
        // Plays the fade-in on every bind, not only the first time each position appears.
        wrappedSearchContentAdapter.setFirstOnly(false)

        content_recycler_view.adapter = wrappedSearchContentAdapter

        content_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list can't scroll any further down, unless a page
                // is still loading
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    performHttpRequest()
                }
            }
        })

        // Fetches the first page, with offset 1, because an unfilled list cannot be scrolled to
        // trigger the listener.
        performHttpRequest()

        sort.visibility = View.VISIBLE
        sort.onClick {
            showSortingChooserDialog(currentSortMode) {
                // Picking the current mode again does nothing. A new mode resets to page 1 and
                // clears the shown items, then fetches again in the new order.
                if(currentSortMode != it){
                    currentSortMode = it
                    this.currentOffset = 1
                    this.contentList.clear()
                    content_recycler_view.adapter?.notifyDataSetChanged()
                    performHttpRequest()
                }
            }
        }
    }
}
