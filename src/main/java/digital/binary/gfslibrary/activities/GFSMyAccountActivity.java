/*
 * Shows the signed-in user's name, school and role, taken from getCurrentUser, and links to the
 * user's list, downloads and account settings. Account settings reuse the signup screen with a
 * flag set. Logout signs out of both Facebook and Google and clears the stored "user" preference
 * and UserHelper.lastUser. Those are the same two places the login screen fills. It then opens the
 * home screen and finishes.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.model.UserProfile;
import app.prefs.TutorialPrefs;
import app.util.StringUtils;
import app.user.UserHelper;
import app.user.UserHelper.ListFilter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import digital.binary.gfslibrary.R;

public class GFSMyAccountActivity extends DrawerBaseActivity {

    @BindView(R.id.mylist)
    View myList;

    @BindView(R.id.downloads)
    View downloads;

    @BindView(R.id.account_settings)
    View accountSettings;

    @BindView(R.id.logout)
    TextView logoutBtn;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.role)
    TextView role;


    private GoogleSignInClient mGoogleSignInClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        setupToolbar();
        ButterKnife.bind(this);
        // The search button is fetched directly by id rather than bound, and hidden on this
        // screen.
        logoutBtn.setVisibility(View.VISIBLE); //make the logout button visible
        findViewById(R.id.search_btn).setVisibility(View.GONE);

        displayDetails();
    }

    /**
     * Displays user details
     */
    private void displayDetails() {
        // getCurrentUser must return a profile here. Concatenating null names would produce the
        // text "null" before formatting.
        UserProfile profile = getCurrentUser();

        name.setText(
                StringUtils.formatName(profile.getFirstname()+" "+profile.getLastname())
        );

        school.setText(profile.getSchool());
        role.setText(profile.getRole());
    }

    @OnClick(R.id.mylist)
    void goToMyListActivity() {
        Intent intent = new Intent(this, GFSUserListActivity.class);
        // The receiving list activity reads the "extra-type" extra to decide which list to show.
        intent.putExtra("extra-type", ListFilter.MY_LIST);
        startActivity(intent);
    }

    @OnClick(R.id.downloads)
    void goToDownloads() {
        Intent intent = new Intent(this, GFSDownloadsListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.account_settings)
    void goToAccountSettings() {
        Intent intent = new Intent(this, GFSSignupActivity.class);
        // The same activity serves both signup and account settings, and this boolean extra picks
        // settings.
        intent.putExtra(GFSSignupActivity.KEY_IS_ACCOUNT_SETTINGS, true);

        startActivity(intent);
    }

    @OnClick(R.id.logout)
    void logout() {
        // facebook sign out
        LoginManager.getInstance().logOut();

        // google sign out
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // signOut returns a task that is not awaited, so the steps below run straight away.
        mGoogleSignInClient.signOut();

        SharedPreferences.Editor editor = TutorialPrefs.getEditor(this);
        // Putting a null string is equivalent to removing the key, so no stored profile remains.
        editor.putString("user", null);
        editor.apply();

        // Clears the in-memory id that the login path sets alongside the stored profile.
        UserHelper.lastUser = null;

        Intent intent = new Intent(this, GFSHomeActivity.class);
        startActivity(intent);

        // Finishing removes the account screen, so Back from home does not show the signed-out
        // user's details.
        finish();
    }
}
