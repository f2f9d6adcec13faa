/*
 * Tests GFSContentGridActivity and GFSSearchResultsGridActivity, built through their companions'
 * newIntent, against the server's data. It covers pages of 20 items loaded as the list reaches its
 * end, the descending sort picked from the toolbar dialog, filters by type and tab, and replies
 * without details. Helpers turn user actions into Robolectric steps: sortDescending picks the
 * second dialog entry, toEnd lays out the last row, and title reads a row after scrolling to it,
 * all through BrowseTest.row. settle idles the looper for a second, so late replies can still
 * change the counts before an assertion.
 */
package digital.binary.gfslibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserHelper.ContentType;
import digital.binary.gfslibrary.activities.GFSContentGridActivity;
import digital.binary.gfslibrary.activities.GFSNewSearchActivity;
import digital.binary.gfslibrary.activities.GFSSearchActivity;
import digital.binary.gfslibrary.activities.GFSSearchResultsGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 9: the content grid and the search results grid, their pages, order and filters. */
public class GridTest extends AppTest {

    @Test
    public void contentGridShowsCategorySortsAndSearches() {
        // Book category 2 gives a first page of 20 items in ascending title order.
        GFSContentGridActivity grid = contentGrid(2, ContentType.BOOK, "categories", "");
        RecyclerView items = grid.findViewById(R.id.content_recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 20);
        assertEquals("Acids and Bases", title(items, 0));
        sortDescending(grid);
        waitFor(() -> items.getAdapter().getItemCount() > 0 && "Weather and Climate".equals(title(items, 0)));   // the sort empties the list first

        tap(grid, R.id.search_btn);
        Intent search = shadowOf(grid).getNextStartedActivity();
        assertEquals(GFSSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("searchList").contains("Weather and Climate"));

        // An empty category must show empty_view and hide the list, rather than show an empty
        // list.
        GFSContentGridActivity none = contentGrid(99, ContentType.BOOK, "categories", "");
        waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.content_recycler_view).getVisibility());
    }

    @Test
    public void searchResultsGridShowsTitleMatchesSortsAndSearches() {
        GFSSearchResultsGridActivity grid = searchGrid(ContentType.BOOK, "title", "a");
        RecyclerView items = grid.findViewById(R.id.content_recycler_view);
        waitFor(() -> items.getAdapter().getItemCount() == 20);
        assertEquals("Acids and Bases", title(items, 0));
        sortDescending(grid);
        waitFor(() -> items.getAdapter().getItemCount() > 0 && "Weather and Climate".equals(title(items, 0)));   // the sort empties the list first

        tap(grid, R.id.search_btn);
        GFSNewSearchActivity search = next(grid, GFSNewSearchActivity.class);
        // The content grid passes searchList as one string, whereas the results grid starts
        // GFSNewSearchActivity with a string list extra.
        assertTrue(search.getIntent().getStringArrayListExtra("searchList").contains("Weather and Climate"));
    }

    /**
     * Both grids: the next page is appended at the end of the list and the end stays shown; a new
     * order starts again at page 1 and its page 2 follows it; the type and the tab filter the items.
     */
    @Test
    public void gridsPageInOrderAndFilterByType() {
        Activity[] grids = {contentGrid(2, ContentType.BOOK, "categories", ""), searchGrid(ContentType.BOOK, "title", "a")};
        // Index i pairs each grid with its total: 20 items on the first page plus 4 or 15 on the
        // second.
        int[] totals = {24, 35};
        for (int i = 0; i < 2; i++) {
            Activity grid = grids[i];
            int total = totals[i];
            RecyclerView items = grid.findViewById(R.id.content_recycler_view);
            waitFor(() -> items.getAdapter().getItemCount() == 20);
            // Reaching the last row loads the next page, which is appended, so the count grows
            // from 20 to the total.
            toEnd(items);
            waitFor(() -> items.getAdapter().getItemCount() == total);
            items.scrollToPosition(0);
            // Reaching the end again once every item is loaded must add nothing. The wait for the
            // latest dialog to close lets any request started here finish before the count is
            // checked.
            toEnd(items);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(total, items.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, items.getVisibility());
            assertEquals(View.GONE, grid.findViewById(R.id.empty_view).getVisibility());

            // A new order starts again at page 1: the list is back to 20 items, headed by the last
            // title. Its page 2 restores the total, with the first ascending title now last.
            sortDescending(grid);
            waitFor(() -> items.getAdapter().getItemCount() == 20 && "Weather and Climate".equals(title(items, 0)));
            toEnd(items);
            waitFor(() -> items.getAdapter().getItemCount() == total);
            assertEquals("Acids and Bases", title(items, total - 1));
        }

        // For videos by author, the content grid takes the full name as its query and the results
        // grid a lowercase part of it, and both find 2 items.
        RecyclerView videos = contentGrid(0, ContentType.VIDEO, "author", "Pedro Reyes").findViewById(R.id.content_recycler_view);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        assertEquals("Newton's Laws in Action", title(videos, 0));
        RecyclerView byAuthor = searchGrid(ContentType.VIDEO, "author", "pedro").findViewById(R.id.content_recycler_view);
        waitFor(() -> byAuthor.getAdapter().getItemCount() == 2);
        assertEquals("States of Matter", title(byAuthor, 1));
    }

    /**
     * Both grids: reaching the end again while a page loads asks for it once; after a new order,
     * search gets only its items; a reply without details leaves the grid open.
     */
    @Test
    public void gridsLoadEachPageOnceAndSortCleanly() {
        Activity[] grids = {contentGrid(2, ContentType.BOOK, "categories", ""), searchGrid(ContentType.BOOK, "title", "a")};
        for (Activity grid : grids) {
            RecyclerView items = grid.findViewById(R.id.content_recycler_view);
            waitFor(() -> items.getAdapter().getItemCount() == 20);
            // The large scroll reaches the end, and the small scroll back and forth reaches it
            // again while that page is still loading. The count must stop at the total, which
            // shows the page was requested once.
            items.scrollBy(0, 100_000);
            items.scrollBy(0, -10);
            items.scrollBy(0, 10);
            waitFor(() -> items.getAdapter().getItemCount() >= 24);
            settle();
            // The expected count is 24 for the content grid and 35 for the results grid.
            assertEquals(grid == grids[0] ? 24 : 35, items.getAdapter().getItemCount());

            items.scrollToPosition(0);
            // Laying out row 0 after scrolling up puts the list at its start before sorting.
            BrowseTest.row(items, 0);
            sortDescending(grid);
            waitFor(() -> items.getAdapter().getItemCount() > 0 && "Weather and Climate".equals(title(items, 0)));
            settle();
            // After settling, the sorted list holds only its first page, so no page of the old
            // order was appended to it.
            assertEquals(20, items.getAdapter().getItemCount());
        }
        tap(grids[0], R.id.search_btn);
        // The search extra from the content grid is a JSON list, and its size of 20 shows it
        // carries only the sorted list's items.
        String searched = shadowOf(grids[0]).getNextStartedActivity().getStringExtra("searchList");
        assertEquals(20, new com.google.gson.Gson().fromJson(searched, java.util.List.class).size());

        // Both list calls now reply 200 with a null body. The content grid must then show its
        // empty view, and the results grid must stay open with no items.
        server.answer("contents/list", 200, null);
        server.answer("contents/search_by_title", 200, null);
        GFSContentGridActivity none = contentGrid(2, ContentType.BOOK, "categories", "");
        waitFor(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        GFSSearchResultsGridActivity noResults = searchGrid(ContentType.BOOK, "title", "a");
        settle();
        assertEquals(0, ((RecyclerView) noResults.findViewById(R.id.content_recycler_view)).getAdapter().getItemCount());
    }

    /** Runs the main looper for a second, while answers arrive. */
    private void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static GFSContentGridActivity contentGrid(int category, ContentType type, String tab, String query) {
        return Robolectric.buildActivity(GFSContentGridActivity.class, GFSContentGridActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), category, type, "Grid", tab, query)).setup().get();
    }

    private static GFSSearchResultsGridActivity searchGrid(ContentType type, String tab, String keyword) {
        return Robolectric.buildActivity(GFSSearchResultsGridActivity.class, GFSSearchResultsGridActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), 0, type, "Results", tab, keyword)).setup().get();
    }

    /** Picks Descending in the toolbar's sort dialog. */
    private static void sortDescending(Activity grid) {
        grid.findViewById(R.id.sort).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 of the sort dialog's list is taken as the descending choice. performItemClick
        // needs a row view, which is built here from the adapter.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last item, as a user reaching the end of the list. */
    private static void toEnd(RecyclerView items) {
        // scrollToPosition only requests the scroll; row then idles the looper so the last row is
        // laid out and the list's scroll handling can ask for the next page.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        BrowseTest.row(items, items.getAdapter().getItemCount() - 1);
    }

    private static String title(RecyclerView items, int position) {
        // Scrolling first lets row find a holder for positions beyond the first screen, such as
        // the last of 35.
        items.scrollToPosition(position);
        return ((TextView) BrowseTest.row(items, position).findViewById(R.id.title)).getText().toString();
    }
}
