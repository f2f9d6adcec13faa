package digital.binary.gfslibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.model.UserProfile;
import app.model.request.LoginRequest;
import app.prefs.TutorialPrefs;
import app.user.UserHelper;
import gfs.stubs.api.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh API stand-in for each test, which the app reaches through the
 * hidden-string settings, and a wait that runs the main looper while the app's calls finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("gfs.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the seed user in through the API and saves it as the login screen does. */
    protected UserProfile signIn() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        UserProfile user = ApiClient.newInstance(context).getApiService()
                .login(new LoginRequest("juan@example.com", "secret123")).execute().body().getDetails();
        UserHelper.lastUser = user.getUserId();
        TutorialPrefs.getEditor(context).putString("user", new Gson().toJson(user)).commit();
        return user;
    }

    /** The activity that the given one started last, created and shown. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view the way a user does. */
    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
