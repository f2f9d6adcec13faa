/*
 * Shows categories in a RecyclerView with a single selection, kept in each Category's own
 * isSelected flag. The constructor resets the flags so entry 0 starts selected. Registering a
 * listener reports that entry at once. A later click on an unselected name moves the flag,
 * notifies the listener and redraws every row.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import digital.binary.gfslibrary.R;

import app.model.Category;
import app.util.StringUtils;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

  private List<Category> categories;
  private CategorySelectionListener listener;

  public interface CategorySelectionListener {
    void onCategorySelected(Category category);
  }

  /**
   * The list must hold at least one category, because entry 0 is marked selected and get(0) throws
   * on an empty list. The flags are written into the caller's own Category objects.
   */
  public CategoryAdapter(Context context, List<Category> c) {
    this.categories = c;

    for (Category category : categories) {
      category.setIsSelected(false);
    }
    categories.get(0).setIsSelected(true);
    notifyDataSetChanged();
  }

  /**
   * Calls the new listener straight away with entry 0, so the caller gets an initial selection
   * without a click. The listener must be ready to handle that call before it is passed in.
   */
  public void setCategorySelectedListener(CategorySelectionListener listener) {
    this.listener = listener;
    this.listener.onCategorySelected(categories.get(0));
  }

  public class CategoryViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    View selectedToggle;

    public CategoryViewHolder(View view) {
      super(view);
      nameView = (TextView) view.findViewById(R.id.category_name);
      selectedToggle = view.findViewById(R.id.selected_toggle);
    }

    public void setToggleVisible(boolean isVisible) {
      if (isVisible) {
        this.selectedToggle.setVisibility(View.VISIBLE);
      } else {
        this.selectedToggle.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onBindViewHolder(final CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    holder.nameView.setText(StringUtils.formatName(categories.get(position).getName()));
    holder.selectedToggle.setVisibility(
        categories.get(position).getIsSelected() ? View.VISIBLE : View.GONE);
    holder.nameView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A click on the row that is already selected does nothing, so the listener is not
            // told the same choice twice in a row.
            if (!categories.get(position).getIsSelected()) {
              holder.setToggleVisible(true);
              categories.get(position).setIsSelected(true);
              listener.onCategorySelected(categories.get(position));
              for (Category category : categories) {
                if (category != categories.get(position)) {
                  category.setIsSelected(false);
                }
              }
              // A full redraw is needed so the row that lost the selection hides its toggle.
              notifyDataSetChanged();
            }
          }
        });
    // Stores the category as a Gson JSON string on the row view under the category_json key, so it
    // can be read back from the view.
    holder.itemView.setTag(
        digital.binary.gfslibrary.R.string.category_json, new com.google.gson.Gson().toJson(categories.get(position)));
  }

  @Override
  public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.category_title_item, parent, false);
    return new CategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }
}
