/*
 * Shows featured sections as a vertical list in which each row is a section title above its own
 * horizontal list of contents. Every bind builds a new ContentListAdapter for the section's
 * contents and a new horizontal LinearLayoutManager, so a recycled row keeps nothing from its
 * previous section. Each bind then replays the slide-in layout animation on the nested list. The
 * type of the section's first content decides whether the nested list is set up for books or for
 * videos.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.response.ContentSection;
import app.util.RecyclerAnimator;
import app.user.UserHelper;

import digital.binary.gfslibrary.R;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder> {

    private Context context;

    private List<ContentSection> sections;

    public FeaturedAdapter(Context context, List<ContentSection> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedViewHolder holder, int position) {
        holder.titleView.setText(sections.get(position).getName());

        ContentListAdapter rowAdapter;

        // The first content picks the row type for the whole section; an empty one is a video row.
        if (!sections.get(position).getContents().isEmpty() && sections.get(position).getContents().get(0).getType().equalsIgnoreCase("BOOK")) {
            // Because the match ignores case, book, Book and BOOK all count. A first item of any
            // other type makes the whole row a video row, even if later items are books.
            rowAdapter = new ContentListAdapter(context, sections.get(position).getContents(), UserHelper.ContentType.BOOK);
        } else {
            rowAdapter = new ContentListAdapter(context, sections.get(position).getContents(), UserHelper.ContentType.VIDEO);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.contentRecyclerView.setLayoutManager(linearLayoutManager);
        holder.contentRecyclerView.setAdapter(rowAdapter);
        // This runs each time a row is bound, so rows scrolled back into view animate again.
        RecyclerAnimator.runLayoutAnimation(R.anim.layout_animation_slide_from_right, holder.contentRecyclerView);

    }

    @NonNull
    @Override
    public FeaturedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with the adapter's context rather than the parent's. Passing false
        // for attachToRoot leaves the adding of the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_featured_item, parent, false);
        return new FeaturedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class FeaturedViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        RecyclerView contentRecyclerView;

        FeaturedViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentRecyclerView = itemView.findViewById(R.id.content_recycler_view);
        }
    }
}
