/*
 * Robolectric tests that each build a screen, mostly GFSLoginActivity, to act as a context and
 * then drive one shared view or adapter directly. The shared views covered are LoadingDialog's
 * static show, hide and release calls, FeaturedAdapter with an empty section and
 * SearchSuggestionAdapter's filter after new content is set. They also cover
 * FastScrollRecyclerView's index bar on a padded list, GFSTextInputLayout's focus listener and
 * ImageViewBehavior following a toolbar. Each test checks its result with asserts or waitFor and
 * needs no other test to run first.
 */
package digital.binary.gfslibrary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import adapters.FeaturedAdapter;
import adapters.SearchSuggestionAdapter;
import adapters.TabPagerAdapter;
import app.model.Content;
import app.model.response.ContentSection;
import app.user.UserHelper.ContentType;
import digital.binary.gfslibrary.activities.GFSLoginActivity;
import digital.binary.gfslibrary.activities.NewBooksCollectionActivity;
import digital.binary.gfslibrary.behaviors.ImageViewBehavior;
import digital.binary.gfslibrary.customviews.FastScrollRecyclerView;
import digital.binary.gfslibrary.customviews.GFSTextInputLayout;
import digital.binary.gfslibrary.customviews.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules of the shared views and adapters that several jobs show. */
public class ViewRulesTest extends AppTest {

    @Test
    public void loadingDialogClosesAfterAShowWithNothingToShowOn() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        LoadingDialog.showFor(login);
        LoadingDialog.hideAll();
        LoadingDialog.showFor(null);
        LoadingDialog.release();
        // The calls before this one include a show with a null activity and a release. The show
        // made here must still display, and release must close it.
        LoadingDialog.showFor(login);
        // The shadow hands back the most recently shown dialog, the one made by the show just
        // above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LoadingDialog.release();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyFeaturedSectionBindsAnEmptyRow() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        // The section is parsed from JSON with an empty contents array, just as a reply would hold
        // it.
        ContentSection empty = new Gson().fromJson("{\"name\":\"Empty\",\"contents\":[]}", ContentSection.class);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new FeaturedAdapter(login, Collections.singletonList(empty));
        RecyclerView parent = new RecyclerView(login);
        parent.setLayoutManager(new LinearLayoutManager(login));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        // Binding the empty section must still give the inner list an adapter, holding 0 items.
        assertEquals(0, ((RecyclerView) holder.itemView.findViewById(R.id.content_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void suggestionsFilterTheContentLastSet() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        Content alpha = new Content("1", "Alpha", "A", Collections.emptyList(), 1);
        Content beta = new Content("2", "Beta", "B", Collections.emptyList(), 1);
        // The adapter starts with Alpha only. Beta exists only in the content set next, so finding
        // Beta proves the filter reads the last content set.
        SearchSuggestionAdapter adapter = new SearchSuggestionAdapter(login, new ArrayList<>(Arrays.asList(alpha)), "BOOK", "");
        adapter.setContent(new ArrayList<>(Arrays.asList(alpha, beta)));
        adapter.getFilter().filter("bet");
        // The filter runs through Android's Filter, which delivers results later, so the test
        // waits instead of asserting at once.
        waitFor(() -> adapter.getCount() == 1 && "Beta".equals(adapter.getItem(0).getTitle()));
    }

    @Test
    public void indexBarPressOnPaddedListPicksTheBandUnderTheFinger() {
        NewBooksCollectionActivity browse = Robolectric.buildActivity(NewBooksCollectionActivity.class,
                new Intent().putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, ContentType.BOOK)).setup().get();
        ViewPager pager = browse.findViewById(R.id.viewpager);
        // The list checked is the fast-scroll list inside the fragment at page 1.
        pager.setCurrentItem(1);
        FastScrollRecyclerView list = ((TabPagerAdapter) pager.getAdapter()).getFragments().get(1).requireView()
                .findViewById(R.id.fast_scroller_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The padding is 40 px at the top and 40 px at the bottom, so the bar's bands no longer
        // start at y 0.
        list.setPadding(0, 40, 0, 40);
        // The list is drawn once before getSy and getScaledHeight are read below.
        list.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        int last = list.getSections().length - 1;
        assertTrue(last > 0);
        // This y is the middle of the last band. For example, with sy 40, a band height of 20 and
        // last 3, y is 40 + 20 × 3.5 = 110.
        float y = list.getSy() + list.getScaledHeight() * (last + 0.5f);
        // The arguments are downTime, eventTime, action, x, y and metaState; x is the bar's own x.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getSx(), y, 0));
        assertEquals(list.getSections()[last], list.getSection());
    }

    @Test
    public void textInputLayoutFromXmlWatchesItsEditTextFocus() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        GFSTextInputLayout email = login.findViewById(R.id.email);
        // The email field is inflated from the login layout, and its EditText must carry a focus
        // listener from that alone.
        assertNotNull(email.getEditText().getOnFocusChangeListener());
    }

    @Test
    public void imageFollowsTheToolbarUp() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        Toolbar toolbar = new Toolbar(login);
        toolbar.setTranslationY(-40);
        ImageView image = new ImageView(login);
        // The behaviour is called with a null parent; the image must take the toolbar's −40
        // translation.
        new ImageViewBehavior(login, null).onDependentViewChanged(null, image, toolbar);
        assertEquals(-40f, image.getTranslationY(), 0);
    }
}
