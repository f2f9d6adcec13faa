/*
 * Each test drives one screen: the book and video pages, the book and web viewers, Downloads, or
 * My List, against the test server inherited from AppTest. The static helpers here are also used
 * by ItemRulesTest through a static import, and they all read the static app field, so
 * clearRecords must run before them; both classes call it from @Before. open builds an activity
 * from key and value extras, text and count read views from either an activity or a view, and
 * offline and online swap the shadow ConnectivityManager's active network. store writes
 * CachedContent rows in the shape that record in ItemRulesTest queries, with the user id in the
 * title field.
 */
package digital.binary.gfslibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.api.ApiService;
import app.cache.CachedContent;
import app.model.Content2;
import app.model.request.BookQueryRequest;
import app.model.request.ContentGetRequest;
import app.user.UserHelper;
import digital.binary.gfslibrary.activities.*;
import io.realm.Realm;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test a job: the item pages, the viewers, Downloads and My List. */
public class ItemTest extends AppTest {

    /**
     * Set by clearRecords and read by the helpers that take a context or a system service. It is
     * static so that the static helpers, here and in ItemRulesTest, share it.
     */
    static Application app;

    @Before
    public void clearDownloads() {
        clearRecords();
    }

    /** This test's application, and no local records. */
    static void clearRecords() {
        app = RuntimeEnvironment.getApplication();
        // Deleting every CachedContent row gives each test an empty local download store. Like any
        // Realm write, it needs a transaction.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(CachedContent.class).findAll().deleteAllFromRealm());
    }

    /**
     * Builds a new client on the current app at every call.
     */
    static ApiService api() {
        return ApiClient.newInstance(app).getApiService();
    }

    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        // Extras are read in pairs, key then value: ("id", "4") puts one extra, and an odd count
        // throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View root(Object on) {
        // An activity is searched from its decor view; anything else must already be a View, or
        // the cast fails.
        return on instanceof Activity ? ((Activity) on).getWindow().getDecorView() : (View) on;
    }

    static String text(Object on, int id) {
        return ((TextView) root(on).findViewById(id)).getText().toString();
    }

    static int count(Object on, int id) {
        RecyclerView list = root(on).findViewById(id);
        // A list with no adapter yet counts as 0, so a wait on count stays false instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Takes the network away; returns it for {@link #online}. */
    static android.net.NetworkInfo offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network is the offline state. The previous NetworkInfo is returned so that
        // online can put it back.
        shadowOf(manager).setActiveNetworkInfo(null);
        return network;
    }

    static void online(android.net.NetworkInfo network) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The tutorial prompt shown on the activity, or null. */
    static MaterialTapTargetPrompt.PromptView promptView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Children are scanned from last to first, so the most recently added prompt is the one
        // returned.
        for (int i = decor.getChildCount() - 1; i >= 0; i--)
            if (decor.getChildAt(i) instanceof MaterialTapTargetPrompt.PromptView)
                return (MaterialTapTargetPrompt.PromptView) decor.getChildAt(i);
        return null;
    }

    static String prompt(Activity activity) {
        return promptView(activity) == null ? null : promptView(activity).getPromptOptions().getPrimaryText().toString();
    }

    @Test
    public void bookPageShowsTheBookListsSharesAndReads() throws Exception {
        signIn();
        GFSBookInnerPageActivity page = open(GFSBookInnerPageActivity.class, "id", "4");
        waitFor(() -> text(page, R.id.title).equals("Ibong Adarna") && count(page, R.id.related_books) > 0);
        assertEquals("Anonymous", text(page, R.id.author));
        assertTrue(text(page, R.id.description).startsWith("A work of Filipino literature"));
        assertEquals(1, count(page, R.id.tags));
        assertEquals("Read", prompt(page));
        // A touch at (1, 1) dismisses the Read prompt, and one second of idling lets the Download
        // prompt follow.
        promptView(page).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Download", prompt(page));

        tap(page, R.id.add_to_list);
        waitFor(() -> "Added to My List".equals(ShadowToast.getTextOfLatestToast()));
        BookQueryRequest mine = new BookQueryRequest(20, 1, null, "BOOK", null);
        mine.setUserId("1");
        // The added item is confirmed on the server's first page of the user's books.
        assertTrue(api().listUserLists(mine).execute().body().getDetails().stream().anyMatch(i -> i.getContent().getContentId().equals("4")));

        tap(page, R.id.share);
        // Sharing to another app starts a chooser that wraps a plain-text intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.other_app).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        tap(page, R.id.read);
        GFSWebViewActivity viewer = next(page, GFSWebViewActivity.class);
        // Reading opens the web viewer at the server's viewer path for the book id.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/viewer/4", shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());

        // A page opened by title, author and type, without an id, still loads the book and shows
        // no tutorial prompt.
        GFSBookInnerPageActivity byTitle = open(GFSBookInnerPageActivity.class, "title", "Noli Me Tangere", "author", "Jose Rizal", "type", "BOOK");
        waitFor(() -> text(byTitle, R.id.author).equals("Jose Rizal"));
        assertNull(prompt(byTitle));
    }

    @Test
    public void videoPageWatchesInThePlayerOrSaysOffline() {
        GFSVideoInnerPageActivity page = open(GFSVideoInnerPageActivity.class, "id", "41");
        waitFor(() -> text(page, R.id.title).equals("How Plants Make Food"));
        assertEquals("Watch", prompt(page));
        tap(page, R.id.watch);
        GFSVideoPlayerActivity player = next(page, GFSVideoPlayerActivity.class);
        assertEquals("How Plants Make Food", text(player, R.id.title));
        // With nothing stored locally, the player gets the server's file URL.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/41.mp4",
                shadowOf((VideoView) player.findViewById(R.id.player_view)).getVideoURIString());

        // While offline, watching shows a toast and starts no activity.
        offline();
        tap(page, R.id.watch);
        assertEquals("You need to be connected to the internet to watch or download a video.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void bookViewerOpensPdfAndEpub() {
        // The %20 in the URI is decoded, so the viewer shows "Ibong Adarna.pdf".
        Intent pdf = new Intent(app, GFSBookViewerActivity.class).setData(android.net.Uri.parse("file:///sdcard/Download/Ibong%20Adarna.pdf"));
        GFSBookViewerActivity viewer = Robolectric.buildActivity(GFSBookViewerActivity.class, pdf).setup().get();
        assertEquals("Ibong Adarna.pdf", text(viewer, R.id.pdfView));
        tap(viewer, R.id.back);
        assertTrue(viewer.isFinishing());

        Intent epub = new Intent(app, GFSBookViewerActivity.class).setData(android.net.Uri.parse("file:///sdcard/Download/Noli.epub"));
        // An .epub URI goes to a different reader, reported by a toast that names the file.
        Robolectric.buildActivity(GFSBookViewerActivity.class, epub).setup();
        assertEquals("FolioReader opened Noli.epub", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewerLoadsTimesOutAndShowsPrivacyPolicy() {
        GFSWebViewActivity viewer = open(GFSWebViewActivity.class, "extra-url", "http://127.0.0.1:8086/viewer/4");
        WebView web = viewer.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8086/viewer/4", shadowOf(web).getLastLoadedUrl());
        // onPageStarted is called by hand on the page's client; idling 16 seconds afterwards must
        // produce the timeout toast.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:8086/viewer/4", null);
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("The page took too long to load.", ShadowToast.getTextOfLatestToast());
        // A mailto link must be handed to an ACTION_SENDTO intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(viewer).getNextStartedActivity().getAction());

        GFSPrivacyPolicyActivity policy = open(GFSPrivacyPolicyActivity.class);
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void downloadsListsTheUsersCopiesAndOpensOne() throws Exception {
        signIn();
        Content2 book = api().getContent(new ContentGetRequest("4")).execute().body().getDetails();
        Content2 video = api().getContent(new ContentGetRequest("41")).execute().body().getDetails();
        // The book is stored for user "1" and the video for user "2", so a single row means only
        // the signed-in user's copies are listed.
        Realm.getDefaultInstance().executeTransaction(r -> {
            store(r, book, "1");
            store(r, video, "2");
        });
        GFSDownloadsListActivity list = open(GFSDownloadsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        GFSBookInnerPageActivity page = next(list, GFSBookInnerPageActivity.class);
        assertEquals("Ibong Adarna", text(page, R.id.title));
    }

    static void store(Realm realm, Content2 content, String userId) {
        // createObject needs the open transaction that the caller supplies. The title carries the
        // user id, the cover name is a made-up file URI, and the content is copied into Realm so
        // the row points to a managed copy.
        CachedContent row = realm.createObject(CachedContent.class);
        row.setContentId(content.getContentId());
        row.setTitle(userId);
        row.setCoverName("file:///sdcard/" + content.getContentId());
        row.setContent(realm.copyToRealm(content));
    }

    @Test
    public void myListShowsBooksAndVideosTabs() throws Exception {
        signIn();
        Intent intent = new Intent(app, GFSUserListActivity.class).putExtra("extra-type", UserHelper.ListFilter.MY_LIST);
        GFSUserListActivity list = Robolectric.buildActivity(GFSUserListActivity.class, intent).setup().get();
        assertEquals("My List", text(list, R.id.title));
        androidx.viewpager.widget.ViewPager pager = list.findViewById(R.id.viewpager);
        // The seeded list holds one book and one video, so the wait ends only when both tabs are
        // filled.
        waitFor(() -> pager.getChildCount() == 2 && count(pager.getChildAt(0), R.id.recycler_view) == 1
                && count(pager.getChildAt(1), R.id.recycler_view) == 1);
        assertEquals("Books", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.empty_view).getVisibility());
        assertEquals("El Filibusterismo", text(((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0), R.id.title));
    }
}
