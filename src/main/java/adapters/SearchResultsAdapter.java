/*
 * An ArrayAdapter over Content2 search results. Its Filter keeps items whose title starts with the
 * typed text, ignoring case. Each row shows the title with the query highlighted, the author and a
 * cover. allItems holds the full starting list, so every filter pass searches all results rather
 * than the previous match. Each row's tags carry id, title, author and type, which its click
 * handler reads to open the book or video inner page.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import app.model.Content2;
import app.util.StringUtils;

import java.util.ArrayList;

public class SearchResultsAdapter extends ArrayAdapter<Content2> {

  private Context context;
  /**
   * The highlight query is fixed at construction; later filter text does not change it.
   */
  private String query;

  /**
   * allItems is a copy of the starting results and is the source for every filter pass.
   */
  ArrayList<Content2> allItems;
  ArrayList<Content2> filteredItems;

  public SearchResultsAdapter(Context mContext, ArrayList<Content2> mResults, String q) {
    super(mContext, android.R.layout.simple_list_item_1, mResults);
    allItems = new ArrayList<>(mResults);
    filteredItems = new ArrayList<>(mResults);
    query = q;
    context = mContext;
  }

  public void refreshItems(ArrayList<Content2> mResults) {
    notifyDataSetChanged();
  }

  Filter searchFilter = new Filter() {

    // A chosen result is turned into text as its title.
    @Override
    public CharSequence convertResultToString(Object resultValue) {
      return ((Content2) resultValue).getTitle();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      // Matching is a case-insensitive prefix test on the title: with "ha", "Harry" and "hamlet"
      // match, but "The Hat" does not. A null constraint returns empty results, which
      // publishResults ignores.
      if (constraint != null) {
        // A new list each pass, so the one being published is never changed from this thread.
        ArrayList<Content2> filteredItems = new ArrayList<>();
        for (Content2 item : allItems) {
          if (item.getTitle().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
            filteredItems.add(item);
          }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredItems;
        filterResults.count = filteredItems.size();
        return filterResults;
      } else {
        return new FilterResults();
      }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      ArrayList<Content2> queryResults = (ArrayList<Content2>) results.values;
      // When nothing matches, the list shown before stays in place rather than being emptied.
      if (results != null && results.count > 0) {
        // clear and add change the ArrayAdapter's own list, not allItems, so later passes still
        // search every result.
        clear();
        for (Content2 book : queryResults) {
          add(book);
          notifyDataSetChanged();
        }
      }
    }

  };

  @Override
  public Filter getFilter() {
    return this.searchFilter;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    Content2 item = getItem(position);

    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_item, parent, false);
    }

    LinearLayout searchItemview =
        (LinearLayout) convertView.findViewById(digital.binary.gfslibrary.R.id.searchItemHolder);
    TextView title = (TextView) convertView.findViewById(R.id.title);
    TextView author = (TextView) convertView.findViewById(digital.binary.gfslibrary.R.id.author);
    ImageView cover = (ImageView) convertView.findViewById(digital.binary.gfslibrary.R.id.book);

    // The highlighted title is parsed as HTML, so markup returned by StringUtils.highlight shows
    // as styling.
    title.setText(Html.fromHtml(StringUtils.highlight(query, item.getTitle())));
    author.setText(item.getAuthor());
    searchItemview.setTag(digital.binary.gfslibrary.R.string.content_id, item.getContentId());
    searchItemview.setTag(digital.binary.gfslibrary.R.string.title, item.getTitle());
    searchItemview.setTag(digital.binary.gfslibrary.R.string.author, item.getAuthor());
    searchItemview.setTag(digital.binary.gfslibrary.R.string.type, item.getType());

    // Search rows load getCoverEllipse rather than getCoverName, with no placeholder.
    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.getCoverEllipse());
    requestBuilder.thumbnail(0.1f);
    requestBuilder.into(cover);
    // A fresh listener is attached on every getView because convertView is reused. It reads the
    // tags from the clicked view, so it always matches the row's current item.
    searchItemview.setOnClickListener(
        view -> {
          // Only an exact "BOOK" opens the book page here, with case counting; any other value
          // opens the video page.
          if (view.getTag(digital.binary.gfslibrary.R.string.type).equals("BOOK")) {
            Intent intent = new Intent(context, GFSBookInnerPageActivity.class);
            intent.putExtra("title", (String) view.getTag(digital.binary.gfslibrary.R.string.title));
            intent.putExtra("author", (String) view.getTag(digital.binary.gfslibrary.R.string.author));
            intent.putExtra("type", (String) view.getTag(digital.binary.gfslibrary.R.string.type));
            intent.putExtra("id", (String) view.getTag(digital.binary.gfslibrary.R.string.content_id));
            context.startActivity(intent);
          } else {
            Intent intent = new Intent(context, GFSVideoInnerPageActivity.class);
            intent.putExtra("title", (String) view.getTag(digital.binary.gfslibrary.R.string.title));
            intent.putExtra("author", (String) view.getTag(digital.binary.gfslibrary.R.string.author));
            intent.putExtra("type", (String) view.getTag(digital.binary.gfslibrary.R.string.type));
            intent.putExtra("id", (String) view.getTag(digital.binary.gfslibrary.R.string.content_id));
            context.startActivity(intent);
          }
          ((DrawerBaseActivity) context)
              .overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

    return convertView;
  }
}
