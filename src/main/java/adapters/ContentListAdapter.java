/*
 * Shows content rows in a RecyclerView in one of two modes, chosen by the constructor used. One
 * mode takes a Content2 list and uses the book or video layout for the given type. The other takes
 * a UserListItem list and uses list_item_content rows showing each item's content. Binding,
 * creation and counting all check listItems for null to pick the mode. In both modes, binding
 * writes id, title, author and type into view tags, and the click listener made at creation reads
 * them to open the book or video inner page.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import app.model.Content2;
import app.model.UserListItem;
import app.user.UserHelper;

import java.util.List;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ContentListViewHolder> {

  private Context context;
  private List<Content2> items;
  private UserHelper.ContentType contentType;

  /**
   * Set only by the UserListItem constructor; when it is non-null, binding, view creation and
   * counting all switch to list-item mode.
   */
  private List<UserListItem> listItems;

  public ContentListAdapter(Context context, List<Content2> items, UserHelper.ContentType contentType) {
    this.context = context;
    this.items = items;
    this.contentType = contentType;
  }

    /**
     * Leaves items and contentType unset, so every path must take the listItems branch.
     */
    public ContentListAdapter(List<UserListItem> items, Context context) {
        this.listItems  = items;
        this.context = context;
    }

  @Override
  public void onBindViewHolder(ContentListViewHolder holder, int position) {
    if (listItems != null) {
      onBindListItem(holder, position);
      return;
    }
    // Unlike loadCover, this mode sets no placeholder while the cover loads.
    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(items.get(position).getCoverName());
    requestBuilder.thumbnail(0.1f);
    // Here the thumbnail view of book_item and video_item is used directly as an ImageView. In
    // list-item mode the same field is a container that loadCover searches.
    requestBuilder.into((ImageView) holder.thumbnail);
    holder.titleView.setSelected(true);
    holder.authorView.setText(items.get(position).getAuthor());
    holder.authorView.setSelected(true);
    holder.titleView.setText(items.get(position).getTitle());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.content_id, items.get(position).getContentId());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.title, items.get(position).getTitle());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.author, items.get(position).getAuthor());
    holder.itemView.setTag(digital.binary.gfslibrary.R.string.type, items.get(position).getType());
  }

  @Override
  public ContentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (listItems != null) {
      return onCreateListItemViewHolder(parent, viewType);
    }
    View view;
    // Any type other than BOOK, including null, gets the video layout rather than an error.
    if (contentType == UserHelper.ContentType.BOOK) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
    }

    final View itemView = view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent;
            // The type tag is compared without regard to case: "book" in any case opens the book
            // page, anything else opens the video page.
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
            ((DrawerBaseActivity) context)
                .overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
          }
        });

    return new ContentListViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Counts whichever list the chosen constructor set.
    return listItems != null ? listItems.size() : items.size();
  }

    /**
     * Takes the Content2 held inside each UserListItem; a null content throws in loadCover.
     */
    private void onBindListItem(@NonNull ContentListViewHolder holder, int position) {
        final Content2 content = listItems.get(position).getContent();
        loadCover(content, holder);
        holder.titleView.setText(content.getTitle());
        holder.authorView.setText(content.getAuthor());

        holder.titleView.setSelected(true);
        holder.authorView.setText(content.getAuthor());
        holder.authorView.setSelected(true);
        holder.titleView.setText(content.getTitle());
        
        // Writes the same four tags as the Content2 mode, so the click listener built in
        // onCreateListItemViewHolder can read them the same way.
        holder.itemView.setTag(R.string.content_id, content.getContentId());
        holder.itemView.setTag(R.string.title, content.getTitle());
        holder.itemView.setTag(R.string.author, content.getAuthor());
        holder.itemView.setTag(R.string.type, content.getType());
    }

    @NonNull
    private ContentListViewHolder onCreateListItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_content, parent, false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (itemView.getTag(R.string.type).toString().equalsIgnoreCase("BOOK")) {
                    intent = new Intent(context, GFSBookInnerPageActivity.class);
                } else {
                    intent = new Intent(context, GFSVideoInnerPageActivity.class);
                }
                intent.putExtra("title", (String) itemView.getTag(R.string.title));
                intent.putExtra("author", (String) itemView.getTag(R.string.author));
                intent.putExtra("type", (String) itemView.getTag(R.string.type));
                intent.putExtra("id", (String) itemView.getTag(R.string.content_id));
                context.startActivity(intent);
                ((DrawerBaseActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        return new ContentListViewHolder(itemView);
    }

    /**
     * thumbnail is typed as a plain View because in list-item mode it holds both the book and the
     * video image views.
     */
    public class ContentListViewHolder extends RecyclerView.ViewHolder {

        View thumbnail;
        TextView titleView;
        TextView authorView;

        public ContentListViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(R.id.title);
            authorView = itemView.findViewById(R.id.author);
        }
    }


    /**
     * Rows are reused, so the image that was hidden must be hidden again on every bind, or a row
     * whose content changed type could show both. The type is compared with VIDEO's value without
     * regard to case, and a null type throws.
     */
    private void loadCover(Content2 content, ContentListViewHolder holder) {
        ImageView imageView;
        Log.i("Robin", new Gson().toJson(content));
        // Show the image view matching the content type and hide the other one.
        if (content.getType().equalsIgnoreCase(UserHelper.ContentType.VIDEO.getValue())) {
            imageView = holder.thumbnail.findViewById(R.id.video);
            holder.thumbnail.findViewById(R.id.book).setVisibility(View.GONE);
        } else {
            imageView = holder.thumbnail.findViewById(R.id.book);
            holder.thumbnail.findViewById(R.id.video).setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);

        // The gray placeholder shows until the cover arrives, with a tenth-size preview requested
        // first.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(content.getCoverName());
        requestBuilder.thumbnail(0.1f);
        requestBuilder.apply(new RequestOptions().placeholder(R.color.gray)).into(imageView);
    }
}
