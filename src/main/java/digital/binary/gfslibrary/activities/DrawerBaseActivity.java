/*
 * Subclasses call setContentView, which is overridden here to nest their layout inside
 * activity_drawer's content frame, and then setupToolbar, whose lookups need that layout in place.
 * drawerIntent maps each drawer item to a screen. openDrawer refreshes the sign-in items on every
 * open. A Realm is opened on first use through realm() and closed in onDestroy. logOut ends the
 * session in the saved prefs, Facebook and Google before restarting at home.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;

import app.model.UserProfile;
import app.prefs.TutorialPrefs;
import app.user.UserHelper;

import digital.binary.gfslibrary.R;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Base of the app's screens: toasts, the saved user, the shared toolbar, the local store, logout,
 * and the navigation drawer that every screen's layout is wrapped in.
 */
public class DrawerBaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    /**
     * Set only by setContentView, so openDrawer and the item listener need a screen that called it
     * first.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Null until realm() is first called; closed in onDestroy.
     */
    private Realm realm;

    /**
     * Wraps the screen's layout in the drawer, so the toolbar's menu button has a drawer to open.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, because it becomes the window's root below.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_drawer, null);
        FrameLayout content = drawerLayout.findViewById(R.id.content_frame);
        // attachToRoot true adds the screen's layout into the frame at once.
        getLayoutInflater().inflate(layoutResID, content, true);
        navigationView = drawerLayout.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> {
            // Closed without animation before the chosen screen starts.
            drawerLayout.closeDrawer(GravityCompat.START, false);
            startActivity(drawerIntent(item.getItemId()));
            return true;
        });
        super.setContentView(drawerLayout);
    }

    /**
     * The shared toolbar's menu button opens the drawer.
     */
    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.menu).setOnClickListener(v -> openDrawer());
    }

    /**
     * Login shows only while signed out; My Account and Account only while signed in.
     */
    protected void openDrawer() {
        // Checked on every open, so the items follow a login or logout made since the last open.
        boolean signedIn = getCurrentUser() != null;
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_login).setVisible(!signedIn);
        menu.findItem(R.id.nav_my_account).setVisible(signedIn);
        menu.findItem(R.id.nav_account).setVisible(signedIn);
        drawerLayout.openDrawer(GravityCompat.START, false);
    }

    /**
     * Books and Videos share one screen and differ only in the type extra. Any item not matched
     * here returns to home, clearing the activities above an existing home screen.
     */
    private Intent drawerIntent(int itemId) {
        if (itemId == R.id.nav_books || itemId == R.id.nav_videos) {
            return new Intent(this, NewBooksCollectionActivity.class).putExtra(NewBooksCollectionActivity.INTENTKEY_TYPE,
                    itemId == R.id.nav_books ? UserHelper.ContentType.BOOK : UserHelper.ContentType.VIDEO);
        } else if (itemId == R.id.nav_search) {
            // The search screen is given an empty list under "searchList".
            return new Intent(this, GFSNewSearchActivity.class).putStringArrayListExtra("searchList", new ArrayList<String>());
        } else if (itemId == R.id.nav_login) {
            return new Intent(this, GFSLoginActivity.class);
        } else if (itemId == R.id.nav_my_account) {
            return new Intent(this, GFSMyAccountActivity.class);
        } else if (itemId == R.id.nav_account) {
            return new Intent(this, GFSAccountActivity.class);
        }
        return new Intent(this, GFSHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The signed-in user as saved by login, or null when signed out.
     */
    public UserProfile getCurrentUser() {
        return UserHelper.loadUser(this);
    }

    public Realm realm() {
        // One instance per activity, so onDestroy has exactly one Realm to close.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    public AlertDialog logoutConfirmationDialog() {
        return new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes", (dialog, which) -> logOut())
                .setNegativeButton("No", null)
                .create();
    }

    /**
     * Clears the saved user, signs out of Facebook and Google, and starts over at home.
     */
    public void logOut() {
        // Clears the stored user JSON and UserHelper.lastUser, so later lookups of the current
        // user find none.
        TutorialPrefs.getEditor(this).remove("user").apply();
        UserHelper.lastUser = null;
        LoginManager.getInstance().logOut();
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        // NEW_TASK with CLEAR_TASK drops every screen of the task, so Back cannot return to a
        // signed-in screen.
        startActivity(new Intent(this, GFSHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm stays null if realm() was never called, leaving nothing to close.
        if (realm != null) {
            realm.close();
        }
    }
}
