/*
 * Drives the home drawer, the browse screen's three tabs, the hand-off from a tab to a grid, and a
 * book page's tags, building each activity from an intent and waiting on the main looper through
 * waitFor. Rows are reached through row, which lets the looper lay the list out before looking up
 * a view holder, so every assertion runs on a laid-out view. One test points the base URL at Held
 * instead, a local HTTP server that blocks each request until its latch is released, so the
 * activity can be destroyed while its calls are still pending.
 */
package digital.binary.gfslibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import java.time.Duration;

import adapters.TabPagerAdapter;
import app.user.UserHelper.ContentType;
import digital.binary.gfslibrary.activities.GFSAccountActivity;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSContentGridActivity;
import digital.binary.gfslibrary.activities.GFSContentGridViewActivity;
import digital.binary.gfslibrary.activities.GFSHomeActivity;
import digital.binary.gfslibrary.activities.GFSInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSLoginActivity;
import digital.binary.gfslibrary.activities.GFSMyAccountActivity;
import digital.binary.gfslibrary.activities.GFSNewSearchActivity;
import digital.binary.gfslibrary.activities.GFSSearchActivity;
import digital.binary.gfslibrary.activities.NewBooksCollectionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 6: the drawer, browsing books or videos, and the contents of a tag. */
public class BrowseTest extends AppTest {

    @Test
    public void drawerReachesBrowseSearchLoginAndAccount() throws Exception {
        // Home starts with no saved user, so the login entry must be visible. After signIn the
        // same instance must show the account entries and hide login, because drawer asserts that
        // each entry it taps is visible.
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        Intent books = drawer(home, R.id.nav_books);
        assertEquals(NewBooksCollectionActivity.class.getName(), books.getComponent().getClassName());
        // Books and videos open the same browse activity, and only the ContentType extra under
        // INTENTKEY_TYPE differs.
        assertEquals(ContentType.BOOK, books.getSerializableExtra(NewBooksCollectionActivity.INTENTKEY_TYPE));
        assertEquals(ContentType.VIDEO, drawer(home, R.id.nav_videos).getSerializableExtra(NewBooksCollectionActivity.INTENTKEY_TYPE));
        // The search entry's intent is checked only by building GFSNewSearchActivity from it, so
        // setup must not throw.
        Robolectric.buildActivity(GFSNewSearchActivity.class, drawer(home, R.id.nav_search)).setup();
        assertEquals(GFSLoginActivity.class.getName(), drawer(home, R.id.nav_login).getComponent().getClassName());

        signIn();
        assertEquals(GFSMyAccountActivity.class.getName(), drawer(home, R.id.nav_my_account).getComponent().getClassName());
        assertEquals(GFSAccountActivity.class.getName(), drawer(home, R.id.nav_account).getComponent().getClassName());
        assertFalse(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void browseBooksByCategoryTitleAndAuthor() {
        // Tab 0 lists categories in categoriesRecyclerView, and tabs 1 and 2 use
        // fast_scroller_recycler. For each tab, the first group's see-more button must open a grid
        // titled like the group, whose first item is that tab's entry in firstItems.
        NewBooksCollectionActivity browse = Robolectric.buildActivity(NewBooksCollectionActivity.class,
                new Intent().putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, ContentType.BOOK)).setup().get();
        ViewPager pager = browse.findViewById(R.id.viewpager);
        String[] firstItems = {"Banaag at Sikat", "Acids and Bases", "Mga Ibong Mandaragit"};
        // The fragment is fetched from the adapter's list by the same index that selects the page,
        // so the tab order in TabPagerAdapter must match firstItems.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView list = ((TabPagerAdapter) pager.getAdapter()).getFragments().get(tab).requireView()
                    .findViewById(tab == 0 ? R.id.categoriesRecyclerView : R.id.fast_scroller_recycler);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // Only the title and author tabs are expected to carry exactly one item decoration;
            // the category tab's count is not checked.
            if (tab > 0) assertEquals(1, list.getItemDecorationCount());
            View group = row(list, 0);
            String title = ((TextView) group.findViewById(R.id.title)).getText().toString();
            group.findViewById(R.id.see_more_btn).performClick();
            // next asserts that the started intent names GFSContentGridActivity and then builds
            // it, so the grid loads its own items from the server.
            GFSContentGridActivity grid = next(browse, GFSContentGridActivity.class);
            assertEquals(title, ((TextView) grid.findViewById(R.id.title)).getText().toString());
            RecyclerView items = grid.findViewById(R.id.content_recycler_view);
            waitFor(() -> items.getAdapter().getItemCount() > 0);
            assertEquals(firstItems[tab], ((TextView) row(items, 0).findViewById(R.id.title)).getText().toString());
        }

        // The search button passes the type as the string BOOK and the items to search as a single
        // string extra, which is checked here only for holding a title.
        tap(browse, R.id.search_btn);
        Intent search = shadowOf(browse).getNextStartedActivity();
        assertEquals(GFSSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("BOOK", search.getStringExtra("type"));
        assertTrue(search.getStringExtra("searchList").contains("Noli Me Tangere"));
    }

    @Test
    public void browseTabsShowNoRowsOnAnErrorStatus() {
        // With both list calls set to answer 500, each tab must hide its shimmer and leave an
        // empty adapter rather than keep loading.
        server.answer("contents/list_categorized", 500, "Server error.");
        server.answer("contents/list_grouped", 500, "Server error.");
        NewBooksCollectionActivity browse = Robolectric.buildActivity(NewBooksCollectionActivity.class,
                new Intent().putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, ContentType.BOOK)).setup().get();
        ViewPager pager = browse.findViewById(R.id.viewpager);
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            View page = ((TabPagerAdapter) pager.getAdapter()).getFragments().get(tab).requireView();
            waitFor(() -> page.findViewById(R.id.shimmer_layout).getVisibility() != View.VISIBLE);
            RecyclerView list = page.findViewById(tab == 0 ? R.id.categoriesRecyclerView : R.id.fast_scroller_recycler);
            // getAdapter is dereferenced here, so the error path must still set an adapter, with
            // zero items.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingBrowseBeforeTheRepliesArrive() throws Exception {
        // The first replies fail (no envelope), the second ones succeed with no groups.
        for (String body : new String[] {"[]", "{\"success\":true,\"invalid_user\":false,\"details\":[]}"}) {
            // Each pass makes a fresh Held, whose constructor points gfs.baseUrl at itself, so
            // every request this activity sends waits on the latch.
            try (Held held = new Held(200, body)) {
                ActivityController<NewBooksCollectionActivity> browse = Robolectric.buildActivity(NewBooksCollectionActivity.class,
                        new Intent().putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE, ContentType.BOOK)).setup();
                ViewPager pager = browse.get().findViewById(R.id.viewpager);
                // Selecting tabs 1 and 2 makes their fragments send requests as well; the wait
                // below expects three answered requests in all.
                pager.setCurrentItem(1);
                pager.setCurrentItem(2);
                shadowOf(Looper.getMainLooper()).idle();
                // The activity is torn down while every request is still blocked, and only then is
                // the latch opened, so the replies reach the callbacks of destroyed fragments.
                browse.pause().stop().destroy();
                held.release.countDown();
                // Waiting for three answers and then half a second more of looper idling gives
                // those callbacks time to run on the main thread; the test passes only if none of
                // them throws.
                waitFor(() -> held.answered.get() == 3);
                long end = System.currentTimeMillis() + 500;
                waitFor(() -> System.currentTimeMillis() > end);
            }
        }
    }

    /** An API stand-in that holds each request until released, then answers it with one status and body. */
    static final class Held implements AutoCloseable {
        /**
         * Opened once, either by the test or by close; every handler thread blocks on it until
         * then.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Incremented only after a response is written, so it reaches 3 once all three replies
         * have gone out.
         */
        final AtomicInteger answered = new AtomicInteger();
        private final HttpServer http;

        Held(int status, String body) throws Exception {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A cached pool gives each blocked request its own thread. On the server's default
            // executor, one held request would stall all the others.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", exchange -> {
                exchange.getRequestBody().readAllBytes();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // An interrupt restores the flag and falls through to answering anyway.
                    Thread.currentThread().interrupt();
                }
                byte[] bytes = body.getBytes();
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The body's byte count is passed as the length, so the reply carries a fixed
                // Content-Length.
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
                answered.incrementAndGet();
            });
            http.start();
            // This overrides the URL that startServer set for the rest of the test; the next
            // test's startServer sets it again.
            System.setProperty("gfs.baseUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        }

        @Override
        public void close() {
            // Counting down again on close frees any request still waiting when a test fails
            // before its own release, so no handler thread stays blocked.
            release.countDown();
            http.stop(0);
        }
    }

    @Test
    public void tagOnBookPageListsItsContents() {
        // Book 1 must show exactly two tags. Tapping the first must open
        // GFSContentGridViewActivity titled Classic, listing three items.
        GFSBookInnerPageActivity book = Robolectric.buildActivity(GFSBookInnerPageActivity.class,
                new Intent().putExtra(GFSInnerPageActivity.EXTRA_ID, "1")).setup().get();
        RecyclerView tags = book.findViewById(R.id.tags);
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == 2);
        row(tags, 0).performClick();
        GFSContentGridViewActivity grid = next(book, GFSContentGridViewActivity.class);
        assertEquals("Classic", ((TextView) grid.findViewById(R.id.title)).getText().toString());
        RecyclerView items = grid.findViewById(R.id.content_recycler_view);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
    }

    /** Opens the drawer from the toolbar's menu button, taps an entry, and returns what it started. */
    private Intent drawer(Activity activity, int item) {
        // The drawer is opened through the toolbar's menu view and must then be open at the START
        // edge.
        tap(activity, R.id.menu);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(item).isVisible());
        // performIdentifierAction runs the entry's selection as a tap would, with flags 0.
        nav.getMenu().performIdentifierAction(item, 0);
        // Gives null when the entry started nothing; the callers dereference the result, so that
        // case fails the test.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The laid-out view of a list's row. */
    static View row(RecyclerView list, int position) {
        // Idling 100 ms of looper time runs pending layout and delayed posts first.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, such as one
        // off screen, and that fails the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}
