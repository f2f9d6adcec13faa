/*
 * Drives the home screen under Robolectric: each test builds GFSHomeActivity, uses the inherited
 * waitFor until the banners and featured rows are loaded, then acts through taps, synthetic touch
 * drags and the intents recorded by the shadow activity. loadedHome, drag, prompt and assertOpened
 * are the shared steps. drag feeds raw MotionEvents to the SwipeRefreshLayout and then ends its
 * spinner animation by reflection, so it needs a laid-out home. Started activities are read with
 * getNextStartedActivity, which takes one queued intent per call, so each check reads the intent
 * produced by the tap just before it.
 */
package digital.binary.gfslibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import app.api.ApiClient;
import app.model.request.SocialLoginRequest;
import app.prefs.TutorialPrefs;
import digital.binary.gfslibrary.activities.GFSBookInnerPageActivity;
import digital.binary.gfslibrary.activities.GFSHomeActivity;
import digital.binary.gfslibrary.activities.GFSRegistrationCompletionActivity;
import digital.binary.gfslibrary.applicationlevel.GFSApplication;
import io.realm.Realm;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsBannersAndFeaturedRows() {
        // Waits for adapters that hold items, because the banners and rows are filled in after
        // setup returns.
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        RecyclerView featured = home.findViewById(R.id.featuredContent);
        waitFor(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
        assertTrue(pager.getVisibility() == View.VISIBLE);
    }

    @Test
    public void applicationSetsUpStoreAndMediaAndLaunchesHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GFSApplication);
        assertNotNull(Realm.getDefaultInstance());
        assertNotNull(((GFSApplication) app).getDownloadTracker());
        // The package's launch intent must name the home activity, which makes GFSHomeActivity the
        // entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GFSHomeActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void bannerArrowsAndTapsOpenItemsAndPullRefreshReloads() throws Exception {
        GFSHomeActivity home = loadedHome();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The next and previous arrows move the banner pager one page each, from 0 to 1 and back
        // to 0.
        tap(home, R.id.next);
        assertEquals(1, pager.getCurrentItem());
        tap(home, R.id.previous);
        assertEquals(0, pager.getCurrentItem());
        // Banners are fragments. Only the one whose title view reads "Read the Classics" is
        // clicked, and fragments with no view yet are skipped so findViewById is never called on
        // null.
        for (Fragment banner : home.getSupportFragmentManager().getFragments()) {
            if (banner.getView() != null && "Read the Classics".equals(((TextView) banner.getView().findViewById(R.id.title)).getText().toString())) {
                banner.getView().performClick();
            }
        }
        // The banner and the first card of the first featured row are both expected to open the
        // book page with id "1".
        assertOpened(home, GFSBookInnerPageActivity.class, "1");
        RecyclerView rows = home.findViewById(R.id.featuredContent);
        RecyclerView firstRow = rows.getChildAt(0).findViewById(R.id.content_recycler_view);
        firstRow.getChildAt(0).performClick();
        assertOpened(home, GFSBookInnerPageActivity.class, "1");

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_to_refresh);
        // Keeping the adapter from before the drag lets the wait see that the refresh installed a
        // new adapter instance; isRefreshing turning false shows the spinner has stopped.
        Object before = rows.getAdapter();
        // A drag at x 100 from y 50 to y 1500 sends 30 move events, at 50, 100 and so on up to
        // 1500.
        drag(swipe, 100, 50, 1500);
        waitFor(() -> rows.getAdapter() != before && !swipe.isRefreshing());
    }

    @Test
    public void pullRefreshHandsSearchTheFeaturedItemsOnce() throws Exception {
        GFSHomeActivity home = loadedHome();
        // The search list is counted before and after a refresh. Equal counts show that reloading
        // replaces the featured items handed to search rather than adding to them.
        int loaded = searchList(home);
        RecyclerView rows = home.findViewById(R.id.featuredContent);
        Object before = rows.getAdapter();
        drag(home.findViewById(R.id.swipe_to_refresh), 100, 50, 1500);
        waitFor(() -> rows.getAdapter() != before);
        assertEquals(loaded, searchList(home));
    }

    /** How many items the search button hands over. */
    private int searchList(GFSHomeActivity home) {
        // Takes the next started intent and parses its "searchList" extra as a JSON array. If the
        // extra were missing, fromJson would return null and size() would throw.
        tap(home, R.id.search_btn);
        return new Gson().fromJson(shadowOf(home).getNextStartedActivity().getStringExtra("searchList"), java.util.List.class).size();
    }

    @Test
    public void tutorialPromptsShowOnceEach() {
        GFSHomeActivity home = loadedHome();
        // The prompts must appear in this fixed order, and each one is dismissed before the next
        // is expected.
        for (String title : new String[]{"Navigation", "Search", "Banners"}) {
            MaterialTapTargetPrompt.PromptView prompt = prompt(home);
            assertEquals(title, prompt.getPromptOptions().getPrimaryText().toString());
            long t = SystemClock.uptimeMillis(); // a tap away from the target dismisses the prompt
            prompt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5000, 0));
            // Two seconds of idling after each tap give the dismiss animation time to finish and
            // the next prompt time to appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After three dismissals no prompt remains, and a freshly built home shows none either. So
        // each prompt stays marked as seen beyond one activity instance.
        assertNull(prompt(home));
        assertNull(prompt(loadedHome()));
    }

    @Test
    public void userWithoutRoleIsSentToRegistrationCompletion() throws Exception {
        // The login runs synchronously with execute. Its details object is turned back into JSON
        // so it can be stored as the signed-in user before the home activity is built.
        String maria = new Gson().toJson(ApiClient.newInstance(RuntimeEnvironment.getApplication()).getApiService()
                .socialMediaLogin(new SocialLoginRequest("maria@example.com", "Maria", "Clara", "google-maria", null))
                .execute().body().getDetails());
        // commit writes synchronously, so the stored user is in place when setup runs the next
        // line.
        TutorialPrefs.getEditor(RuntimeEnvironment.getApplication()).putString("user", maria).commit();
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        next(home, GFSRegistrationCompletionActivity.class);
    }

    /**
     * Waits for child views rather than adapter items, because callers use getChildAt(0) on the
     * featured list and its rows, and that needs laid-out rows.
     */
    private GFSHomeActivity loadedHome() {
        GFSHomeActivity home = Robolectric.buildActivity(GFSHomeActivity.class).setup().get();
        RecyclerView featured = home.findViewById(R.id.featuredContent);
        waitFor(() -> featured.getChildCount() > 0);
        return home;
    }

    private MaterialTapTargetPrompt.PromptView prompt(GFSHomeActivity home) {
        // Idling one second first lets a pending prompt reach the decor view. A null result means
        // no prompt is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((ViewGroup) home.getWindow().getDecorView())
                .findViewById(uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view);
    }

    /**
     * Checks the next queued started intent for its target class and its "id" string extra.
     */
    private void assertOpened(GFSHomeActivity home, Class<?> type, String id) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    private void drag(ViewGroup view, float x, float fromY, float toY) throws Exception {
        // Every event uses the same t as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (float y = fromY; y <= toY; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric ends the spinner's view animation without View.onAnimationEnd, where
        // SwipeRefreshLayout tells its listener: call it as a drawn frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected on View, so it is reached by reflection with access enabled.
        end.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            // The spinner is matched by simple class name, so every child with that name gets the
            // call.
            if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                end.invoke(view.getChildAt(i));
            }
        }
    }
}
