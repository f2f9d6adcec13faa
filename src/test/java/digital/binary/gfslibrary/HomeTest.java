package digital.binary.gfslibrary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import digital.binary.gfslibrary.activities.GFSHomeActivity;

import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsBannersAndFeaturedRows() {
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        RecyclerView featured = home.findViewById(R.id.featuredContent);
        waitFor(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
        assertTrue(pager.getVisibility() == View.VISIBLE);
    }
}
