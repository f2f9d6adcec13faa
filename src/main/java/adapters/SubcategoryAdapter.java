/*
 * Shows subcategories in a RecyclerView with a single selection, kept in each Category's
 * isSelected flag. The constructor clears every flag and selects entry 0. A click on an unselected
 * name marks it, tells the listener and clears the rest before a redraw.
 */
package adapters;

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

public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.SubcategoryViewHolder> {

  private List<Category> subcategories;
  private SubcategorySelectionListener listener;

  public interface SubcategorySelectionListener {
    void onSubcategorySelected(Category category);
  }

  /**
   * The list must not be empty, since get(0) throws otherwise. The flags change on the caller's
   * own Category objects.
   */
  public SubcategoryAdapter(Context context, List<Category> c) {
    this.subcategories = c;

    for (Category category : c) {
      category.setIsSelected(false);
    }

    subcategories.get(0).setIsSelected(true);
    notifyDataSetChanged();
  }

  /**
   * Setting the listener reports no initial selection. It must be set before the first click on an
   * unselected row, because the click handler calls it directly.
   */
  public void setSubcategorySelectedListener(SubcategorySelectionListener listener) {
    this.listener = listener;
  }

  public class SubcategoryViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    View selectedToggle;

    public SubcategoryViewHolder(View view) {
      super(view);
      nameView = (TextView) view.findViewById(R.id.subcategory_name);
      selectedToggle = view.findViewById(R.id.selected_toggle);
    }

    void setToggleVisible(boolean isVisible) {
      if (isVisible) {
        this.selectedToggle.setVisibility(View.VISIBLE);
      } else {
        this.selectedToggle.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onBindViewHolder(final SubcategoryViewHolder holder, final int position) {
    holder.nameView.setText(StringUtils.formatName(subcategories.get(position).getName()));
    holder.selectedToggle.setVisibility(
        subcategories.get(position).getIsSelected() ? View.VISIBLE : View.GONE);
    holder.nameView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A click on the row that is already selected is ignored.
            if (!subcategories.get(position).getIsSelected()) {
              holder.setToggleVisible(true);
              subcategories.get(position).setIsSelected(true);
              listener.onSubcategorySelected(subcategories.get(position));
              for (Category category : subcategories) {
                if (category != subcategories.get(position)) {
                  category.setIsSelected(false);
                }
              }
              // The full redraw hides the toggle on the row that lost the selection.
              notifyDataSetChanged();
            }
          }
        });
  }

  @Override
  public SubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.subcategory_item, parent, false);
    return new SubcategoryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return subcategories.size();
  }
}
