/*
 * Shows content tags as labeled items and opens the content grid for a tag when its item is
 * tapped. onBindViewHolder stores the bound ContentTag on the item view. The click listener,
 * created once per view, reads it back and passes it to GFSContentGridViewActivity under
 * extra-from-tag.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentTag;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.activities.GFSContentGridViewActivity;

import java.io.Serializable;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private List<ContentTag> tags;

    private Context context;

    public TagAdapter(Context context, List<ContentTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.tagView.setText(tags.get(position).getTagName());
        // This is reset on every bind so that a recycled view sends the tag it currently shows.
        holder.itemView.setTag(R.string.category_json, tags.get(position));
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(context, GFSContentGridViewActivity.class);
               // The view here is the tapped item view that holds the tag. The cast fails at tap
               // time unless ContentTag implements Serializable.
               intent.putExtra("extra-from-tag", (Serializable) view.getTag(R.string.category_json));
               context.startActivity(intent);
            }
        });
        return new TagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tag);
        }
    }
}
