/*
 * Shows Content2 items as cards in a RecyclerView, each with a Glide-loaded cover, a title and an
 * author. The layout is chosen once, from the content type passed to the constructor. Binding
 * copies each item's id, title, author and type into tags on the card. The click listener attached
 * at creation reads those tags back, so it stays correct as RecyclerView reuses the card for other
 * positions.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import app.model.Content2;
import app.user.UserHelper;

import java.util.List;

public class ContentGridAdapter extends RecyclerView.Adapter<ContentGridAdapter.ContentGridViewHolder> {

  private Context context;
  private List<Content2> items;
  private UserHelper.ContentType contentType;

  public ContentGridAdapter(Context context, List<Content2> items, UserHelper.ContentType contentType) {
    this.context = context;
    this.items = items;
    this.contentType = contentType;
  }

  @Override
  public void onBindViewHolder(ContentGridViewHolder holder, int position) {
    // Glide shows the gray color while the cover loads, and thumbnail(0.1f) asks for a tenth-size
    // preview of the same image.
    RequestBuilder<Drawable> requestBuilder =
        Glide.with(context)
            .load(items.get(position).getCoverName())
            .apply(new RequestOptions().placeholder(digital.binary.gfslibrary.R.color.gray));
    requestBuilder.thumbnail(0.1f);
    requestBuilder.into(holder.thumbnail);
    // setSelected(true) is what lets a TextView with marquee ellipsizing scroll text that
    // overflows.
    holder.title.setSelected(true);
    holder.author.setText(items.get(position).getAuthor());
    holder.author.setSelected(true);
    holder.title.setText(items.get(position).getTitle());
    // These four tags are the only data the click listener uses, so they must be rewritten on
    // every bind. The id, title and author tags are cast to String when the card is clicked.
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.content_id, items.get(position).getContentId());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.title, items.get(position).getTitle());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.author, items.get(position).getAuthor());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.type, items.get(position).getType());
  }

  @Override
  public ContentGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // Only BOOK and VIDEO have layouts; any other type, including null, throws here when the first
    // card is created.
    if (contentType == UserHelper.ContentType.BOOK) {
      view = LayoutInflater.from(context).inflate(R.layout.book_item, parent, false);
    } else if (contentType == UserHelper.ContentType.VIDEO) {
      view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
    } else {
      throw new RuntimeException("Content type was not initialized");
    }

    final View itemView = view;
    // The click handler casts the context to DrawerBaseActivity, so this adapter needs that kind
    // of activity as its context.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ((DrawerBaseActivity) context)
                .overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            Intent intent;
            // The type tag is compared without regard to case, so "book" or "BOOK" opens the book
            // page and any other value opens the video page. A missing tag throws on toString().
            if (itemView
                .getTag(digital.binary.gfslibrary.R.string.type)
                .toString()
                .equalsIgnoreCase("BOOK")) {
              intent = new Intent(context, GFSBookInnerPageActivity.class);
            } else {
              intent = new Intent(context, GFSVideoInnerPageActivity.class);
            }
            intent.putExtra("title", (String) itemView.getTag(digital.binary.gfslibrary.R.string.title));
            intent.putExtra("author", (String) itemView.getTag(digital.binary.gfslibrary.R.string.author));
            intent.putExtra("type", (String) itemView.getTag(digital.binary.gfslibrary.R.string.type));
            intent.putExtra("id", (String) itemView.getTag(digital.binary.gfslibrary.R.string.content_id));
            context.startActivity(intent);
          }
        });

    return new ContentGridViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Caches the three child views so each bind does not search the layout again.
   */
  public class ContentGridViewHolder extends RecyclerView.ViewHolder {

    ImageView thumbnail;
    TextView title;
    TextView author;

    public ContentGridViewHolder(View view) {
      super(view);
      thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
      title = (TextView) view.findViewById(R.id.title);
      author = (TextView) view.findViewById(R.id.author);
    }
  }
}
