/*
 * Checks how the home screen handles a missing network and a failed request, how the tailored
 * search groups its results into book and video tabs, and that a screen closes for a saved user
 * the server does not know. Network state is set through Robolectric's ConnectivityManager shadow,
 * and toasts are read from ShadowToast while waitFor runs the looper.
 */
package digital.binary.gfslibrary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.prefs.TutorialPrefs;
import digital.binary.gfslibrary.activities.GFSHomeActivity;
import digital.binary.gfslibrary.activities.GFSNewSearchActivity;
import digital.binary.gfslibrary.activities.GFSVideoInnerPageActivity;

import static digital.binary.gfslibrary.SearchTest.groups;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeRulesTest extends AppTest {

    @Test
    public void offlineRequestFailsWithToastAndNoConnectionViewRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the request fails with the offline toast, and no_connection
        // is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        waitFor(() -> "You are currently offline.".equals(ShadowToast.getTextOfLatestToast()));
        View noConnection = home.findViewById(R.id.no_connection);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once a connected Wi-Fi network is set, tapping the view retries: featured content loads
        // and the view is hidden.
        noConnection.performClick();
        RecyclerView featured = home.findViewById(R.id.featuredContent);
        waitFor(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, noConnection.getVisibility());
    }

    @Test
    public void failureWhileOnlineShowsGenericMessage() {
        // Stopping the server while the network stays connected makes the call fail in a different
        // way from being offline, so the generic toast is shown.
        server.stop();
        Robolectric.buildActivity(GFSHomeActivity.class).setup();
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tailoredResultsGoToTabsByTypeTitleGroupFirst() {
        // The short term matches both titles and authors, so each tab gets a title group followed
        // by an author group; Reyes matches only authors, leaving just the author groups.
        GFSNewSearchActivity search = SearchTest.tailoredSearch("ma");
        waitFor(() -> groups(search.getBooksFragment()).equals(Arrays.asList("Books by title", "Books by author"))
                && groups(search.getVideosFragment()).equals(Arrays.asList("Videos by title", "Videos by author")));
        ((TextView) search.findViewById(R.id.search_field)).setText("Reyes");
        waitFor(() -> groups(search.getBooksFragment()).equals(Arrays.asList("Books by author"))
                && groups(search.getVideosFragment()).equals(Arrays.asList("Videos by author")));
    }

    @Test
    public void invalidUserClosesScreenKnownUserStays() throws Exception {
        Intent video = new Intent(RuntimeEnvironment.getApplication(), GFSVideoInnerPageActivity.class).putExtra("id", "41");
        // A saved user whose id the server does not recognise makes the video page finish itself.
        // Once signIn saves the known user, the same intent loads the title and the page stays
        // open.
        TutorialPrefs.getEditor(RuntimeEnvironment.getApplication()).putString("user", "{\"user_id\":\"99\",\"role\":\"Student\"}").commit();
        GFSVideoInnerPageActivity unknown = Robolectric.buildActivity(GFSVideoInnerPageActivity.class, video).setup().get();
        waitFor(unknown::isFinishing);
        signIn();
        GFSVideoInnerPageActivity known = Robolectric.buildActivity(GFSVideoInnerPageActivity.class, video).setup().get();
        TextView title = known.findViewById(R.id.title);
        waitFor(() -> "How Plants Make Food".equals(title.getText().toString()));
        assertFalse(known.isFinishing());
    }
}
