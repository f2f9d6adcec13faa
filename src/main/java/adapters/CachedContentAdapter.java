/*
 * Shows cached content items as rows of cover, title and author, and opens a detail page when a
 * row is tapped. onBindViewHolder fills the row from the item's Content2 and stores its id, title,
 * author and type as view tags. The click listener is attached once per row in onCreateViewHolder
 * and reads those tags back, so a recycled row launches the item it currently shows. loadCover
 * picks the book or video image view inside the thumbnail container and hands the cover to Glide.
 * The context must be a DrawerBaseActivity, because the click handler casts it.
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

import app.cache.CachedContent;
import app.model.Content2;
import app.user.UserHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.google.gson.Gson;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import java.util.List;

public class CachedContentAdapter extends RecyclerView.Adapter<CachedContentAdapter.CachedContentViewHolder> {

    private List<CachedContent> items;

    private Context context;

    public CachedContentAdapter(List<CachedContent> items, Context context) {
        this.items  = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CachedContentViewHolder holder, int position) {
        // getContent must return non-null here; a CachedContent without a Content2 makes the reads
        // below throw a NullPointerException.
        final Content2 content = items.get(position).getContent();
        loadCover(content, holder);
        holder.titleView.setText(content.getTitle());
        holder.authorView.setText(content.getAuthor());

        holder.itemView.setTag(R.string.content_json, items.get(0).getContent());

        holder.titleView.setSelected(true);
        holder.authorView.setText(content.getAuthor());
        holder.authorView.setSelected(true);

        holder.titleView.setText(content.getTitle());
        
        // These tags are reset on every bind because the click listener has no position of its own
        // and relies on them to know which item the row shows.
        holder.itemView.setTag(R.string.content_id, content.getContentId());
        holder.itemView.setTag(R.string.title, content.getTitle());
        holder.itemView.setTag(R.string.author, content.getAuthor());
        holder.itemView.setTag(R.string.type, content.getType());
    }

    @NonNull
    @Override
    public CachedContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_content, parent, false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DrawerBaseActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                
                Intent intent;
                // A null type tag throws on toString. BOOK in any letter case opens the book page,
                // and every other type, including unknown ones, opens the video page.
                if (itemView.getTag(R.string.type).toString().equalsIgnoreCase("BOOK")) {
                    intent = new Intent(context, GFSBookInnerPageActivity.class);
                } else {
                    intent = new Intent(context, GFSVideoInnerPageActivity.class);
                }
                intent.putExtra("extra-local-object", true);
                // The String casts require each tag to be a String or null, otherwise the tap
                // throws a ClassCastException.
                intent.putExtra("title", (String) itemView.getTag(R.string.title));
                intent.putExtra("author", (String) itemView.getTag(R.string.author));
                intent.putExtra("type", (String) itemView.getTag(R.string.type));
                intent.putExtra("id", (String) itemView.getTag(R.string.content_id));
                context.startActivity(intent);
                
            }
        });

        return new CachedContentViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CachedContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Container that holds both the book and the video image view; loadCover looks them up
         * inside it on every bind.
         */
        View thumbnail;

        TextView titleView;

        TextView authorView;

        public CachedContentViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            titleView = itemView.findViewById(R.id.title);
            authorView = itemView.findViewById(R.id.author);
        }
    }


    /**
     * Both views' visibility is set on each bind because a recycled row may still show the other
     * type's view. For example, a row last bound to a video and now bound to a book hides the
     * video view and shows the book view again.
     */
    private void loadCover(Content2 content, CachedContentViewHolder holder) {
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

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(content.getCoverName());
        requestBuilder.thumbnail(0.1f);
        // Gray fills the chosen view until Glide finishes loading the cover name.
        requestBuilder.apply(new RequestOptions().placeholder(R.color.gray)).into(imageView);
    }
}
