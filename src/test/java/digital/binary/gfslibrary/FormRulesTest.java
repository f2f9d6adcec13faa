/*
 * Exercises the sign-up, login, forgot-password and registration-completion forms by filling one
 * field at a time and tapping submit. Each tap must show the toast of the first check that still
 * fails, and the last tap must show none before the test waits on the server's outcome. check
 * clears Robolectric's toast record before each tap, so a toast left from an earlier tap cannot
 * satisfy the next assertion. pickCountry drives the country picker dialog fragment, and
 * countryLookups tests the Countries tables directly.
 */
package digital.binary.gfslibrary;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.countries.Countries;
import digital.binary.gfslibrary.activities.GFSForgotPasswordActivity;
import digital.binary.gfslibrary.activities.GFSHomeActivity;
import digital.binary.gfslibrary.activities.GFSLoginActivity;
import digital.binary.gfslibrary.activities.GFSRegistrationCompletionActivity;
import digital.binary.gfslibrary.activities.GFSSignupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The checks of the account forms, each failing check's message in order, and the country lookups. */
public class FormRulesTest extends AppTest {

    @Test
    public void signupChecksInOrder() {
        GFSSignupActivity form = Robolectric.buildActivity(GFSSignupActivity.class).setup().get();
        int submit = R.id.register;
        check(form, submit, "Please select your role.");
        type(form, R.id.role, "Student");
        check(form, submit, "Please select your gender.");
        tap(form, R.id.female);
        check(form, submit, "First name must not be empty.");
        type(form, R.id.firstname, "Gabriela");
        check(form, submit, "Last name must not be empty.");
        type(form, R.id.lastname, "Silang");
        check(form, submit, "Birthday must not be empty.");
        type(form, R.id.birthday, "Mar 19, 2009");
        check(form, submit, "School must not be empty.");
        type(form, R.id.school, "Vigan High School");
        check(form, submit, "Email address must not be empty.");
        type(form, R.id.email, "gabriela@");
        check(form, submit, "Invalid email address.");
        type(form, R.id.email, "gabriela@example.com");
        check(form, submit, "Phone number must not be empty.");
        type(form, R.id.phonenumber, "0917 123 4567");
        // This value is 13 characters long because of its spaces, so it fails the exactly-11 rule
        // even though it holds 11 digits.
        check(form, submit, "Phone number must be exactly 11 characters.");
        type(form, R.id.phonenumber, "09171234567");
        check(form, submit, "Password must not be empty.");
        // Five characters fail the six-character minimum, and abc123 is the shortest length
        // accepted.
        type(form, R.id.password, "abc12");
        check(form, submit, "Password must be 6 characters minimum.");
        type(form, R.id.password, "abc123");
        check(form, submit, "Please select your country.");
        // Choosing the Philippines makes a region required, so the region check now fails.
        pickCountry(form, false);
        check(form, submit, "Please select your region.");
        // School is cleared and the role switched to Librarian before submitting with no toast,
        // which shows that a Librarian may leave school empty. The email is set to one already
        // registered, so the server rejects the request.
        type(form, R.id.school, "");
        type(form, R.id.role, "Librarian");
        type(form, R.id.email, "juan@example.com");
        pickCountry(form, true);
        // Choosing a country other than the Philippines hides the region field, and the region
        // check no longer applies.
        assertEquals(View.GONE, form.findViewById(R.id.region).getVisibility());
        // No toast right after the tap means every local check passed and the request went out;
        // the server's reply then arrives as a later toast.
        check(form, submit, null);
        waitFor(() -> "The email address juan@example.com is already registered.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginAndForgotPasswordChecksInOrder() {
        GFSLoginActivity login = Robolectric.buildActivity(GFSLoginActivity.class).setup().get();
        // An empty email and one with no domain get the same message. The password is checked only
        // after the email passes, and a password of blanks counts as empty.
        check(login, R.id.login_btn, "Please provide a valid email.");
        type(login, R.id.email, "juan@");
        check(login, R.id.login_btn, "Please provide a valid email.");
        type(login, R.id.email, "juan@example.com");
        type(login, R.id.password, "   ");
        check(login, R.id.login_btn, "Please enter your password.");
        // No activity is started while a check fails.
        assertNull(shadowOf(login).getNextStartedActivity());

        GFSForgotPasswordActivity forgot = Robolectric.buildActivity(GFSForgotPasswordActivity.class).setup().get();
        // Forgot-password uses different wording for an empty email and an invalid one.
        check(forgot, R.id.submit, "Please enter your email address.");
        type(forgot, R.id.email, "juan@");
        check(forgot, R.id.submit, "Please enter a valid email address.");
    }

    @Test
    public void registrationCompletionChecksInOrder() throws Exception {
        // Registration completion needs a signed-in user saved in preferences, so signIn runs
        // before the activity is built.
        signIn();
        GFSRegistrationCompletionActivity form = Robolectric.buildActivity(GFSRegistrationCompletionActivity.class).setup().get();
        check(form, R.id.submit, "Please enter your role.");
        type(form, R.id.role, "Teacher");
        check(form, R.id.submit, "Please select your country.");
        pickCountry(form, false);
        check(form, R.id.submit, "Please select your region.");
        pickCountry(form, true);
        assertEquals(View.GONE, form.findViewById(R.id.region).getVisibility());
        // Here the order is role, country, region, then school. With a Teacher role and Poland,
        // school is still required, and switching to Librarian lifts that rule.
        check(form, R.id.submit, "Please enter your school's name.");
        type(form, R.id.role, "Librarian");
        check(form, R.id.submit, null);
        // peekNextStartedActivity leaves the intent in place, so next can consume it and check
        // that success leads to home.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        next(form, GFSHomeActivity.class);
    }

    @Test
    public void countryLookups() {
        // Countries are keyed by a string id. The lookup by id and the lookup by name return the
        // same instance, unknown ids or names give null, and indexOfCountry gives -1 for them.
        assertEquals("Philippines", Countries.getCountryById("608").getName());
        assertSame(Countries.getCountryById("608"), Countries.getCountryByName("Philippines"));
        assertSame(Countries.getCountryByName("Poland"), Countries.loadCountries().get(Countries.indexOfCountry("Poland")));
        assertNull(Countries.getCountryById("999"));
        assertNull(Countries.getCountryByName("Atlantis"));
        assertEquals(-1, Countries.indexOfCountry("Atlantis"));
        // Region ids run from 1 to 17 and match the 0-based name list offset by one: id 17 pairs
        // with name index 16, and id 18 finds nothing.
        assertEquals(17, Countries.getPhilippinesRegions().size());
        assertEquals("NCR - National Capital Region", Countries.getRegionById(1).getName());
        assertSame(Countries.getRegionById(17), Countries.getRegionByName(Countries.getPhilippinesRegionNames().get(16)));
        assertNull(Countries.getRegionById(18));
        assertNull(Countries.getRegionByName("Atlantis"));
    }

    /** Taps the form's button and asserts the toast it shows (null: none). */
    private void check(Activity activity, int button, String message) {
        // The reset makes getTextOfLatestToast reflect only this tap, giving null when the tap
        // shows no toast.
        ShadowToast.reset();
        tap(activity, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each field is a TextInputLayout, so the text goes into its inner EditText; an empty string
     * clears the field.
     */
    private void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    /** Opens the country picker and takes the Philippines, or with next the country after it. */
    private void pickCountry(AppCompatActivity activity, boolean next) {
        ((TextInputLayout) activity.findViewById(R.id.country)).getEditText().performClick();
        // Idling lets the picker's dialog fragment be committed, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = activity.getSupportFragmentManager().findFragmentByTag("CountryPickerDialogFragment").requireView();
        if (next) {
            // Clicking the picker view once moves the choice from the Philippines to Poland, as
            // the assertion below requires.
            picker.findViewById(R.id.country_picker).performClick();
        }
        picker.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next ? "Poland" : "Philippines", ((TextInputLayout) activity.findViewById(R.id.country)).getEditText().getText().toString());
    }
}
