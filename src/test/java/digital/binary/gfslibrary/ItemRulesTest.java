/*
 * Checks item-page rules against the test server and Robolectric's download shadow. Downloads move
 * through Download, Downloading and Downloaded while a CachedContent row in Realm tracks them; My
 * List and send-to-a-friend change only when the server succeeds; and the API client caches its
 * digest authorization. The helpers shared with ItemTest through its static import read the static
 * app field that clearRecords sets, so the @Before here must run clearRecords first. record,
 * complete and listed reach the state behind a page: record finds the local row, complete makes
 * the shadow report that row's download as finished, and listed asks the server whether an item is
 * on the user's list.
 */
package digital.binary.gfslibrary;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.ApiClient;
import app.api.ApiService;
import app.cache.CachedContent;
import app.model.request.BookQueryRequest;
import app.model.request.ListItemRequest;
import app.user.UserHelper;
import digital.binary.gfslibrary.activities.*;
import io.realm.Realm;

import static digital.binary.gfslibrary.ItemTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the item pages rest on: downloads and their local record, My List, send to a friend, the digest cache. */
@Config(shadows = ItemRulesTest.PhoneDownloads.class)
public class ItemRulesTest extends AppTest {

    /** The system's download manager as on a phone: ids from 1, sizes readable with getInt. */
    @Implements(DownloadManager.class)
    public static class PhoneDownloads extends ShadowDownloadManager {
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // If the shadow hands back an id of 0 or less, the same request is enqueued once more
            // and the second id is returned instead.
            long id = super.enqueue(request);
            return id > 0 ? id : super.enqueue(request);
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The rebuilt cursor has only these three columns. Sizes are stored as Long values,
            // which a MatrixCursor reader can fetch with getInt or getLong.
            String[] columns = {DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_STATUS};
            Cursor found = super.query(query);
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only the first matching download is copied. With no match the cursor is empty but
            // still has all three columns, so getColumnIndex works on it.
            if (found.moveToFirst())
                cursor.addRow(new Object[]{found.getLong(found.getColumnIndex(columns[0])), found.getLong(found.getColumnIndex(columns[1])),
                        found.getInt(found.getColumnIndex(columns[2]))});
            return cursor;
        }
    }

    @Before
    public void clearDownloads() {
        clearRecords();
    }

    /**
     * Local rows keep the owning user's id in their title field (see store), so this query matches
     * content and user together. A null userId finds a row saved while signed out.
     */
    static CachedContent record(String contentId, String userId) {
        return Realm.getDefaultInstance().where(CachedContent.class).equalTo("contentId", contentId).equalTo("title", userId).findFirst();
    }

    /** The download manager reports the download of the record's id as fully received. */
    static void complete(CachedContent record) {
        // The record's timestamp doubles as the download manager id that finds the shadow request.
        // Setting 100 of 100 bytes received is what makes the progress read as complete.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(record.getTimestamp()));
        request.setTotalSize(100);
        request.setBytesSoFar(100);
    }

    static boolean listed(String contentId, String type) throws Exception {
        // Only the first page of 20 items of the given type is checked, so an item past the
        // twentieth would read as not listed.
        BookQueryRequest query = new BookQueryRequest(20, 1, null, type, null);
        query.setUserId("1");
        return api().listUserLists(query).execute().body().getDetails().stream().anyMatch(i -> i.getContent().getContentId().equals(contentId));
    }

    /**
     * The request is tied to user "1", the id the signed-in tests use.
     */
    static ListItemRequest item(String contentId) {
        ListItemRequest item = new ListItemRequest(contentId);
        item.setUserId("1");
        return item;
    }

    @Test
    public void bookDownloadGoesThroughItsStatesAndKeepsTheUsersRecord() throws Exception {
        signIn();
        GFSBookInnerPageActivity page = open(GFSBookInnerPageActivity.class, "id", "4");
        waitFor(() -> text(page, R.id.title).equals("Ibong Adarna"));
        // Without the storage permission, the first tap only asks for WRITE_EXTERNAL_STORAGE and
        // creates no record.
        tap(page, R.id.download);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(record("4", "1"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page, R.id.download);
        // After the grant, the record exists as soon as the label reads Downloading. Its cover
        // name holds the target file path, which ends in the title plus ".pdf".
        waitFor(() -> text(page, R.id.download_text).equals("Downloading"));
        assertTrue(record("4", "1").getCoverName().endsWith("/Ibong Adarna.pdf"));
        // A tap while the download is running only shows a toast.
        tap(page, R.id.download);
        assertEquals("Download in already progress", ShadowToast.getTextOfLatestToast());
        complete(record("4", "1"));
        waitFor(() -> text(page, R.id.download_text).equals("Downloaded"));
        assertTrue(record("4", "1").isDownloaded());

        // A new page instance finds the completed record and shows Downloaded without downloading
        // again.
        GFSBookInnerPageActivity again = open(GFSBookInnerPageActivity.class, "id", "4");
        waitFor(() -> text(again, R.id.download_text).equals("Downloaded"));
        tap(again, R.id.read);
        assertEquals("Ibong Adarna.pdf", text(next(again, GFSBookViewerActivity.class), R.id.pdfView));
        // On a downloaded book, the download button asks for confirmation. The positive button
        // removes the copy and its record and resets the label.
        tap(again, R.id.download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(again, R.id.download_text).equals("Download"));
        assertNull(record("4", "1"));
    }

    @Test
    public void epubIsDownloadedBeforeReadingAndAVideoPlaysItsLocalCopy() throws Exception {
        // The permission is granted first so that the video tap starts a download straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signed out, the video's record is kept under no user.
        GFSVideoInnerPageActivity video = open(GFSVideoInnerPageActivity.class, "id", "41");
        waitFor(() -> text(video, R.id.title).equals("How Plants Make Food"));
        tap(video, R.id.download);
        waitFor(() -> text(video, R.id.download_text).equals("Downloading"));
        // complete uses the null-user record, because nobody has signed in yet.
        complete(record("41", null));
        waitFor(() -> text(video, R.id.download_text).equals("Downloaded"));
        tap(video, R.id.watch);
        String played = shadowOf((VideoView) next(video, GFSVideoPlayerActivity.class).findViewById(R.id.player_view)).getVideoURIString();
        assertTrue(played, played.startsWith("file://") && played.endsWith("/How Plants Make Food.mp4"));

        signIn();
        GFSBookInnerPageActivity book = open(GFSBookInnerPageActivity.class, "id", "1");
        waitFor(() -> text(book, R.id.title).equals("Noli Me Tangere"));
        // Reading a book with no local copy starts no activity. It creates a download record, and
        // completing that download is what opens the reader, as the toast naming the .epub file
        // shows.
        tap(book, R.id.read);
        assertNull(shadowOf(book).getNextStartedActivity());
        waitFor(() -> record("1", "1") != null);
        complete(record("1", "1"));
        waitFor(() -> "FolioReader opened Noli Me Tangere.epub".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myListRemovesAndAddsOnlyWhenTheServerAnswers() throws Exception {
        signIn();
        GFSBookInnerPageActivity page = open(GFSBookInnerPageActivity.class, "id", "2");
        TextView label = page.findViewById(R.id.add_to_list_text);
        // A green label marks an item that is already on My List; item 2 starts out listed.
        int green = ContextCompat.getColor(app, R.color.cpb_green);
        waitFor(() -> label.getCurrentTextColor() == green);

        android.net.NetworkInfo network = offline();
        // While offline, the tap shows the offline toast and the label keeps its colour, because
        // the list changes only after a server answer.
        tap(page, R.id.add_to_list);
        waitFor(() -> "You are currently offline.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(green, label.getCurrentTextColor());
        online(network);

        // Once online, each tap toggles the item. The label changes colour together with the
        // toast, and listed confirms the server now holds the same state.
        tap(page, R.id.add_to_list);
        waitFor(() -> "Removed from My List".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(green, label.getCurrentTextColor());
        assertFalse(listed("2", "BOOK"));
        tap(page, R.id.add_to_list);
        waitFor(() -> "Added to My List".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(green, label.getCurrentTextColor());
        assertTrue(listed("2", "BOOK"));
    }

    @Test
    public void sendToAFriendChecksInOrderThenSends() throws Exception {
        signIn();
        GFSBookInnerPageActivity page = open(GFSBookInnerPageActivity.class, "id", "4");
        waitFor(() -> text(page, R.id.title).equals("Ibong Adarna"));
        tap(page, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetoafriend).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The sender-name field starts filled with the signed-in user's name. Clearing it lets the
        // own-name check be reached in its turn.
        assertEquals("Juan", field(form, R.id.yourname).getText().toString());
        field(form, R.id.yourname).setText("");
        // Each row is {field resource name, value to type, expected toast}, and each row fills one
        // more field. The checks therefore fire in this order: friend's name, friend's email, own
        // name, then email format; "ana@" fails only the format check.
        String[][] steps = {{"", "", "Please enter your friend's name"}, {"friendname", "Ana", "Please enter your friend's email"},
                {"friendemail", "ana@", "Please enter your name"}, {"yourname", "Juan", "Please enter a valid email address for your friend"}};
        for (String[] step : steps) {
            // An empty name means nothing is typed before the first send. Other names are turned
            // into view ids with getIdentifier.
            if (!step[0].isEmpty()) field(form, app.getResources().getIdentifier(step[0], "id", app.getPackageName())).setText(step[1]);
            form.findViewById(R.id.send).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // A well-formed address passes every check, and success means both the success toast and a
        // dismissed dialog.
        field(form, R.id.friendemail).setText("ana@example.com");
        form.findViewById(R.id.send).performClick();
        waitFor(() -> "\"Ibong Adarna\" has been sent to Ana.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isShowing());
    }

    /**
     * A download that is removed or fails is polled no more and can be started again; a page whose
     * content or send-to request gets an error status, or whose local record is another user's,
     * stays open.
     */
    @Test
    public void itemPagesSurviveGoneDownloadsErrorAnswersAndAnotherUsersRecord() throws Exception {
        // The content is fetched before the server is told to fail contents/get, because it is
        // needed later to build a local record.
        app.model.Content2 content = api().getContent(new app.model.request.ContentGetRequest("4")).execute().body().getDetails();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GFSVideoInnerPageActivity video = open(GFSVideoInnerPageActivity.class, "id", "41");
        waitFor(() -> text(video, R.id.title).equals("How Plants Make Food"));
        tap(video, R.id.download);
        waitFor(() -> text(video, R.id.download_text).equals("Downloading"));
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).remove(record("41", null).getTimestamp());
        waitFor(() -> text(video, R.id.download_text).equals("Download"));

        signIn();
        GFSBookInnerPageActivity book = open(GFSBookInnerPageActivity.class, "id", "4");
        waitFor(() -> text(book, R.id.title).equals("Ibong Adarna"));
        tap(book, R.id.download);
        waitFor(() -> text(book, R.id.download_text).equals("Downloading"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(downloads.getRequest(record("4", "1").getTimestamp())))
                .setStatus(DownloadManager.STATUS_FAILED);
        waitFor(() -> text(book, R.id.download_text).equals("Download"));

        // From here on, contents/get answers 500, and a page opened now must not finish itself.
        server.answer("contents/get", 500, "Server error.");
        GFSBookInnerPageActivity missing = open(GFSBookInnerPageActivity.class, "id", "4");
        settle();
        assertFalse(missing.isFinishing());

        // A failed send_to must leave the form showing.
        server.answer("contents/send_to", 500, "Server error.");
        tap(book, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetoafriend).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        field(form, R.id.friendname).setText("Ana");
        field(form, R.id.friendemail).setText("ana@example.com");
        form.findViewById(R.id.send).performClick();
        settle();
        assertTrue(form.isShowing());

        // All records are replaced by one owned by user "2" while user "1" is signed in. The page
        // opened with extra-local-object must still show the title.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.where(CachedContent.class).findAll().deleteAllFromRealm();
            store(r, content, "2");
        });
        Intent local = new Intent(app, GFSBookInnerPageActivity.class).putExtra("extra-local-object", true).putExtra("id", "4");
        GFSBookInnerPageActivity other = Robolectric.buildActivity(GFSBookInnerPageActivity.class, local).setup().get();
        assertEquals("Ibong Adarna", text(other, R.id.title));
    }

    /** Runs the main looper for a second, while answers arrive. */
    void settle() {
        // Uses wall-clock time instead of a state check, for cases where the expected outcome is
        // that nothing changes.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static TextView field(Dialog form, int id) {
        // The form's ids belong to TextInputLayout wrappers, so the text lives in the EditText
        // inside each one.
        return ((TextInputLayout) form.findViewById(id)).getEditText();
    }

    @Test
    public void myListPagesShowsEmptyAndRetries() throws Exception {
        signIn();
        // Ids 3 to 23 add 21 items. The later counts of 20 and 22 are a first page of 20 followed
        // by the next two items.
        for (int id = 3; id <= 23; id++) api().insertUserList(item(String.valueOf(id))).execute();
        // Removing item 41 leaves the Videos tab with nothing, so its retry ends on the empty
        // view.
        api().deleteUserList(item("41")).execute();
        // Going offline before the activity is built makes the first load of both tabs fall to the
        // no-connection view.
        android.net.NetworkInfo network = offline();
        Intent intent = new Intent(app, GFSUserListActivity.class).putExtra("extra-type", UserHelper.ListFilter.MY_LIST);
        ViewPager pager = Robolectric.buildActivity(GFSUserListActivity.class, intent).setup().get().findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() == 2);
        View books = pager.getChildAt(0), videos = pager.getChildAt(1);
        assertEquals(0, count(books, R.id.recycler_view));
        assertEquals(View.VISIBLE, books.findViewById(R.id.no_connection).getVisibility());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.no_connection).getVisibility());

        online(network);
        books.findViewById(R.id.no_connection).performClick();
        waitFor(() -> count(books, R.id.recycler_view) == 20);
        videos.findViewById(R.id.no_connection).performClick();
        waitFor(() -> videos.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        ((RecyclerView) books.findViewById(R.id.recycler_view)).scrollBy(0, 100_000);
        waitFor(() -> count(books, R.id.recycler_view) == 22);
        assertEquals(View.GONE, books.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void myListLoadsPagesInTurnAndRetriesAFailedOne() throws Exception {
        signIn();
        for (int id = 3; id <= 23; id++) api().insertUserList(item(String.valueOf(id))).execute();
        // Page 2, with a page size of 20, is read straight from the server. Its second item is the
        // one expected at adapter position 21 (20 + 1) once both pages are shown.
        BookQueryRequest second = new BookQueryRequest(20, 2, null, UserHelper.ContentType.BOOK.getValue(), null);
        second.setUserId("1");
        String last = api().listUserLists(second).execute().body().getDetails().get(1).getContent().getTitle();
        Intent intent = new Intent(app, GFSUserListActivity.class).putExtra("extra-type", UserHelper.ListFilter.MY_LIST);
        ViewPager pager = Robolectric.buildActivity(GFSUserListActivity.class, intent).setup().get().findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() == 2 && count(pager.getChildAt(0), R.id.recycler_view) == 20);
        View books = pager.getChildAt(0);
        RecyclerView list = books.findViewById(R.id.recycler_view);
        // While offline, the list is scrolled to the end, back 300 pixels and to the end again, so
        // the end is reached twice during the outage.
        android.net.NetworkInfo network = offline();
        list.scrollBy(0, 100_000);
        list.scrollBy(0, -300);
        list.scrollBy(0, 100_000);
        waitFor(() -> books.findViewById(R.id.no_connection).getVisibility() == View.VISIBLE);
        online(network);
        books.findViewById(R.id.no_connection).performClick();
        // A count of exactly 22 after the retry means page 2 was not added twice. The title check
        // at position 21 shows the order was kept.
        waitFor(() -> count(books, R.id.recycler_view) == 22);
        list.scrollBy(0, 100_000);
        assertEquals(last, ((TextView) BrowseTest.row(list, 21).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, books.findViewById(R.id.no_connection).getVisibility());
        assertEquals(View.GONE, books.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void myListShowsEmptyOnAnErrorStatus() throws Exception {
        signIn();
        try (BrowseTest.Held held = new BrowseTest.Held(500, "{\"success\":false,\"invalid_user\":false,\"details\":\"Server error.\"}")) {
            held.release.countDown();
            Intent intent = new Intent(app, GFSUserListActivity.class).putExtra("extra-type", UserHelper.ListFilter.MY_LIST);
            ViewPager pager = Robolectric.buildActivity(GFSUserListActivity.class, intent).setup().get().findViewById(R.id.viewpager);
            waitFor(() -> pager.getChildCount() == 2);
            // Both tabs must end on the empty view with no-connection hidden, so an error status
            // is shown as an empty list rather than as being offline.
            for (View tab : new View[] {pager.getChildAt(0), pager.getChildAt(1)})
                waitFor(() -> tab.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                        && tab.findViewById(R.id.no_connection).getVisibility() == View.GONE);
        }
    }

    @Test
    public void digestAuthorizationIsCachedAndDroppedWhenStale() throws Exception {
        // Records each request's Authorization header; String.valueOf turns a missing header into
        // the text "null". A CopyOnWriteArrayList is used because the server thread writes while
        // the test thread reads.
        List<String> seen = new CopyOnWriteArrayList<>();
        // A one-element array lets the handler lambda see a nonce that the test changes later.
        String[] nonce = {"n1"};
        // Port 0 binds any free port, and the base URL below is built from the port actually
        // bound.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            seen.add(String.valueOf(auth));
            // Only a header naming user gfs and carrying the current nonce is accepted; any other
            // request gets a 401 with a fresh Digest challenge.
            boolean ok = auth != null && auth.contains("username=\"gfs\"") && auth.contains("nonce=\"" + nonce[0] + "\"");
            if (!ok) exchange.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"gfs\", qop=\"auth\", nonce=\"" + nonce[0] + "\"");
            byte[] body = "{\"success\":true,\"invalid_user\":false,\"details\":\"ok\"}".getBytes();
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            System.setProperty("gfs.baseUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            ApiService service = ApiClient.newInstance(app).getApiService();
            // First call: no header (entry 0), then a 401, then a Digest retry (entry 1). Second
            // call: the cached header is sent up front with nonce count 2 (entry 2) and accepted.
            // That makes 3 requests for 2 calls.
            assertTrue(service.insertView(new ListItemRequest("4")).execute().isSuccessful());
            assertTrue(service.insertView(new ListItemRequest("4")).execute().isSuccessful());
            assertEquals(3, seen.size());
            assertEquals("null", seen.get(0));
            assertTrue(seen.get(2), seen.get(2).startsWith("Digest ") && seen.get(2).contains("nc=00000002"));

            // After the nonce changes, the cached n1 header is rejected (entry 3). The client then
            // sends a request with no header (entry 4) and answers the new challenge with n2
            // (entry 5), making 6 in all.
            nonce[0] = "n2";
            assertTrue(service.insertView(new ListItemRequest("4")).execute().isSuccessful());
            assertEquals(6, seen.size());
            assertTrue(seen.get(3).contains("nonce=\"n1\""));
            assertEquals("null", seen.get(4));
            assertTrue(seen.get(5).contains("nonce=\"n2\""));
        } finally {
            http.stop(0);
        }
    }
}
