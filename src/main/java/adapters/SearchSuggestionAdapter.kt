/*
 * Supplies the rows for a searchable list of Content items and filters them by title. Filtering
 * reads tempContent, a copy of the item list kept apart from the adapter's own rows, and builds a
 * fresh suggestions list. The adapter's rows are then replaced with those matches. Each row shows
 * a cover, an author and a title with the keyword highlighted, and a tap opens the book or the
 * video page depending on fileType. setContent swaps the list that later filtering reads.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.model.Content
import app.util.StringUtils
import digital.binary.gfslibrary.R
import digital.binary.gfslibrary.activities.DrawerBaseActivity
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity

class SearchSuggestionAdapter(mContext: Context, content: ArrayList<Content>, fileType: String, keyword:String?) :
        ArrayAdapter<Content>(mContext, android.R.layout.simple_list_item_1 , content) {

    private val mContext: Context = mContext
    private var content: ArrayList<Content> = content
    /**
     * "BOOK" opens the book page on a tap, and any other value opens the video page.
     */
    private val fileType:String = fileType
    /**
     * Passed to StringUtils.highlight for every row's title, even when null.
     */
    private var keyword:String? = keyword
    private var myFilter: Filter = object : Filter() {

        // Gives the title as the text for a chosen result; a null title becomes the string "null".
        override fun convertResultToString(resultValue: Any): CharSequence {

            return (resultValue as Content).title.toString()

        }


        // Matches titles containing the typed text, ignoring case
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // Rebound as a String so it can be lowercased; typing "AR" matches a title such as
            // "Harry".
            var sequence = sequence

            return if (sequence != null) {
                // A new suggestions list each pass, so the one being published is never changed here.
                suggestions = ArrayList()
                sequence = sequence.toString()
                for (item in tempContent) {
                    // A Content with a null title throws here and stops the pass.
                    if (item.title!!.toLowerCase().contains(sequence.toLowerCase())) {
                        suggestions.add(item)
                    }
                }
                val results = FilterResults()
                results.values = suggestions
                results.count = suggestions.size
                results
            } else {
                // Null input yields a count of 0, so publishResults leaves the shown rows
                // unchanged, as it also does when nothing matches.
                FilterResults()
            }
        }



        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            // Safe cast, so values of another type give null rather than a ClassCastException
            // here.
            val list = results?.values as? ArrayList<Content>
            if (results != null) {
                if (results.count > 0) {
                    // Replaces all shown rows with this pass's matches in their tempContent order.
                    clear()
                    for (item in list!!) {
                        add(item)
                        notifyDataSetChanged()

                    }
                }
            }
        }

    }
    /**
     * The same Filter instance is returned on every call, so its state lasts across passes.
     */
    override fun getFilter(): Filter? {
        return myFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val item = getItem(position)
        // A recycled row is reused, and every view in it is rebound below.
        if (convertView == null) convertView =
                LayoutInflater.from(context).inflate(R.layout.search_item, parent, false)
        val searchItemHolder: LinearLayout = convertView!!.findViewById<View>(R.id.searchItemHolder) as LinearLayout
        val title = convertView.findViewById<View>(R.id.title) as TextView
        val author = convertView.findViewById<View>(R.id.author) as TextView
        val book = convertView.findViewById<View>(R.id.book) as ImageView
        // Each cover URL is loaded into the same ImageView, so each later load takes that view
        // over.
        item?.covers?.forEach{
            val request = Glide.with(context)
                .load(it)
                .apply(RequestOptions().placeholder(R.color.light_grey))
            request.thumbnail(0.1f)
            request.into(book)
        }
        // The highlighted title is rendered as HTML, so markup in the result shows as styling.
        title.text = Html.fromHtml(StringUtils.highlight(keyword, item!!.title!!))
        author.text = item.author
        // These tags hold this row's values on the view, so the click listener reads the item now
        // bound rather than one from before recycling.
        searchItemHolder.setTag(R.string.content_id, item.id)
        searchItemHolder.setTag(R.string.title, item.title)
        searchItemHolder.setTag(R.string.author, item.author)
        searchItemHolder.setOnClickListener { v ->
            if (fileType == "BOOK") {
                val intent = Intent(mContext, GFSBookInnerPageActivity::class.java)
                intent.putExtra("title", v.getTag(R.string.title) as String)
                intent.putExtra("author", v.getTag(R.string.author) as String)
                intent.putExtra("type", fileType)
                intent.putExtra("id", v.getTag(R.string.content_id) as String)
                mContext.startActivity(intent)
            } else {
                val intent = Intent(mContext, GFSVideoInnerPageActivity::class.java)
                intent.putExtra("title", v.getTag(R.string.title) as String)
                intent.putExtra("author", v.getTag(R.string.author) as String)
                intent.putExtra("type", fileType)
                intent.putExtra("id", v.getTag(R.string.content_id) as String)
                mContext.startActivity(intent)
            }
            (mContext as DrawerBaseActivity).overridePendingTransition(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left
            )
        }
        return convertView
    }

    /**
     * Starts as a copy of the full list and is replaced by a new list on each non-null filtering
     * pass.
     */
    private var suggestions: ArrayList<Content> = ArrayList(content)
    /**
     * The list that filtering searches; clear and add on the adapter do not change it.
     */
    private var tempContent: ArrayList<Content> = ArrayList(content)



    /**
     * Returns the matches from the latest filtering pass, or the initial copy if no pass has run
     * yet.
     */
    fun getSuggestions(): ArrayList<Content>{
        return this.suggestions
    }

    /**
     * Filtering searches a copy of the new content from now on.
     */
    fun setContent(newContent: ArrayList<Content>) {
        this.content = newContent
        tempContent = ArrayList(newContent)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so changes made by the caller affect later filtering.
     */
    fun getTempContent(): ArrayList<Content>{
        return tempContent
    }
}
