/*
 * Shows a grid of content items filtered by category, title or author, loaded from the API 20 at a
 * time. onCreate reads the extras that newIntent puts in, sets up the grid and starts the first
 * request. performHttpRequest sends the body built by params, appends each returned page to
 * contentList (the list the adapter reads) and to searchContent, and advances currentOffset. A
 * scroll listener asks for the next page when the grid reaches its bottom, and isLoading blocks
 * overlapping requests. Changing the sort order resets the offset and both lists, then reloads.
 */
package digital.binary.gfslibrary.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import digital.binary.gfslibrary.R
import adapters.ContentGridAdapter
import app.api.ApiCallback
import app.api.ApiClient
import app.api.RequestHelper
import digital.binary.gfslibrary.customviews.GFSGridAutoFitLayoutManager
import digital.binary.gfslibrary.customviews.GFSSwipeRefreshLayout
import digital.binary.gfslibrary.customviews.LoadingDialog
import digital.binary.gfslibrary.customviews.SpaceItemDecoration
import app.ui.extensions.ifNotNull
import app.ui.extensions.onClick
import app.ui.extensions.showSortingChooserDialog
import app.user.UserHelper
import app.model.Content2
import app.model.request.BookQueryRequest
import app.model.content.ContentSummary
import app.model.response.ApiResponse
import app.util.ProcessButtonUtils
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList

open class GFSContentGridActivity : DrawerBaseActivity() {


    //region Variables
    private var categoryId = 0
    /**
     * Sent as the request offset by params; it starts at 1 and rises by one per non-empty page,
     * not by the page size of 20.
     */
    var currentOffset = 1
    /**
     * The adapter holds this same list, so every change must be followed by a notify on the grid's
     * adapter.
     */
    val contentList = mutableListOf<Content2>()
    var type: UserHelper.ContentType = UserHelper.ContentType.BOOK
    /**
     * Compared as a plain string: any value other than "Ascending" makes params request descending
     * order.
     */
    private var currentSortMode = "Ascending"
    /**
     * Keeps every item loaded so far, in step with contentList; the search button sends it as
     * JSON.
     */
    private var searchContent = ArrayList<Content2>()
    /**
     * True while a request is in flight; both callbacks clear it, so scroll events cannot start a
     * second request meanwhile.
     */
    private var isLoading = false

    //endregion
    //region IntentFactory
    companion object {
        const val INTENTKEY_CATEGORY_ID = "digital.binary.gfslibrary.activities.INTENTCATEGORYID"
        const val INTENTKEY_TYPE = "digital.binary.gfslibrary.activities.TYPE"
        const val INTENTKEY_TITLE = "digital.binary.gfslibrary.activities.TITLE"
        const val INTENTKEY_TAB = "digital.binary.gfslibrary.activities.TAB"
        const val INTENTKEY_QUERY = "digital.binary.gfslibrary.activities.QUERY"
        /**
         * tab picks the filter used by params: "title" or "author" use query, and any other value,
         * including the default "categories", uses categoryId. type travels as a Serializable
         * extra.
         */
        fun newIntent(
            ctx: Context,
            categoryId: Int,
            type: UserHelper.ContentType,
            title: String,
            tab: String = "categories",
            query: String = ""
        ): Intent {
            val intent = Intent(ctx, GFSContentGridActivity::class.java)
            intent.putExtra(INTENTKEY_CATEGORY_ID, categoryId)
            intent.putExtra(INTENTKEY_TYPE, type)
            intent.putExtra(INTENTKEY_TITLE, title)
            intent.putExtra(INTENTKEY_TAB, tab)
            intent.putExtra(INTENTKEY_QUERY, query)
            return intent
        }
    }
    //endregion

    //region Setup
  private fun performHttpRequest() {
      // The dialog and flag are set before enqueueing, so a scroll event that arrives before the
      // response cannot trigger a duplicate load.
      LoadingDialog.showFor(this@GFSContentGridActivity)
        isLoading = true
        RequestHelper.enqueueWithFlag(this, ApiClient.newInstance(this).apiService.listContents(params()), object : ApiCallback<ApiResponse<List<Content2>>>(this) {
            @SuppressLint("WrongConstant")
            override fun onFailure(call: Call<ApiResponse<List<Content2>>>?, t: Throwable?) {
                isLoading = false
                LoadingDialog.hideAll()
            }

            @SuppressLint("WrongConstant")
            override fun onResponse(call: Call<ApiResponse<List<Content2>>>, response: Response<ApiResponse<List<Content2>>>) {
                // The dialog is hidden and the flag cleared on every response, including
                // unsuccessful ones, which leave the lists unchanged.
                super.onResponse(call, response)
                LoadingDialog.hideAll()
                isLoading = false

                if (response.isSuccessful) {
                    val body = response.body()
                    val details = body?.details
                    // A non-empty page is appended to both lists and advances the page counter; an
                    // empty or missing page with nothing loaded swaps the grid for the empty view.
                    if (details?.isNotEmpty() == true) {
                        contentList.addAll(details!!)
                        searchContent.addAll(details)
                        findViewById<RecyclerView>(R.id.content_recycler_view).adapter?.notifyDataSetChanged()
                        currentOffset = currentOffset + 1
                    } else if (contentList.isEmpty()) {
                        findViewById<RelativeLayout>(R.id.empty_view).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.content_recycler_view).visibility = View.GONE
                    }
                }
            }
        }, true)
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_contentsgrid)
        setupToolbar()
        findViewById<ImageView>(R.id.logo).ifNotNull { it.visibility = View.GONE }
        // The cast throws if the extra is missing, so the activity must be started with
        // INTENTKEY_TYPE set, as newIntent does.
        type = intent.getSerializableExtra(INTENTKEY_TYPE) as UserHelper.ContentType
        categoryId = intent.getIntExtra(INTENTKEY_CATEGORY_ID, 0)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(INTENTKEY_TITLE)
        val contentAdapter = ContentGridAdapter(this, contentList, type)
        findViewById<GFSSwipeRefreshLayout>(R.id.swipe_to_refresh).setEnabled(false)
        // Column width in dp is 120 for books and 170 for other types; the layout listener below
        // uses the same values to recompute the span count.
        val manager = GFSGridAutoFitLayoutManager(this, if (type == UserHelper.ContentType.BOOK) 120 else 170)
        findViewById<RecyclerView>(R.id.content_recycler_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.content_recycler_view).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.content_recycler_view).setHasFixedSize(false)
        findViewById<RecyclerView>(R.id.content_recycler_view).addItemDecoration(SpaceItemDecoration(this, R.dimen.item_offset))
        findViewById<RecyclerView>(R.id.content_recycler_view).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on every layout pass, so the column count follows width changes. If dpToPx
                // turns 120 dp into 360 px, a 1080 px wide grid gets floor(1080 / 360) = 3
                // columns.
                override fun onGlobalLayout() {
                    // Number of columns that fit into the current width
                    val cols: Int = Math.floor(
                        (findViewById<RecyclerView>(R.id.content_recycler_view).getWidth().toFloat() /
                                (ProcessButtonUtils.dpToPx(this@GFSContentGridActivity, if (type == UserHelper.ContentType.BOOK) 120 else 170))
                            ).toDouble()
                    ).toInt()
                    (findViewById<RecyclerView>(R.id.content_recycler_view).layoutManager as GridLayoutManager).spanCount = cols
                }
            }
        )
        findViewById<ImageView>(R.id.search_btn).onClick {
            // Serializes every item loaded so far, not only the visible ones; the search screen
            // reads it under the key "searchList".
            val json: String = Gson().toJson(searchContent)
            val intent=Intent(this@GFSContentGridActivity,GFSSearchActivity::class.java)
            intent.putExtra("searchList",json)
            startActivity(intent)
        }
        // Wraps the grid adapter in a fade-in animation; setFirstOnly(false) fades items in each
        // time they are bound, not just the first time.
        val wrapperAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(contentAdapter)
        wrapperAdapter.setFirstOnly(false)
        findViewById<RecyclerView>(R.id.content_recycler_view).setAdapter(wrapperAdapter)

        findViewById<RecyclerView>(R.id.content_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                @SuppressLint("WrongConstant")
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A false result means the list cannot scroll further down, so the next page
                    // is requested, unless a page is still loading.
                    if (!recyclerView.canScrollVertically(1) && !isLoading){
                       performHttpRequest()
                }
            }
        })
        // Loads the first page; the scroll listener requests every later page.
        performHttpRequest()
        findViewById<ImageView>(R.id.sort).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.sort).onClick {
            showSortingChooserDialog(currentSortMode) { sort ->
                if (currentSortMode != sort) {
                    currentSortMode = sort
                    currentOffset = 1
                    contentList.clear()
                    searchContent.clear()
                    findViewById<RecyclerView>(R.id.content_recycler_view).adapter?.notifyDataSetChanged()
                    performHttpRequest()
                }
            }
        }
    }
    //endregion

    //region Helpers
    fun params(): BookQueryRequest {
        // Read on each call, so every page of a session uses the same filter chosen at launch.
        val tab: String? = intent.getStringExtra(INTENTKEY_TAB)
        val query = ContentSummary()
        when(tab){
            "title" -> query.title = intent.getStringExtra(INTENTKEY_QUERY)
            "author" -> query.author = intent.getStringExtra(INTENTKEY_QUERY)
            else -> query.categoryId = categoryId.toString()
        }
        query.type = type.value
        val request = BookQueryRequest()
        // Each request asks for 20 items; after two non-empty pages, the third request sends
        // offset 3.
        request.limit = 20
        request.offset = currentOffset
        // For example, "Descending" gives "title DESC" and "Ascending" gives "title ASC".
        request.order = "title " + if (currentSortMode != "Ascending") "DESC" else "ASC"
        request.query = query
        return request
    }
}
    //endregion
