/*
 * Collects an email address and asks the API to send a password-reset link. submit first runs
 * isFormValid, which rejects an empty or malformed address with a toast. Only a valid address is
 * wrapped in ForgotPasswordRequest and sent asynchronously. The callback turns the HTTP status and
 * response body into a toast and moves the submit button either to success or back to its idle
 * state.
 */
package digital.binary.gfslibrary.activities;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

import app.api.ApiClient;

import app.model.request.ForgotPasswordRequest;

import app.model.response.ApiResponse;
import app.network.OfflineException;

import app.util.EmailValidator;
import app.util.ProcessButtonUtils;
import app.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GFSForgotPasswordActivity extends DrawerBaseActivity {

    @BindView(R.id.email)
    TextInputLayout email;

    @BindView(R.id.submit)
    ActionProcessButton button;

    /**
     * Returns true only when the email field is non-empty and passes EmailValidator. The button's
     * progress is set before any check, and each rejecting path resets it, so a failed check
     * leaves the button ready to press again. On success the progress stays set while the request
     * runs.
     */
    private boolean isFormValid() {
        button.setProgress(69);
        String emailValue = email.getEditText().getText().toString();
        if(StringUtils.isEmpty(emailValue)) {
            showToast("Please enter your email address.");
            ProcessButtonUtils.resetProgress(button);
            return false;
        }

        if(EmailValidator.isValid(emailValue) == false) {
            showToast("Please enter a valid email address.");
            ProcessButtonUtils.resetProgress(button);
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.submit)
    void submit() {
        if(isFormValid()) {
            ForgotPasswordRequest request = new ForgotPasswordRequest(email.getEditText().getText().toString());

            // The call is enqueued, so submit returns at once and the button stays in progress
            // until one of the callbacks below sets success or resets it.
            ApiClient.newInstance(this).getApiService().forgotPassword(request).enqueue(new Callback<ApiResponse<String>>(){

                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    // 200/201 and 400/404 have their own messages. Any other status code shows a
                    // generic one and resets the button.
                    switch(response.code()) {
                        case 200:
                        case 201:
                            // A 200 or 201 status can still carry a failure flag in the body; in
                            // that case the body's details text is shown as the message.
                            if(response.body().isSuccessful()) {
                                showToast("Please check your email for a link to reset your password. Please take not that the link will only be valid for ONE(1) hour.");
                                ProcessButtonUtils.setSuccess(button, "Success!");
                            } else {
                                showToast(response.body().getDetails());
                                ProcessButtonUtils.resetProgress(button);
                            }
                            break;
                        case 404:
                        case 400:
                            showToast("The email address you provided does not exist in our database");
                            ProcessButtonUtils.resetProgress(button);
                            break;
                        default:
                            showToast("Something went wrong.");
                            ProcessButtonUtils.resetProgress(button);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable e) {
                    // An OfflineException shows its own message; any other failure gets the
                    // generic text.
                    showToast(e instanceof OfflineException ? e.getMessage() : "Something went wrong.");
                    ProcessButtonUtils.resetProgress(button);
                }

            });
        }

    }
}
