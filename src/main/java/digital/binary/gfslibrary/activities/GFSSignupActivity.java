/*
 * Runs one form for two jobs, new-user signup and editing the current user's account, chosen by a
 * boolean intent extra. onCreate binds the views and sets up the gender toggle and listeners. In
 * account-settings mode it also fills the fields from the current profile, hides the password and
 * shows the region when the country is the Philippines. The role, birthday, country and region
 * fields open picker dialogs on focus or click. Each picker callback stores the choice in a field
 * and moves focus to the next field, which often opens the next picker, so the user is led through
 * the form. register validates the form and builds a signup or update request from those stored
 * choices. On success it saves the returned profile to shared preferences and opens the next
 * screen after one second.
 */
package digital.binary.gfslibrary.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.ButtonGroup;
import digital.binary.gfslibrary.fragments.CountryPickerDialogFragment;
import digital.binary.gfslibrary.fragments.GFSRoleChooserDialogFragment;
import digital.binary.gfslibrary.fragments.RegionPickerDialogFragment;

import com.google.gson.Gson;

import app.api.ApiClient;
import app.countries.Countries;
import app.model.Country;
import app.model.Region;
import app.model.UserProfile;
import app.model.request.UserDetails;
import app.model.request.UserUpdateRequest;
import app.model.response.ApiResponse;
import app.prefs.TutorialPrefs;
import app.util.EmailValidator;
import app.util.ProcessButtonUtils;
import app.util.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getCurrentUser and showToast are inherited, since this class does not define them.
 */
public class GFSSignupActivity extends DrawerBaseActivity {

    /**
     * Intent extra key. True switches the screen into account-settings mode, and a missing extra
     * means signup.
     */
    public static final String KEY_IS_ACCOUNT_SETTINGS = "is-account-settings";
    @BindView(R.id.gender)
    View genderSelector;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gendertitle)
    TextView genderTitle;
    @BindView(R.id.register)
    ActionProcessButton registerBtn;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.email)
    TextInputLayout emailAddress;
    @BindView(R.id.school)
    TextInputLayout school;
    @BindView(R.id.password)
    TextInputLayout password;
    @BindView(R.id.role)
    TextInputLayout role;
    @BindView(R.id.firstname)
    TextInputLayout firstname;
    @BindView(R.id.lastname)
    TextInputLayout lastname;
    @BindView(R.id.phonenumber)
    TextInputLayout phoneNumber;
    @BindView(R.id.birthday)
    TextInputLayout birthday;
    @BindView(R.id.country)
    TextInputLayout country;
    @BindView(R.id.region)
    TextInputLayout region;
    @BindView(R.id.male)
    Button male;
    @BindView(R.id.female)
    Button female;
    /**
     * Holds the chosen birthday. register formats this calendar as yyyy-MM-dd for the request, so
     * it, not the birthday text, is what reaches the server.
     */
    Calendar myCalendar = Calendar.getInstance();
    private ButtonGroup genderToggle;
    /**
     * Set from the text of the tapped gender button. Validation rejects the form while it is
     * empty.
     */
    private String mGender;
    private boolean isAccountSettings = false;
    /**
     * Picked country and region objects, whose ids go into the request. userRegion is reset to
     * null whenever a country other than the Philippines is picked.
     */
    private Country userCountry;
    private Region userRegion;
    /**
     * Writes the picked date into myCalendar, refreshes the label, then moves focus to country.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
            // Giving country focus fires its focus listener, which opens the country picker, so
            // the date choice flows straight into the country choice.
            country.getEditText().requestFocus();
            ProcessButtonUtils.showKeyboard(GFSSignupActivity.this);
        }

    };

    private CountryPickerDialogFragment.CountrySelectedListener onCountrySelected = new CountryPickerDialogFragment.CountrySelectedListener() {
        @Override
        public void onCountrySelected(Country selectedCountry) {
            userCountry = selectedCountry;
            country.getEditText().setText(selectedCountry.getName());
            // Regions are only offered for the Philippines
            if (selectedCountry.getName().equalsIgnoreCase("Philippines")) {
                region.setVisibility(View.VISIBLE);
                // Focusing the region field opens the region picker through its focus listener.
                region.getEditText().requestFocus();
            } else {
                region.setVisibility(View.GONE);
                // Clearing the region keeps a region picked earlier from being sent with a
                // non-Philippine country.
                userRegion = null;
                school.getEditText().requestFocus();
                ProcessButtonUtils.showKeyboard(GFSSignupActivity.this);
            }
        }
    };
    private RegionPickerDialogFragment.RegionSelectedListener onRegionSelected = new RegionPickerDialogFragment.RegionSelectedListener() {
        @Override
        public void onRegionSelected(Region selectedRegion) {
            userRegion = selectedRegion;
            region.getEditText().setText(selectedRegion.getName());
            school.getEditText().requestFocus();
            ProcessButtonUtils.showKeyboard(GFSSignupActivity.this);
        }
    };

    /**
     * Checks the fields in a fixed order and returns false at the first failure, showing only that
     * one message. For example, with both role and gender empty, the user sees only the role
     * message.
     */
    private boolean isFormCompleteAndValid() {
        if (StringUtils.isEmpty(role.getEditText().getText().toString())) {
            showToast("Please select your role.");
            return false;
        } else if (StringUtils.isEmpty(mGender)) {
            showToast("Please select your gender.");
            return false;
        } else if (StringUtils.isEmpty(firstname.getEditText().getText().toString())) {
            showToast("First name must not be empty.");
            return false;
        } else if (StringUtils.isEmpty(lastname.getEditText().getText().toString())) {
            showToast("Last name must not be empty.");
            return false;
        } else if (StringUtils.isEmpty(birthday.getEditText().getText().toString())) {
            showToast("Birthday must not be empty.");
            return false;
        } else if ((role.getEditText().getText().toString().equalsIgnoreCase("teacher")
                || role.getEditText().getText().toString().equalsIgnoreCase("student"))
                && StringUtils.isEmpty(school.getEditText().getText().toString())) {
            showToast("School must not be empty.");
            return false;
        } else if (StringUtils.isEmpty(emailAddress.getEditText().getText().toString())) {
            showToast("Email address must not be empty.");
            return false;
        } else if (!EmailValidator.isValid(emailAddress.getEditText().getText().toString())) {
            showToast("Invalid email address.");
            return false;
        } else if (StringUtils.isEmpty(phoneNumber.getEditText().getText().toString())) {
            showToast("Phone number must not be empty.");
            return false;
        } else if (phoneNumber.getEditText().getText().toString().length() != 11) {
            showToast("Phone number must be exactly 11 characters.");
            return false;
        } else if (!isAccountSettings && StringUtils.isEmpty(password.getEditText().getText().toString())) {
            showToast("Password must not be empty.");
            return false;
        } else if (!isAccountSettings && !EmailValidator.isValidPassword(password.getEditText().getText().toString())) {
            showToast("Password must be 6 characters minimum.");
            return false;
        } else if (userCountry == null) {
            showToast("Please select your country.");
            return false;
        } else if (country.getEditText().getText().toString().equalsIgnoreCase("Philippines") && userRegion == null) {
            showToast("Please select your region.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each picker field opens its dialog both on focus and on click. Focus covers arriving through
     * chained focus or the keyboard's next action. Click covers tapping a field that already has
     * focus, where no focus change fires.
     */
    private void setOnFocusAndOnClickListeners() {
        lastname.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the next action moves focus to role, which then opens the role dialog
                // through its focus listener. Returning true consumes every editor action on this
                // field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    role.requestFocus();
                }

                return true;
            }
        });
        role.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showRoleSelectionDialogFragment();
                }
            }
        });
        role.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoleSelectionDialogFragment();
            }
        });
        birthday.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCalendar();
                    StringUtils.isEmpty(birthday.getEditText().getText().toString());
                }
            }
        });
        country.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CountryPickerDialogFragment picker = CountryPickerDialogFragment.newInstance(userCountry);
                    picker.setCountryListener(onCountrySelected);
                    picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
                }
            }
        });
        birthday.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendar();
            }
        });
        country.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerDialogFragment picker = CountryPickerDialogFragment.newInstance(userCountry);
                picker.setCountryListener(onCountrySelected);
                picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
            }
        });
        password.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On done, scrolls the form to its end and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    NestedScrollView scrollView = findViewById(R.id.nestedscrollview);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    ProcessButtonUtils.hideKeyboard(GFSSignupActivity.this);
                }

                return true;
            }
        });
        region.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RegionPickerDialogFragment picker = RegionPickerDialogFragment.newInstance(userRegion);
                    picker.setRegionListener(onRegionSelected);
                    picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
                }
            }
        });
        region.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionPickerDialogFragment picker = RegionPickerDialogFragment.newInstance(userRegion);
                picker.setRegionListener(onRegionSelected);
                picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
            }
        });
    }

    /**
     * Shows the gender title in blue while the gender selector has focus and grey otherwise. It
     * hides the keyboard because gender is picked with buttons.
     */
    private void setupSelectors() {
        genderSelector.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    genderTitle.setTextColor(getResources().getColor(R.color.gfs_blue));
                    ProcessButtonUtils.hideKeyboard(GFSSignupActivity.this);
                } else {
                    genderTitle.setTextColor(getResources().getColor(R.color.light_grey));
                }
            }
        });
    }

    private void setupToggles() {
        // The male and female buttons are grouped so one choice is made between them, and each tap
        // reports its button to the listener below.
        genderToggle = new ButtonGroup(this, male, female);
        genderToggle.resetStyles();
        genderToggle.setListener(new ButtonGroup.OnButtonClickListener() {
            @Override
            public void onClick(Button button) {
                // Stores the button's label as the gender value sent to the server.
                mGender = button.getText().toString();

                // Move on to the first field that still needs input
                if (StringUtils.isEmpty(StringUtils.getText(firstname))) {
                    firstname.getEditText().requestFocus();
                } else if (StringUtils.isEmpty(StringUtils.getText(lastname))) {
                    lastname.getEditText().requestFocus();
                } else if (StringUtils.isEmpty(birthday.getEditText().getText().toString())
                        || birthday.getEditText().getText().toString().equalsIgnoreCase("0000-00-00")) {
                    birthday.getEditText().requestFocus();
                }
            }
        });
    }

    /**
     * Opens the date picker at myCalendar's current date. The first time that is ten years before
     * today; later it is the last date picked.
     */
    private void showCalendar() {
        ProcessButtonUtils.hideKeyboard(GFSSignupActivity.this);
        DatePickerDialog dpd = new DatePickerDialog(GFSSignupActivity.this, date,
                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void showRoleSelectionDialogFragment() {
        GFSRoleChooserDialogFragment fragment = GFSRoleChooserDialogFragment.newInstance(role.getEditText().getText().toString());
        fragment.setRoleListener(onRoleSelectedListener);
        // The role dialog goes through the framework fragment manager, while the country and
        // region pickers use the support fragment manager.
        fragment.show(GFSSignupActivity.this.getFragmentManager(), GFSRoleChooserDialogFragment.class.getSimpleName());
    }

    private GFSRoleChooserDialogFragment.RoleSelectedListener onRoleSelectedListener = new GFSRoleChooserDialogFragment.RoleSelectedListener() {

        @Override
        public void onRoleSelected(String name) {
            role.getEditText().setText(name);
            // Focusing the gender selector highlights its title and hides the keyboard, through
            // the listener set in setupSelectors.
            genderSelector.requestFocus();
        }
    };

    @OnClick(R.id.back)
    void goBack() {
        finish();
    }

    /**
     * Shows the date for reading. For example, 5 March 2010 becomes "Mar 05, 2010", and Locale.US
     * keeps the month names in English.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

        birthday.getEditText().setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        // Must run before the settings branch, which calls selectByText on the toggle created
        // here.
        setupToggles();
        // Sets the picker's starting date ten years back. In settings mode a stored birth date
        // then replaces it.
        myCalendar.add(Calendar.YEAR, -10);
        isAccountSettings = getIntent().getBooleanExtra(KEY_IS_ACCOUNT_SETTINGS, false);

        if (isAccountSettings) {
            title.setText("Account Settings");
            UserProfile user = getCurrentUser();
            firstname.getEditText().setText(StringUtils.orEmpty(user.getFirstname()));
            lastname.getEditText().setText(StringUtils.orEmpty(user.getLastname()));
            school.getEditText().setText(StringUtils.orEmpty(user.getSchool()));
            role.getEditText().setText(user.getRole());
            genderToggle.selectByText(user.getGender());
            emailAddress.getEditText().setText(user.getEmail());
            phoneNumber.getEditText().setText(user.getMobileNumber());
            country.getEditText().setText(Countries.getCountryById(getCurrentUser().getCountryId()).getName());
            password.setVisibility(View.GONE);

            userCountry = Countries.getCountryById(getCurrentUser().getCountryId());

            // Compares by reference, so the region is shown only when both lookups return the same
            // Country object.
            if (userCountry == Countries.getCountryByName("Philippines")) {
                region.setVisibility(View.VISIBLE);
                // The stored region id is a string and is parsed to an int. The inline assignment
                // also sets userRegion, which validation and the request need.
                region.getEditText().setText((userRegion = Countries.getRegionById(Integer.parseInt(getCurrentUser().getRegionId()))).getName());
            }

            try {
                if (!StringUtils.isEmpty(user.getDateOfBirth())) {
                    // The stored date is expected as yyyy-MM-dd; for example, "2010-03-05" moves
                    // myCalendar to that day. If parsing fails, the raw string is shown, and
                    // myCalendar keeps the ten-years-back date that register would then send.
                    Date dateOfBirth = new SimpleDateFormat("yyyy-MM-dd").parse(user.getDateOfBirth());
                    myCalendar.setTime(dateOfBirth);
                    birthday.getEditText().setText(EmailValidator.formatDate(dateOfBirth));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                birthday.getEditText().setText(user.getDateOfBirth());
            }

            registerBtn.setText("Update Account");
            registerBtn.setCompleteText("Success");
        }

        registerBtn.setCompleteText(isAccountSettings ? "Account updated!" : "Registration successful!");
        setupSelectors();
        setOnFocusAndOnClickListeners();
    }

    /**
     * Validates the form, puts the button into its loading state and sends the signup or update
     * call. A failed validation flashes the error state instead.
     */
    @OnClick(R.id.register)
    void register() {
        if (isFormCompleteAndValid()) {
            // A progress between 1 and 99 shows the button's loading state
            registerBtn.setProgress(69);
            Call<ApiResponse<UserProfile>> call;
            if (isAccountSettings) {
                UserUpdateRequest updateRequest = new UserUpdateRequest();

                updateRequest.setUserId(getCurrentUser().getUserId());
                updateRequest.setEmail(StringUtils.getText(emailAddress));
                // The birth date is taken from myCalendar, not from the displayed label.
                updateRequest.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(myCalendar.getTime()));
                updateRequest.setFirstname(StringUtils.getText(firstname));
                updateRequest.setLastname(StringUtils.getText(lastname));
                updateRequest.setGender(mGender);
                updateRequest.setRole(StringUtils.getText(role));
                updateRequest.setMobileNumber(StringUtils.getText(phoneNumber));
                updateRequest.setSchool(StringUtils.getText(school));
                updateRequest.setPassword(StringUtils.getText(password));
                updateRequest.setCountryId(userCountry.getCountryId());
                // The region id is sent only when a region was picked, which happens only for the
                // Philippines.
                if (userRegion != null) {
                    updateRequest.setRegionId(userRegion.getRegionId());
                }
                call = ApiClient.newInstance(this).getApiService().updateUser(updateRequest);
            } else {
                UserDetails details = new UserDetails();
                details.setEmail(StringUtils.getText(emailAddress));
                details.setDateOfBirth(new SimpleDateFormat("yyyy-MM-dd").format(myCalendar.getTime()));
                details.setFirstname(StringUtils.getText(firstname));
                details.setLastname(StringUtils.getText(lastname));
                details.setGender(mGender);
                details.setRole(StringUtils.getText(role));
                details.setMobileNumber(StringUtils.getText(phoneNumber));
                details.setSchool(StringUtils.getText(school));
                details.setPassword(StringUtils.getText(password));
                details.setCountryId(userCountry.getCountryId());
                if (userRegion != null) {
                    details.setRegionId(userRegion.getRegionId());
                }
                call = ApiClient.newInstance(this).getApiService().signUp(details);
            }

            // The call runs asynchronously, and Retrofit delivers these callbacks on the main
            // thread on Android, so they can touch the views directly.
            call.enqueue(new Callback<ApiResponse<UserProfile>>() {
                @Override
                public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                    ProcessButtonUtils.showMessage(registerBtn, "Something went wrong.");
                }

                @Override
                public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                    int statusCode = response.code();
                    // Both 200 and 201 count as success only if the body's own success flag is
                    // also true.
                    switch (statusCode) {
                        case 200:
                        case 201:
                            if (response.body().isSuccessful()) {
                                ProcessButtonUtils.showMessage(registerBtn, "Success!");
                                SharedPreferences.Editor editor = TutorialPrefs.getEditor(GFSSignupActivity.this);
                                // Saves the returned profile as JSON under the "user" key in the
                                // preferences from TutorialPrefs.
                                editor.putString("user", new Gson().toJson(response.body().getDetails()));
                                editor.apply();

                                // Waits one second so the button's success state is visible before
                                // moving to the next screen. This activity is not finished, so it
                                // stays on the back stack.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAccountSettings) {
                                            startActivity(new Intent(GFSSignupActivity.this, GFSHomeActivity.class));
                                        } else {
                                            Intent intent = new Intent(GFSSignupActivity.this, GFSLoginActivity.class);
                                            // Marks the login launch as coming from registration.
                                            intent.putExtra("from-register", true);
                                            startActivity(new Intent(intent));
                                        }
                                    }
                                }, 1000);
                            } else {
                                ProcessButtonUtils.showMessage(registerBtn, "Something went wrong.");
                            }
                            break;
                        // For 400, the error body is parsed as an ApiResponse, and the text of its
                        // details is shown as a toast before the button is reset for another try.
                        // If reading the body throws, the exception is only printed and the button
                        // stays in its loading state.
                        case 400:
                            try {
                                String message = new Gson().fromJson(response.errorBody().string(), ApiResponse.class).getDetails().toString();
                                showToast(message);
                                if (isAccountSettings) {
                                    registerBtn.setText("Submit");
                                }
                                ProcessButtonUtils.resetWithLabel(registerBtn, isAccountSettings ? "Update Account" : "Register");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status, such as 500, shows the generic message on the button.
                        default:
                            ProcessButtonUtils.showMessage(registerBtn, "Something went wrong.");
                            break;
                    }
                }
            });
        } else {
            // -1 shows the button's error state, 0 resets it
            registerBtn.setProgress(-1);

            // After one second the button returns to its normal state so the user can try again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    registerBtn.setProgress(0);
                }
            }, 1000);
        }
    }

}
