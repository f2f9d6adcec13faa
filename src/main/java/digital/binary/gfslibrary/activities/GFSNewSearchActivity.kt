/*
 * Searches library content by keyword and shows the matches in a books tab and a videos tab.
 * Typing in the autocomplete field restarts a debounce timer, and when it fires, performSearch
 * sends the keyword to the API and SearchResponseCallback receives the grouped reply. The callback
 * picks groups by type code, turns each tab's groups into JSON and passes them, with the keyword,
 * to the matching PageFragment. The timer and the single apiCall field are shared state, and each
 * new keystroke or search replaces the one before it.
 */
package digital.binary.gfslibrary.activities

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import com.google.gson.Gson
import digital.binary.gfslibrary.R
import adapters.FragmentListPagerAdapter
import app.ui.extensions.fadeIn
import app.ui.extensions.fadeOut
import app.ui.extensions.ifNotNull
import app.ui.extensions.onClick
import app.ui.extensions.onTextChanged
import digital.binary.gfslibrary.fragments.PageFragment
import app.model.CategorizedContent
import app.model.Content2
import app.model.request.GFSTailoredSearchParams
import app.model.response.ApiResponse
import app.api.ApiClient
import app.api.ApiCallback
import kotlinx.android.synthetic.main.activity_tailored_search.*
import retrofit2.Call
import retrofit2.Response
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class GFSNewSearchActivity : DrawerBaseActivity() {
    /**
     * Type codes matched against CategorizedContent.type to sort the response groups into title
     * and author matches per tab.
     */
    private val BOOKS_TITLE = 1
    private val VIDEOS_TITLE = 2
    private val BOOKS_AUTHOR = 3
    private val VIDEOS_AUTHOR = 4

    private var apiCall: Call<ApiResponse<ArrayList<CategorizedContent<Content2>>>>? = null
    private var currentOffset = 1
    private var timer = Timer()
    /**
     * Suggestion list for the search field, seeded from the intent and later extended with titles
     * from search results.
     */
    private var contentList: ArrayList<String> = ArrayList()

    /**
     * Both fragments are created once with the activity, and the same instances are used by the
     * pager and by the response callback.
     */
    private val booksFragment: PageFragment = PageFragment.newInstance().apply {
        setTitle("BOOKS")
    }

    private val videosFragment: PageFragment = PageFragment.newInstance().apply {
        setTitle("VIDEOS")
    }

    fun getBooksFragment(): PageFragment {
        return this.booksFragment
    }

    fun getVideosFragment(): PageFragment {
        return this.videosFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tailored_search)
        back.onClick { finish() }
        // The "searchList" extra must be present, because the !! throws if it is missing.
        contentList = intent.getStringArrayListExtra("searchList")!!

        // Suggestions start appearing after a single typed character.
        search_field.threshold = 1

        //Create a new ArrayAdapter and set it as the adapter for the AutoCompleteTextView
        search_field.setAdapter(ArrayAdapter<String>(this, android.R.layout.select_dialog_item, contentList))

        search_field.onTextChanged {
            // A cancelled Timer cannot schedule again, which is why a fresh Timer is built below.
            // Blank text only cancels, so clearing the field drops any pending search.
            timer.cancel()
            if (search_field.text.isNotBlank()) {
                loading.fadeIn()
                currentOffset = 1
                // Run the search 300 ms after the text changes; a newer change replaces it
                timer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            performSearch()
                        }
                    }, 300)
                }
            }
        }

        // Tab order follows insertion order: books first, then videos.
        val viewPagerAdapter = FragmentListPagerAdapter(supportFragmentManager).apply {
            fragmentList.add(booksFragment)
            fragmentList.add(videosFragment)
        }
        viewpager.adapter = viewPagerAdapter
        tabs_main.setupWithViewPager(viewpager)
    }

    override fun onDestroy() {
        // Stops a pending debounced search from firing after the screen is gone.
        timer.cancel()
        super.onDestroy()
    }

    private fun performSearch() {
        // Only one request is kept. Any earlier call still in flight is cancelled before the one
        // for the current keyword starts.
        apiCall?.cancel()

        val apiService = ApiClient.newInstance(this).apiService
        val searchParams = GFSTailoredSearchParams(
                keyword = search_field.text.toString()
        )
        apiCall = apiService.searchGroupedContents(searchParams)
        apiCall?.enqueue(SearchResponseCallback(this@GFSNewSearchActivity, this@GFSNewSearchActivity))
    }

    private inner class SearchResponseCallback(context: Context, private val activity: GFSNewSearchActivity) : ApiCallback<ApiResponse<ArrayList<CategorizedContent<Content2>>>>(context) {
        override fun onResponse(call: Call<ApiResponse<ArrayList<CategorizedContent<Content2>>>>, response: Response<ApiResponse<ArrayList<CategorizedContent<Content2>>>>) {
            super.onResponse(call, response)
            if (response.isSuccessful) {
                // Split the grouped results into the books and videos tabs
                val booksTitleContent = response.body()?.details?.find { it.type == BOOKS_TITLE }
                val videosTitleContent = response.body()?.details?.find { it.type == VIDEOS_TITLE }
                val booksAuthorContent = response.body()?.details?.find { it.type == BOOKS_AUTHOR }
                val videosAuthorContent = response.body()?.details?.find { it.type == VIDEOS_AUTHOR }
                // Serialized list holds the title group, then the author group, each only if
                // present, so with neither (or no groups at all) the fragment receives "[]".
                val booksString = Gson().toJson(mutableListOf<Any>().apply { booksTitleContent.ifNotNull { add(it) }; booksAuthorContent.ifNotNull { add(it) } })
                val videosString = Gson().toJson(mutableListOf<Any>().apply { videosTitleContent.ifNotNull { add(it) }; videosAuthorContent.ifNotNull { add(it) } })
                booksFragment.updateList(search_field.text.toString(), booksString)
                videosFragment.updateList(search_field.text.toString(), videosString)
                // Every returned title not already in the suggestion list is added, so repeated
                // searches never add duplicates.
                response.body()?.details?.forEach { result ->
                    result.contentList?.forEach { content ->
                        if(!contentList.contains(content.title))
                            contentList.add(content.title)
                    }
                }
            }
            // The spinner is hidden whether or not the response was successful.
            loading.fadeOut()
        }

        override fun onFailure(call: Call<ApiResponse<ArrayList<CategorizedContent<Content2>>>>?, t: Throwable?) {
            // On failure the tabs keep whatever results they showed before.
            loading.fadeOut()
        }
    }
}
