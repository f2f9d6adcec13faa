/*
 * Shows one page of grouped search results, parsed from JSON, in a recycler list whose adapter
 * also receives the keyword. newInstance stores the starting keyword in the arguments, onCreate
 * reads it back, and onViewCreated installs the adapter over groupedContentList. updateList later
 * refills that list from JSON and notifies the adapter, so it needs the view to exist. The title
 * is only held for callers through setTitle and getTitle.
 */
package digital.binary.gfslibrary.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import digital.binary.gfslibrary.R
import adapters.GroupedSearchResultsContentAdapter
import app.model.CategorizedContent
import app.model.Content2

class PageFragment : BaseFragment() {

    private var viewCache: HashMap<Int?, View?>? = null
    private var title = ""
    private var keyword = ""
    private val groupedContentList = arrayListOf<CategorizedContent<Content2>>()

    companion object {
        fun newInstance(keyword: String = ""): PageFragment {
            val fragment = PageFragment()

            val args = Bundle()
            args.putString("keyword", keyword)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Needs onViewCreated to have run first; otherwise getCachedView returns null and the cast
     * throws. The list is cleared and refilled in place rather than replaced, and then the adapter
     * gets the new keyword and a full refresh.
     */
    fun updateList(keyword: String, json: String) {
        groupedContentList.clear()
        // The TypeToken subclass carries the full generic list type, so Gson builds
        // CategorizedContent<Content2> elements.
        groupedContentList.addAll(com.google.gson.Gson().fromJson<ArrayList<CategorizedContent<Content2>>>(json, GroupedContentListType().type)!!)

        ((getCachedView(R.id.searchResultsRecyclerView) as RecyclerView).adapter as GroupedSearchResultsContentAdapter).keyword = keyword
        ((getCachedView(R.id.searchResultsRecyclerView) as RecyclerView).adapter as GroupedSearchResultsContentAdapter).notifyDataSetChanged()
        this.keyword = keyword
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getTitle(): String {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyword that newInstance stored; updateList replaces it later.
        keyword = arguments?.getString("keyword") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_searchresults, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getCachedView(R.id.searchResultsRecyclerView) as RecyclerView).adapter = GroupedSearchResultsContentAdapter(keyword, context!!, groupedContentList)
        (getCachedView(R.id.searchResultsRecyclerView) as RecyclerView).setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Looks up views by id through viewCache and calls findViewById only on a miss. It returns
     * null while the fragment has no view.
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
