package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CategorizedContent
import app.model.Content
import app.model.Content2
import app.user.UserHelper
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.activities.GFSContentGridActivity

/**
 * One row a group: its title, its contents in a horizontal list, and See more, which opens the
 * whole group in GFSContentGridActivity. The group's type code picks the grid's filter, with the
 * codes of GroupedSearchResultsContentAdapter: 1 and 2 are title groups, 3 and 4 author groups,
 * anything else (0 for a category) filters by category id.
 */
open class BaseContentAdapter(
    open var context: Context,
    open var contentList: ArrayList<CategorizedContent<Content>>,
    open var type: UserHelper.ContentType
) : RecyclerView.Adapter<GroupedSearchResultsContentAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: GroupedSearchResultsContentAdapter.ViewHolder, position: Int) {
        val group = contentList[position]
        holder.titleView.text = group.title
        holder.seeMoreButton.setOnClickListener {
            val tab = when (group.type) { 1, 2 -> "title"; 3, 4 -> "author"; else -> "categories" }
            context.startActivity(GFSContentGridActivity.newIntent(context, group.categoryId ?: 0, type, group.title ?: "", tab, group.title ?: ""))
        }
        // ContentListAdapter shows and opens Content2 items, so each summary is copied into one.
        holder.contentRecyclerView.adapter = ContentListAdapter(context, group.contentList.orEmpty().map {
            Content2().apply { contentId = it.id; title = it.title; author = it.author; coverName = it.covers?.firstOrNull(); setType(this@BaseContentAdapter.type.value) }
        }, type)
        holder.contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupedSearchResultsContentAdapter.ViewHolder {
        return GroupedSearchResultsContentAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_browsable, parent, false))
    }
}
