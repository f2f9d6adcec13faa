/*
 * Drives the login, signup, password, account and deactivation screens under Robolectric against
 * the test server. Each test checks both what the screens start or show and what the server
 * returns afterwards. Tests build activities, fill TextInputLayout fields and tap buttons through
 * small helpers, and run the paused main looper with idle. Results are read from started intents,
 * toasts and dialogs. The stored user is read back through UserHelper, and api builds a fresh
 * client so the server's state can be checked directly after a screen acts.
 */
package digital.binary.gfslibrary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.api.ApiClient;
import app.api.ApiService;
import app.model.UserProfile;
import app.model.request.LoginRequest;
import app.model.request.SocialLoginRequest;
import app.prefs.TutorialPrefs;
import app.user.UserHelper;
import digital.binary.gfslibrary.activities.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, driven as a user drives them. */
public class AccountTest extends AppTest {

    @Test
    public void loginWithPasswordGoogleAndFacebook() throws Exception {
        // The Facebook path runs twice: once cancelled, then once with a result carrying the
        // profile fields.
        GFSLoginActivity facebook = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        tap(facebook, R.id.facebook_signin);
        Intent fbLogin = shadowOf(facebook).getNextStartedActivity();
        assertEquals("com.facebook.login.FACEBOOK_LOGIN", fbLogin.getAction());
        // A cancelled result must start nothing and leave no user stored.
        shadowOf(facebook).receiveResult(fbLogin, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(facebook).getNextStartedActivity());
        assertNull(user());
        tap(facebook, R.id.facebook_signin);
        shadowOf(facebook).receiveResult(shadowOf(facebook).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", "fb-ana")
                .putExtra("email", "ana@example.com").putExtra("first_name", "Ana").putExtra("last_name", "Cruz"));
        // The login answer arrives asynchronously, so the test waits for the next screen instead
        // of idling once.
        waitFor(() -> shadowOf(facebook).peekNextStartedActivity() != null);
        // The activity that next returns for the home screen must itself have started the
        // registration completion screen.
        assertStarted(next(facebook, GFSHomeActivity.class), GFSRegistrationCompletionActivity.class);
        assertEquals("Ana", user().getFirstname());
        // A second social login with the same Facebook id but a different email must return the
        // same user id, so the account is matched on that id.
        assertEquals(user().getUserId(), api().socialMediaLogin(new SocialLoginRequest("ana.cruz@example.com", "Ana", "Cruz", null, "fb-ana"))
                .execute().body().getDetails().getUserId());

        GFSLoginActivity social = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        tap(social, R.id.google_signin);
        Intent signIn = shadowOf(social).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Google's result uses given_name and family_name, where the Facebook result uses
        // first_name and last_name.
        shadowOf(social).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "google-pedro")
                .putExtra("email", "pedro@example.com").putExtra("given_name", "Pedro").putExtra("family_name", "Penduko"));
        waitFor(() -> shadowOf(social).peekNextStartedActivity() != null);
        next(social, GFSHomeActivity.class);
        assertEquals("Pedro", user().getFirstname());

        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        type(login, R.id.email, "juan@example.com");
        type(login, R.id.password, "wrong-pass");
        tap(login, R.id.login_btn);
        // A wrong password only raises a toast, and the email field keeps its text, so the retry
        // below types the password alone.
        waitFor(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.password, "secret123");
        tap(login, R.id.login_btn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, GFSHomeActivity.class);
        assertEquals("juan@example.com", user().getEmail());

        GFSLoginActivity links = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        // Each link is checked right after its own tap, one started screen per tap.
        tap(links, R.id.signup);
        next(links, GFSSignupActivity.class);
        tap(links, R.id.forgot_password);
        next(links, GFSForgotPasswordActivity.class);
    }

    @Test
    public void signUpThenLoginWithVerificationToast() throws Exception {
        GFSSignupActivity signup = Robolectric.buildActivity(GFSSignupActivity.class).setup().get();
        ((TextInputLayout) signup.findViewById(R.id.role)).getEditText().performClick();
        idle();
        // The role chooser sits in the framework fragment manager, while the pickers handled by ok
        // sit in the support one.
        signup.getFragmentManager().findFragmentByTag("GFSRoleChooserDialogFragment").getView()
                .findViewById(R.id.studentBtn).performClick();
        idle();
        tap(signup, R.id.male);
        type(signup, R.id.firstname, "Jose");
        type(signup, R.id.lastname, "Rizal");
        ((TextInputLayout) signup.findViewById(R.id.birthday)).getEditText().performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the 1 here shows as the second month in the
        // birthday field.
        date.updateDate(2009, 1, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Feb 03, 2009", text(signup, R.id.birthday));
        ok(signup, "CountryPickerDialogFragment");
        // The region field appears only once a country is confirmed, which is why the region
        // picker can follow.
        assertEquals(View.VISIBLE, signup.findViewById(R.id.region).getVisibility());
        ok(signup, "RegionPickerDialogFragment");
        type(signup, R.id.school, "Calamba Elementary School");
        type(signup, R.id.email, "jose@example.com");
        type(signup, R.id.phonenumber, "09181234567");
        type(signup, R.id.password, "noli1887");
        tap(signup, R.id.register);
        waitFor(() -> {
            // Each poll moves the paused main looper's clock on by 200 ms, so that posts delayed
            // after the reply get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(signup).peekNextStartedActivity() != null;
        });
        next(signup, GFSLoginActivity.class);
        // A new account is sent back to login with a verification toast rather than being signed
        // in.
        assertEquals("An email verification has been sent to your email address.", ShadowToast.getTextOfLatestToast());
        UserProfile jose = api().login(new LoginRequest("jose@example.com", "noli1887")).execute().body().getDetails();
        // Several fields are joined into one string so that one assertion checks them all. The
        // birthday comes back in year-month-day order, unlike the form's text.
        assertEquals("Student Male 2009-02-03 608 1", jose.getRole() + " " + jose.getGender() + " "
                + jose.getDateOfBirth() + " " + jose.getCountryId() + " " + jose.getRegionId());
    }

    @Test
    public void accountSettingsEditsTheAccount() throws Exception {
        signIn();
        GFSSignupActivity form = Robolectric.buildActivity(GFSSignupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GFSSignupActivity.class).putExtra("is-account-settings", true)).setup().get();
        // Account settings mode fills the form from the stored user.
        assertEquals("Juan Dela Cruz Jun 19, 2008 Philippines", text(form, R.id.firstname) + " " + text(form, R.id.lastname)
                + " " + text(form, R.id.birthday) + " " + text(form, R.id.country));
        // The password field is hidden in this mode.
        assertEquals(View.GONE, form.findViewById(R.id.password).getVisibility());
        type(form, R.id.school, "Manila Science High School");
        tap(form, R.id.register);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(form).peekNextStartedActivity() != null;
        });
        next(form, GFSHomeActivity.class);
        // The edit must reach both the stored user and the server, and a fresh login confirms the
        // server side.
        assertEquals("Manila Science High School", user().getSchool());
        assertEquals("Manila Science High School", api().login(new LoginRequest("juan@example.com", "secret123"))
                .execute().body().getDetails().getSchool());
    }

    @Test
    public void forgotPasswordSendsTheLink() {
        GFSForgotPasswordActivity forgot = Robolectric.buildActivity(GFSForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email, "nobody@example.com");
        tap(forgot, R.id.submit);
        // An unknown email gets the server's not-found message as a toast.
        waitFor(() -> "The email address you provided does not exist in our database".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.email, "juan@example.com");
        tap(forgot, R.id.submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Please check your email for a link"));
    }

    @Test
    public void forgotPasswordServerErrorAndOfflineShowAMessageAndResetTheButton() {
        GFSForgotPasswordActivity forgot = Robolectric.buildActivity(GFSForgotPasswordActivity.class).setup().get();
        ActionProcessButton submit = forgot.findViewById(R.id.submit);
        type(forgot, R.id.email, "juan@example.com");
        // server.answer scripts a 500 reply for that path.
        server.answer("users/forgot_password", 500, "Server error.");
        tap(forgot, R.id.submit);
        // Progress 0 means the process button is back in its idle state after the failure.
        waitFor(() -> submit.getProgress() == 0 && "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the active network makes the device look offline, which must give its own
        // message and again reset the button.
        shadowOf((ConnectivityManager) forgot.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(forgot, R.id.submit);
        waitFor(() -> submit.getProgress() == 0 && "You are currently offline.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountSettingsServerErrorResetsTheButton() throws Exception {
        signIn();
        GFSSignupActivity form = Robolectric.buildActivity(GFSSignupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GFSSignupActivity.class).putExtra("is-account-settings", true)).setup().get();
        ActionProcessButton register = form.findViewById(R.id.register);
        server.answer("users/update", 500, "Server error.");
        tap(form, R.id.register);
        // Here the error text shows on the button itself, not as a toast.
        waitFor(() -> register.getProgress() == 0 && "Something went wrong.".equals(register.getText().toString()));
    }

    @Test
    public void registrationCompletionSavesRoleCountryAndSchool() throws Exception {
        // maria starts with no role, so the completion form has something to save.
        signInMaria();
        GFSRegistrationCompletionActivity completion = Robolectric.buildActivity(GFSRegistrationCompletionActivity.class).setup().get();
        ((TextInputLayout) completion.findViewById(R.id.role)).getEditText().performClick();
        idle();
        completion.getFragmentManager().findFragmentByTag("GFSRoleChooserDialogFragment").getView()
                .findViewById(R.id.teacherBtn).performClick();
        idle();
        // OK is tapped without changing the pickers' selection, so the saved ids are whatever the
        // pickers hold when opened.
        ok(completion, "CountryPickerDialogFragment");
        ok(completion, "RegionPickerDialogFragment");
        type(completion, R.id.school, "Quezon City High School");
        tap(completion, R.id.submit);
        waitFor(() -> shadowOf(completion).peekNextStartedActivity() != null);
        next(completion, GFSHomeActivity.class);
        // Role, country id, region id and school are read back from the stored user in one string.
        assertEquals("Teacher 608 1 Quezon City High School", user().getRole() + " " + user().getCountryId() + " "
                + user().getRegionId() + " " + user().getSchool());
    }

    @Test
    public void myAccountShowsTheUserAndItsLinks() throws Exception {
        signIn();
        GFSMyAccountActivity account = Robolectric.buildActivity(GFSMyAccountActivity.class).setup().get();
        assertEquals("Juan Dela Cruz Rizal National High School Student", text(account, R.id.name) + " "
                + text(account, R.id.school) + " " + text(account, R.id.role));
        tap(account, R.id.mylist);
        assertStarted(account, GFSUserListActivity.class);
        tap(account, R.id.downloads);
        assertStarted(account, GFSDownloadsListActivity.class);
        tap(account, R.id.account_settings);
        // peek leaves the intent queued for assertStarted, which takes it off with
        // getNextStartedActivity. Swapping the order would check the wrong intent.
        assertTrue(shadowOf(account).peekNextStartedActivity().getBooleanExtra("is-account-settings", false));
        assertStarted(account, GFSSignupActivity.class);
        tap(account, R.id.logout);
        assertStarted(account, GFSHomeActivity.class);
        // Logout here clears the stored user at once, with no confirmation, and finishes the
        // account screen.
        assertNull(user());
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountScreenLinksAndConfirmedLogout() throws Exception {
        signIn();
        GFSAccountActivity account = Robolectric.buildActivity(GFSAccountActivity.class).setup().get();
        tap(account, R.id.personalInformation);
        assertTrue(shadowOf(account).peekNextStartedActivity().getBooleanExtra("is-account-settings", false));
        assertStarted(account, GFSSignupActivity.class);
        tap(account, R.id.changePasswordBtn);
        assertStarted(account, GFSChangePasswordActivity.class);
        tap(account, R.id.deactivateAccountBtn);
        assertStarted(account, GFSDeactivateAccountActivity.class);
        tap(account, R.id.privacyPolicyBtn);
        next(account, GFSPrivacyPolicyActivity.class);
        tap(account, R.id.logout);
        // This screen asks before logging out, and its dialog is the AndroidX AlertDialog, found
        // through ShadowDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The user stays stored until the positive button is pressed.
        assertTrue(user() != null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(account, GFSHomeActivity.class);
        assertNull(user());

        signInMaria();
        GFSAccountActivity noPassword = Robolectric.buildActivity(GFSAccountActivity.class).setup().get();
        tap(noPassword, R.id.deactivateAccountBtn);
        // This prompt is a framework AlertDialog, so it is read with ShadowAlertDialog, not
        // ShadowDialog.
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You haven't set a password", shadowOf(prompt).getTitle().toString());
        // A user without a password is sent to set one instead of deactivating.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(noPassword, GFSChangePasswordActivity.class);
    }

    @Test
    public void changePasswordWithAndWithoutAStoredPassword() throws Exception {
        signIn();
        GFSChangePasswordActivity change = Robolectric.buildActivity(GFSChangePasswordActivity.class).setup().get();
        type(change, R.id.old_password, "secret123");
        type(change, R.id.password, "secret456");
        tap(change, R.id.submit);
        waitFor(() -> "Password change successful!".equals(ShadowToast.getTextOfLatestToast()));
        // The server must accept the new password afterwards.
        assertTrue(api().login(new LoginRequest("juan@example.com", "secret456")).execute().isSuccessful());

        signInMaria();
        GFSChangePasswordActivity first = Robolectric.buildActivity(GFSChangePasswordActivity.class).setup().get();
        // With no stored password, the old-password field is hidden and only the new one is typed.
        assertEquals(View.GONE, first.findViewById(R.id.old_password).getVisibility());
        type(first, R.id.password, "maria123");
        tap(first, R.id.submit);
        // This screen finishes instead of starting another, so the wait is on isFinishing.
        waitFor(first::isFinishing);
        assertEquals("Password change successful!", ShadowToast.getTextOfLatestToast());
        // The stored user is updated to show that a password is now set.
        assertTrue(!user().getPassword().isEmpty());
        assertTrue(api().login(new LoginRequest("maria@example.com", "maria123")).execute().isSuccessful());
    }

    @Test
    public void deactivateLogsTheUserOut() throws Exception {
        signIn();
        GFSDeactivateAccountActivity deactivate = Robolectric.buildActivity(GFSDeactivateAccountActivity.class).setup().get();
        type(deactivate, R.id.oldPassword, "secret123");
        tap(deactivate, R.id.deactivateAccountBtn);
        waitFor(() -> shadowOf(deactivate).peekNextStartedActivity() != null);
        assertEquals("Your account has been deactivated.", ShadowToast.getTextOfLatestToast());
        assertStarted(deactivate, GFSHomeActivity.class);
        assertNull(user());
        // After deactivation, the server refuses the old credentials with 400.
        assertEquals(400, api().login(new LoginRequest("juan@example.com", "secret123")).execute().code());
    }

    /**
     * Runs the tasks due now on the paused main looper, without advancing its clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must belong to a TextInputLayout; any other view fails the cast.
     */
    private void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Reads a TextInputLayout through its EditText, and any other view as a TextView.
     */
    private String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText().getText().toString()
                : ((TextView) view).getText().toString();
    }

    /** Taps OK on the open country or region picker. */
    private void ok(AppCompatActivity activity, String tag) {
        // The picker is added by a pending transaction, so the looper is idled before the lookup
        // and again after the click to let its result apply. A tag with no open fragment gives
        // null and fails the test.
        idle();
        activity.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.ok).performClick();
        idle();
    }

    private void assertStarted(Activity from, Class<?> type) {
        // Takes the next started intent off the queue and compares only its component class name.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private ApiService api() {
        // Builds a new client on each call, so each check goes straight to the server rather than
        // through a screen.
        return ApiClient.newInstance(RuntimeEnvironment.getApplication()).getApiService();
    }

    private UserProfile user() {
        // Returns null once the user has logged out, as several tests assert.
        return UserHelper.loadUser(RuntimeEnvironment.getApplication());
    }

    /** Signs in maria, who has a Google account but no password and no role. */
    private void signInMaria() throws Exception {
        UserProfile maria = api().socialMediaLogin(new SocialLoginRequest("maria@example.com", "Maria", "Clara", "google-maria", null))
                .execute().body().getDetails();
        // Records maria's id in UserHelper as the current user, as the list screen does for its
        // user.
        UserHelper.lastUser = maria.getUserId();
        // commit writes synchronously, so an activity built right after this reads maria as signed
        // in.
        TutorialPrefs.getEditor(RuntimeEnvironment.getApplication()).putString("user", new Gson().toJson(maria)).commit();
    }
}
