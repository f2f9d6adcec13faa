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

import app.model.Content2;
import app.model.UserListItem;
import app.user.UserHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import common.json.serialization.JsonSerializer;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import java.util.List;

/**
 * Lists a user's saved items. Tapping a row opens the book or video inner page.
 */
public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ContentListViewHolder> {

    private List<UserListItem> items;

    private Context context;

    public ContentListAdapter(List<UserListItem> items, Context context) {
        this.items  = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentListViewHolder holder, int position) {
        // Each item needs non-null content and type. loadCover and the click check both call
        // methods on the type.
        final Content2 content = items.get(position).getContent();
        loadCover(content, holder);
        holder.titleView.setText(content.getTitle());
        holder.authorView.setText(content.getAuthor());

        // Selected state lets a marquee-ellipsized TextView scroll.
        holder.titleView.setSelected(true);
        holder.authorView.setText(content.getAuthor());
        holder.authorView.setSelected(true);
        holder.titleView.setText(content.getTitle());
        
        // The click listener reads these tags, so a recycled view always opens the item it
        // currently shows.
        holder.itemView.setTag(R.string.content_id, content.getContentId());
        holder.itemView.setTag(R.string.title, content.getTitle());
        holder.itemView.setTag(R.string.author, content.getAuthor());
        holder.itemView.setTag(R.string.type, content.getType());
    }

    @NonNull
    @Override
    public ContentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_content, parent, false);

        // Attached once per created view and reads the tags written at bind time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrawerBaseActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                
                Intent intent;
                // Case-insensitive. Every type other than "BOOK" opens the video page.
                if (itemView.getTag(R.string.type).toString().equalsIgnoreCase("BOOK")) {
                    intent = new Intent(context, GFSBookInnerPageActivity.class);
                } else {
                    intent = new Intent(context, GFSVideoInnerPageActivity.class);
                }
                // Unlike CachedContentAdapter, no "extra-local-object" flag is added.
                intent.putExtra("title", (String) itemView.getTag(R.string.title));
                intent.putExtra("author", (String) itemView.getTag(R.string.author));
                intent.putExtra("type", (String) itemView.getTag(R.string.type));
                intent.putExtra("id", (String) itemView.getTag(R.string.content_id));
                context.startActivity(intent);
            }
        });

        return new ContentListViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ContentListViewHolder extends RecyclerView.ViewHolder {

        View thumbnail;
        TextView titleView;
        TextView authorView;

        public ContentListViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(butterknife.R.id.title);
            authorView = itemView.findViewById(R.id.author);
        }
    }


    private void loadCover(Content2 content, ContentListViewHolder holder) {
        ImageView imageView;
        Log.i("Robin", new JsonSerializer().toJson(content));
        // Show the image view matching the content type and hide the other one.
        if (content.getType().equalsIgnoreCase(UserHelper.ContentType.VIDEO.getValue())) {
            imageView = holder.thumbnail.findViewById(R.id.video);
            holder.thumbnail.findViewById(R.id.book).setVisibility(View.GONE);
        } else {
            imageView = holder.thumbnail.findViewById(R.id.book);
            holder.thumbnail.findViewById(R.id.video).setVisibility(View.GONE);
        }
        // Both visibilities are set on every bind because a recycled holder may keep the other
        // view hidden from an earlier item.
        imageView.setVisibility(View.VISIBLE);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).a(content.getCoverName());
        requestBuilder.b(0.1f);
        requestBuilder.apply(new RequestOptions().a(R.color.gray)).into(imageView);
    }
}
