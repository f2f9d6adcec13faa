/*
 * Gathers a user's role, country, optional region and school after sign-up and sends them to the
 * server as a user update. Each picker field opens a dialog fragment on focus or click, and the
 * dialog reports back through a listener. That listener writes the chosen name into the field,
 * stores the model object in userCountry or userRegion, and moves focus on to the next field.
 * submit validates the form, enqueues the update, saves the returned profile as JSON under "user"
 * in TutorialPrefs when the body reports success, and opens the home screen. onCreate binds views
 * before setOnFocusChangeListeners because every listener dereferences the bound layouts.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.fragments.CountryPickerDialogFragment;
import digital.binary.gfslibrary.fragments.GFSRoleChooserDialogFragment;
import digital.binary.gfslibrary.fragments.RegionPickerDialogFragment;

import app.model.Country;
import app.model.Region;
import app.model.UserProfile;
import app.model.request.UserUpdateRequest;
import app.model.response.ApiResponse;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;
import app.prefs.TutorialPrefs;
import app.util.KeyboardUtils;
import app.util.ProcessButtonUtils;
import app.util.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class GFSRegistrationCompletionActivity extends DrawerBaseActivity {

    @BindView(R.id.back) View back;
    @BindView(R.id.role) TextInputLayout role;
    @BindView(R.id.country) TextInputLayout country;
    @BindView(R.id.region) TextInputLayout region;
    @BindView(R.id.submit) ActionProcessButton submit;
    @BindView(R.id.school) TextInputLayout school;

    /**
     * Null until a country is picked; submit reads its id without a null check and relies on
     * isFormCompletedAndValid rejecting null first.
     */
    private Country userCountry;
    /**
     * Set only by the region picker and reset to null when a non-Philippines country is chosen, so
     * a region from an earlier choice is never sent.
     */
    private Region userRegion;

    private CountryPickerDialogFragment.CountrySelectedListener onCountrySelected = new CountryPickerDialogFragment.CountrySelectedListener() {
        @Override
        public void onCountrySelected(Country selectedCountry) {
            userCountry = selectedCountry;
            country.getEditText().setText(selectedCountry.getName());
            // Philippines is the only country that shows the region field; picking it makes region
            // visible and focuses its edit text, whose focus listener opens the region picker at
            // once.
            if (selectedCountry.getName().equalsIgnoreCase("Philippines")) {
                region.setVisibility(View.VISIBLE);
                region.getEditText().requestFocus();
            } else {
                // For any other country the region field is hidden and focus jumps to school, with
                // the keyboard hidden before and after the focus change.
                region.setVisibility(View.GONE);
                userRegion = null;
                KeyboardUtils.hideKeyboard(GFSRegistrationCompletionActivity.this);
                school.getEditText().requestFocus();
                KeyboardUtils.hideKeyboard(GFSRegistrationCompletionActivity.this);
            }
        }
    };

    private RegionPickerDialogFragment.RegionSelectedListener onRegionSelected = new RegionPickerDialogFragment.RegionSelectedListener() {
        @Override
        public void onRegionSelected(Region regionItem) {
            userRegion = regionItem;
            // Shows the region's name in the field while the model object is kept in userRegion
            // for its id.
            region.getEditText().setText(regionItem.getName());
            KeyboardUtils.hideKeyboard(GFSRegistrationCompletionActivity.this);
            school.getEditText().requestFocus();
        }
    };

    private GFSRoleChooserDialogFragment.RoleSelectedListener onRoleSelectedListener = new GFSRoleChooserDialogFragment.RoleSelectedListener() {
        @Override
        public void onRoleSelected(String roleName) {
            role.getEditText().setText(roleName);
            // Focus moves to the country field so entry continues from role to country.
            country.requestFocus();
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows its single toast and returns false.
     * For example, role "Teacher" with a non-Philippines country and an empty school passes the
     * first three checks and fails on the school. Any role other than teacher or student (compared
     * case-insensitively) skips the school check.
     */
    private boolean isFormCompletedAndValid() {
        if (StringUtils.isEmpty(StringUtils.getText(role))) {
            showToast("Please enter your role.");
            return false;
        } else if (userCountry == null) {
            showToast("Please select your country.");
            return false;
        } else if (country.getEditText().getText().toString().equalsIgnoreCase("Philippines") && userRegion == null) {
            showToast("Please select your region.");
            return false;
        } else if (role.getEditText().getText().toString().equalsIgnoreCase("teacher") || role.getEditText().getText().toString().equalsIgnoreCase("student")) {
            // Teachers and students must name their school
            if (StringUtils.isEmpty(StringUtils.getText(school))) {
                showToast("Please enter your school's name.");
                return false;
            }
        }
        return true;
    }

    private void setOnFocusChangeListeners() {
        // Both focus and click open the same dialog: focus covers entering the field, and click
        // covers tapping a field that already has focus, which fires no focus change.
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

        role.requestFocus();

        region.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The picker receives the current region, null if none has been chosen yet.
                    RegionPickerDialogFragment regionPickerDialogFragment = RegionPickerDialogFragment.newInstance(userRegion);
                    regionPickerDialogFragment.setRegionListener(onRegionSelected);
                    // Uses the support fragment manager, tagged with the dialog's class name.
                    regionPickerDialogFragment.show(getSupportFragmentManager(), regionPickerDialogFragment.getClass().getSimpleName());
                }
            }
        });

        region.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegionPickerDialogFragment regionPickerDialogFragment = RegionPickerDialogFragment.newInstance(userRegion);
                regionPickerDialogFragment.setRegionListener(onRegionSelected);
                regionPickerDialogFragment.show(getSupportFragmentManager(), regionPickerDialogFragment.getClass().getSimpleName());
            }
        });

        country.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Passes the current country, null until one is chosen.
                    CountryPickerDialogFragment countryPickerDialogFragment = CountryPickerDialogFragment.newInstance(userCountry);
                    countryPickerDialogFragment.setCountryListener(onCountrySelected);
                    countryPickerDialogFragment.show(getSupportFragmentManager(), countryPickerDialogFragment.getClass().getSimpleName());
                }
            }
        });

        country.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPickerDialogFragment countryPickerDialogFragment = CountryPickerDialogFragment.newInstance(userCountry);
                countryPickerDialogFragment.setCountryListener(onCountrySelected);
                countryPickerDialogFragment.show(getSupportFragmentManager(), countryPickerDialogFragment.getClass().getSimpleName());
            }
        });
    }

    private void showRoleSelectionDialogFragment() {
        // The dialog receives the role text currently in the field.
        GFSRoleChooserDialogFragment gfsRoleChooserDialogFragment = GFSRoleChooserDialogFragment.newInstance(role.getEditText().getText().toString());
        gfsRoleChooserDialogFragment.setRoleListener(onRoleSelectedListener);
        // Shown through getFragmentManager, unlike the region and country pickers, which use the
        // support manager.
        gfsRoleChooserDialogFragment.show(getFragmentManager(), GFSRoleChooserDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.back) void back() {
        finish();
    }

    @OnClick(R.id.submit) void submit() {
        // Nothing is sent while validation fails; the toast from isFormCompletedAndValid is the
        // only feedback.
        if (isFormCompletedAndValid()) {
            // Puts the process button into its progress state; failure paths restore it with
            // ProcessButtonUtils.resetProgress.
            submit.setProgress(69);
            UserUpdateRequest request = new UserUpdateRequest();
            request.setUserId(getCurrentUser().getUserId());
            request.setRole(StringUtils.getText(role));
            request.setCountryId(userCountry.getCountryId());
            // The region id is sent whenever a region exists. For Philippines it is set again
            // below, and validation has already ensured userRegion is not null in that case.
            if (userRegion != null) request.setRegionId(userRegion.getRegionId());
            // School is sent for every role, empty for roles where it was not required.
            request.setSchool(StringUtils.getText(school));
            if (userCountry.getName().equalsIgnoreCase("Philippines")) request.setRegionId(userRegion.getRegionId());
            RequestHelper.enqueueWithFlag(this, ApiClient
                    .newInstance(this)
                    .getApiService()
                    .updateUser(request), new ApiCallback<ApiResponse<UserProfile>>(this) {
                        @Override
                        public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                            // The base callback runs first, then the button's progress is reset so
                            // the user can submit again.
                            super.onFailure(call, t);
                            ProcessButtonUtils.resetProgress(submit);
                        }

                        @Override
                        public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                            // The base ApiCallback handles the response before the outcome is
                            // inspected here.
                            super.onResponse(call, response);
                            // Only 200 and 201 lead on. Any other code, 400 included, shows a
                            // toast and resets the button.
                            if (response.isSuccessful()) {
                                switch (response.code()) {
                                    case 200:
                                    case 201:
                                        ApiResponse<UserProfile> userProfileApiResponse = response.body();
                                        // The profile is saved and home opened only when the body
                                        // reports success, but finish runs for any 200 or 201. A
                                        // body-level failure therefore closes this screen without
                                        // opening home.
                                        if(userProfileApiResponse.isSuccessful()) {
                                            SharedPreferences.Editor editor = TutorialPrefs.getEditor(GFSRegistrationCompletionActivity.this);
                                            Gson gson = new Gson();
                                            // The returned details are serialized with Gson and
                                            // stored under the "user" key; apply writes them
                                            // asynchronously.
                                            String curUser = gson.toJson(userProfileApiResponse.getDetails());
                                            editor.putString("user", curUser);
                                            editor.apply();
                                            startActivity(new Intent(GFSRegistrationCompletionActivity.this, GFSHomeActivity.class));
                                        }
                                        finish();

                                        break;
                                    case 400:
                                        showToast("Something went wrong.");
                                        break;
                                }
                            } else {
                                showToast("Something went wrong.");
                                ProcessButtonUtils.resetProgress(submit);
                            }
                        }
                    }, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationcompletion);
        ButterKnife.bind(this);

        // The search button may not be in this layout, so it is hidden only when found.
        if(findViewById(R.id.search_btn) != null) {
            findViewById(R.id.search_btn).setVisibility(View.GONE);
        }

        role.getEditText().requestFocus();
        // IME "next" moves focus to country. Returning true consumes every editor action, not only
        // "next".
        role.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    country.getEditText().requestFocus();
                }
                return true;
            }
        });

        // Runs after ButterKnife.bind, since every listener it installs uses the bound layouts.
        setOnFocusChangeListeners();
    }

}
