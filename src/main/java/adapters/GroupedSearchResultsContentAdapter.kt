/*
 * Binds one row per group of search results: a title, a "see more" button and a nested list.
 * CategorizedContent.type selects both the search field passed to GFSSearchResultsGridActivity
 * ("title" or "author") and the nested list's scroll direction. The nested list gets its own
 * ContentListAdapter built from the group's items, with the content type taken from the first
 * item's type string.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CategorizedContent
import app.model.Content2
import app.user.UserHelper
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.activities.GFSSearchResultsGridActivity

open class GroupedSearchResultsContentAdapter(
    open var keyword: String,
    open var context: Context,
    open var contentList: ArrayList<CategorizedContent<Content2>>

) : RecyclerView.Adapter<GroupedSearchResultsContentAdapter.ViewHolder>() {


    /**
     * Group type codes compared against CategorizedContent.type: 1 and 2 are title matches, 3 and
     * 4 author matches; other codes get no new button listener.
     */
    private val BOOKS_TITLE: Int = 1
    private val VIDEOS_TITLE: Int = 2
    private val BOOKS_AUTHOR: Int = 3
    private val VIDEOS_AUTHOR: Int = 4

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contentList[position]
        holder.titleView.text = content.title
        when (content.type) {
            BOOKS_TITLE, VIDEOS_TITLE -> {
                holder.seeMoreButton.setOnClickListener {
                    // Opens the grid screen with the group title, the field "title" and the
                    // original keyword; the 0 argument is passed through unchanged.
                    context.startActivity(
                        GFSSearchResultsGridActivity.newIntent(
                            context,
                            0,
                            UserHelper.ContentType.valueOf(content.contentList!![0].type),
                            content.title!!,
                            "title", keyword
                        )
                    )
                }
            }
            BOOKS_AUTHOR, VIDEOS_AUTHOR -> {
                holder.seeMoreButton.setOnClickListener {
                    // Same launch as for title groups, but with the field "author", so the grid
                    // searches by author for this keyword.
                    context.startActivity(
                        GFSSearchResultsGridActivity.newIntent(
                            context,
                            0,
                            UserHelper.ContentType.valueOf(content.contentList!![0].type),
                            content.title!!,
                            "author", keyword
                        )
                    )
                }
            }
        }
        // A null contentList skips the adapter and layout setup for this bind, while an empty one
        // fails at list[0].
        content.contentList?.let { list ->
            holder.contentRecyclerView.adapter =
                ContentListAdapter(
                    context,
                    list,
                    UserHelper.ContentType.valueOf(list[0].type)
                )

            // Title groups scroll horizontally, all others vertically
            holder.contentRecyclerView.layoutManager = when (content.type) {
                BOOKS_TITLE, VIDEOS_TITLE -> LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                else -> LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            }
        }

    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // parent is passed only for layout parameters.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_browsable, parent, false)
        return ViewHolder(view)
    }


    /**
     * Finds the three row views once when the row is inflated, so every later bind reuses them
     * instead of searching the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val seeMoreButton: Button = view.findViewById(R.id.see_more_btn)
        val contentRecyclerView: RecyclerView =
            view.findViewById(R.id.content_recycler_view)

    }
}
