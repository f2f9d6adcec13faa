/*
 * Robolectric tests of the app's two search screens. The suggestion field of GFSSearchActivity is
 * checked for opening a suggestion, for clearing, and for how many times a result appears after
 * the keyword is shortened. The grouped tabs of GFSNewSearchActivity are checked for their titles,
 * for "see more" and for emptying on a keyword that matches nothing. Each test types a keyword,
 * then waits with waitFor until the adapter or tab shows an expected title before acting. The
 * helpers find and title read adapters whose items may be either Content or Content2.
 */
package digital.binary.gfslibrary;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Content;
import app.model.Content2;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSHomeActivity;
import digital.binary.gfslibrary.activities.GFSNewSearchActivity;
import digital.binary.gfslibrary.activities.GFSSearchActivity;
import digital.binary.gfslibrary.activities.GFSSearchResultsGridActivity;
import digital.binary.gfslibrary.fragments.PageFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    @Test
    public void searchSuggestsAsYouTypeOpensSuggestionAndClears() {
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        RecyclerView featured = home.findViewById(R.id.featuredContent);
        // The search button is tapped only after the featured list has an adapter, that is, once
        // the home screen has bound its content.
        waitFor(() -> featured.getAdapter() != null);
        tap(home, R.id.search_btn);
        GFSSearchActivity search = next(home, GFSSearchActivity.class);
        AutoCompleteTextView field = search.findViewById(R.id.search_field);
        field.setText("Algebra");
        ListAdapter suggestions = field.getAdapter();
        waitFor(() -> find(suggestions, "Algebra Made Easy") >= 0);
        // The suggestion row is built on its own, with a fresh FrameLayout as parent, so the click
        // goes to the row's holder view directly rather than through the drop-down. The position
        // is found again, since it is the one the wait above confirmed.
        suggestions.getView(find(suggestions, "Algebra Made Easy"), null, new FrameLayout(search))
                .findViewById(R.id.searchItemHolder).performClick();
        // The next started activity is the intent that the click above fired. Its target class and
        // its string "id" extra are checked.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(GFSBookInnerPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("32", opened.getStringExtra("id"));
        tap(search, R.id.empty);
        // Tapping the empty control must leave the field holding the empty string.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void searchStartsEachKeywordAtItsFirstResultsAndListsEachOnce() {
        // A plain intent carries no "type" extra, so this counts across all content.
        assertEquals(1, shared(search(new Intent())));
    }

    @Test
    public void searchOfATypeListsEachResultOnce() {
        // This is the same count, with the search limited to the type "BOOK".
        assertEquals(1, shared(search(new Intent().putExtra("type", "BOOK"))));
    }

    /**
     * putExtra and setClass change the given intent and return it, so each caller passes a fresh
     * one. The list of past searches is given as the JSON text "[]".
     */
    private static GFSSearchActivity search(Intent extras) {
        return Robolectric.buildActivity(GFSSearchActivity.class, extras.putExtra("searchList", "[]")
                .setClass(RuntimeEnvironment.getApplication(), GFSSearchActivity.class)).setup().get();
    }

    /** Searches a keyword, then a shorter one whose results hold the first's; how often the first's result is listed. */
    private int shared(GFSSearchActivity search) {
        AutoCompleteTextView field = search.findViewById(R.id.search_field);
        field.setText("Fractions and");
        // Waiting for the longer keyword's result makes sure its results are in the adapter before
        // the keyword is shortened.
        waitFor(() -> find(field.getAdapter(), "Fractions and Decimals") >= 0);
        field.setText("Fractions");
        // "Adding Fractions" does not contain "fractions and", so its arrival shows the shorter
        // keyword's results have replaced or joined the first set.
        waitFor(() -> find(field.getAdapter(), "Adding Fractions") >= 0);
        int count = 0;
        // Every row is counted, not just the first match. A duplicate gives 2 and a dropped result
        // gives 0; both callers expect exactly 1.
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            count += title(field.getAdapter().getItem(i)).equals("Fractions and Decimals") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void tailoredSearchGroupsIntoBooksAndVideosTabsAndSeeMoreOpensGrid() {
        GFSNewSearchActivity search = tailoredSearch("Fractions");
        TabLayout tabs = search.findViewById(R.id.tabs_main);
        assertEquals("BOOKS", tabs.getTabAt(0).getText().toString());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText().toString());
        // The wait uses list equality, so each tab must show exactly one group. An extra group
        // such as one by author keeps it waiting.
        waitFor(() -> groups(search.getBooksFragment()).equals(Arrays.asList("Books by title"))
                && groups(search.getVideosFragment()).equals(Arrays.asList("Videos by title")));
        RecyclerView books = search.getBooksFragment().getView().findViewById(R.id.searchResultsRecyclerView);
        // The first group row's "see more" button opens the grid for that group.
        books.getChildAt(0).findViewById(R.id.see_more_btn).performClick();
        GFSSearchResultsGridActivity grid = next(search, GFSSearchResultsGridActivity.class);
        waitFor(() -> grid.getContentList().size() > 0);
        // The grid's first item must be "Fractions and Decimals".
        assertEquals("Fractions and Decimals", grid.getContentList().get(0).getTitle());
    }

    @Test
    public void tailoredSearchWithoutResultsEmptiesBothTabs() {
        GFSNewSearchActivity search = tailoredSearch("Fractions");
        // Waiting for a books group first means the emptiness checked next comes from the new
        // keyword, not from a tab that has not loaded yet.
        waitFor(() -> groups(search.getBooksFragment()).size() > 0);
        ((TextView) search.findViewById(R.id.search_field)).setText("qqqqq");
        waitFor(() -> groups(search.getBooksFragment()).isEmpty() && groups(search.getVideosFragment()).isEmpty());
    }

    /** The tailored search, as the drawer opens it, with the keyword typed and its results shown. */
    static GFSNewSearchActivity tailoredSearch(String keyword) {
        // This screen takes the past-search list as a string array list extra, whereas search()
        // passes the same key as JSON text.
        GFSNewSearchActivity search = Robolectric.buildActivity(GFSNewSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GFSNewSearchActivity.class)
                        .putStringArrayListExtra("searchList", new ArrayList<>())).setup().get();
        ((TextView) search.findViewById(R.id.search_field)).setText(keyword);
        // The results are not waited for here; callers do that with waitFor on groups().
        return search;
    }

    /** The group titles a results tab shows. */
    static List<String> groups(PageFragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.searchResultsRecyclerView);
        List<String> titles = new ArrayList<>();
        // getChildCount counts only rows that are attached to the RecyclerView, so rows not laid
        // out yet are left out. An empty tab gives an empty list.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * The result is the first index whose item has this title, or -1. Callers wait for a result of
     * at least 0.
     */
    private static int find(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(title(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static String title(Object item) {
        // Any item that is not a Content2 is read as a Content.
        return item instanceof Content2 ? ((Content2) item).getTitle() : ((Content) item).getTitle();
    }
}
