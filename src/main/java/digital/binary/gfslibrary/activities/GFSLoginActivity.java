/*
 * Signs a user in by one of three routes: email and password, Google sign-in, or Facebook login.
 * Every route ends with a backend call, login or socialMediaLogin, and all of them meet in
 * handleLoginResponse. On success that method saves the returned profile as JSON under "user" in
 * TutorialPrefs, sets UserHelper.lastUser, opens the home screen and finishes. The visible
 * ActionProcessButtons show progress: 69 while a request is pending, 100 on success, and a reset
 * on failure. The styled Google and Facebook buttons drive the SDKs' hidden native buttons and
 * flows. onActivityResult serves both SDKs, so onCreate has to create mCallbackManager before any
 * result can arrive.
 */
package digital.binary.gfslibrary.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestHelper;
import app.model.UserProfile;
import app.model.request.LoginRequest;
import app.model.request.SocialLoginRequest;
import app.model.response.ApiResponse;
import app.prefs.TutorialPrefs;
import app.util.EmailValidator;
import app.util.ProcessButtonUtils;
import app.util.StringUtils;
import app.user.UserHelper;
import app.user.UserHelper.SocialProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import digital.binary.gfslibrary.R;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GFSLoginActivity extends DrawerBaseActivity {

    /**
     * Request code that marks the Google sign-in intent, so onActivityResult can tell its result
     * apart from others.
     */
    private static final int RC_SIGN_IN = 69;
    @BindView(R.id.email)
    TextInputLayout emailField;
    @BindView(R.id.password)
    TextInputLayout passwordField;
    @BindView(R.id.signup)
    View signup;
    @BindView(R.id.login_btn)
    ActionProcessButton loginBtn;
    /**
     * The native SDK buttons. The user presses the styled ActionProcessButtons, which start the
     * same flows.
     */
    @BindView(R.id.google_hidden)
    SignInButton googleMainBtn;
    @BindView(R.id.fb_hidden)
    LoginButton fbMainBtn;
    @BindView(R.id.google_signin)
    ActionProcessButton googleSigninBtn;
    @BindView(R.id.facebook_signin)
    ActionProcessButton fbSigninBtn;
    @BindView(R.id.forgot_password)
    View forgotPassword;

    @BindView(R.id.close)
    View close;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created in setupFacebookLogin. onActivityResult uses it without a null check.
     */
    private CallbackManager mCallbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        setupGoogleSigninOptions();
        setupFacebookLogin();

        // The extra defaults to false, so the notice appears only when the launcher sets it
        // explicitly.
        if (getIntent().getBooleanExtra("from-register", false)) {
            showToastLong("An email verification has been sent to your email address.");
        }
    }

    private void setupGoogleSigninOptions() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // A cached account is only logged here; it does not skip the login screen.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            Log.i("Dale", "Previous login retrieved");
        }
        SignInButton signInButton = findViewById(R.id.google_hidden);
        signInButton.setSize(SignInButton.SIZE_WIDE);

        // A click on the native Google button starts the same flow as signinViaGoogle, but without
        // setting button progress.
        findViewById(R.id.google_hidden).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleSignIn();
            }
        });
    }

    private void googleSignIn() {
        // The result comes back through onActivityResult with RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook's manager first. It dispatches to the registered
        // FacebookCallback only when the result belongs to Facebook login.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);


        // Any other request code is left to the Facebook manager and the base class.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    /**
     * Handles returned google result
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The catch below
            // then only resets the Google button.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            account.getId();

            // Copies the Google profile into the request, identified by googleId. The Facebook
            // path sets fbId instead.
            SocialLoginRequest loginRequest = new SocialLoginRequest();
            loginRequest.setEmail(account.getEmail());
            loginRequest.setFirstname(account.getGivenName());
            loginRequest.setLastname(account.getFamilyName());
            loginRequest.setGoogleId(account.getId());

            Call<ApiResponse<UserProfile>> apiResponseCall = ApiClient.newInstance(this).getApiService().socialMediaLogin(loginRequest);

            // Plain Retrofit enqueue, so no shared ApiCallback handling runs. A network failure
            // only resets the button and shows no message.
            apiResponseCall.enqueue(new Callback<ApiResponse<UserProfile>>() {
                @Override
                public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                    handleLoginResponse(response, SocialProvider.GOOGLE);
                }

                @Override
                public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                    ProcessButtonUtils.resetProgress(googleSigninBtn);
                }
            });


        } catch (ApiException e) {
            Log.w("GFSLoginActivity", "signInResult:failed code=" + e.getStatusCode());
            ProcessButtonUtils.resetProgress(googleSigninBtn);
        }
    }


    /**
     * Manages processing of login response for the given sign-in provider
     */
    private void handleLoginResponse(Response<ApiResponse<UserProfile>> response, SocialProvider socialProvider) {
        // Chooses the outcome from the HTTP status alone, before the body is looked at.
        int responseCode = response.code();

        switch (responseCode) {
            // 200 and 201 count as success only when the body says so. Otherwise control falls
            // through to default.
            case 200:
            case 201:
                ApiResponse<UserProfile> apiResponse = response.body();
                if (apiResponse.isSuccessful()) {
                    // apply writes the profile asynchronously. The in-memory lastUser is set at
                    // once, so it is ready before the home screen starts.
                    SharedPreferences.Editor editor = TutorialPrefs.getEditor(this);
                    UserHelper.lastUser = apiResponse.getDetails().getUserId();
                    editor.putString("user", new Gson().toJson(apiResponse.getDetails()));
                    editor.apply();


                    Intent intent = new Intent(this, GFSHomeActivity.class);
                    startActivity(intent);

                    // A null provider means the email/password path, which owns loginBtn.
                    if (socialProvider == SocialProvider.FACEBOOK) {
                        fbSigninBtn.setProgress(100);
                    } else if (socialProvider == SocialProvider.GOOGLE) {
                        googleSigninBtn.setProgress(100);
                    } else if (socialProvider == null) {
                        loginBtn.setProgress(100);
                    }
                    // Finishing removes the login screen, so Back from home does not return here.
                    finish();
                    break;
                }
                // A body that is not marked successful falls through to the generic message.
            default:
                // Reached by any status other than 200, 201 or 400, and by success codes whose
                // body is not successful. The ternary maps null, like any non-social provider, to
                // loginBtn.
                showToast("Something went wrong.");
                ProcessButtonUtils.resetProgress(socialProvider == SocialProvider.FACEBOOK ? fbSigninBtn
                        : socialProvider == SocialProvider.GOOGLE ? googleSigninBtn : loginBtn);
                break;
            // This label comes after default in the source, but a 400 still jumps straight here.
            // The break above keeps default from running into it.
            case 400:
                try {
                    Gson gson = new Gson();
                    // Parses the error body with the raw ApiResponse type and shows details via
                    // toString. If reading the body fails, the trace is only printed, and the
                    // button is still reset below.
                    ApiResponse apiResponseError = gson.fromJson(response.errorBody().string(), ApiResponse.class);
                    showToast(apiResponseError.getDetails().toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (socialProvider == SocialProvider.FACEBOOK) {
                    ProcessButtonUtils.resetProgress(fbSigninBtn);
                } else if (socialProvider == SocialProvider.GOOGLE) {
                    ProcessButtonUtils.resetProgress(googleSigninBtn);
                } else if (socialProvider == null) {
                    ProcessButtonUtils.resetProgress(loginBtn);
                }
                break;
        }
    }

    @OnClick(R.id.signup)
    void goToSignupPage() {
        Intent intent = new Intent(GFSLoginActivity.this, GFSSignupActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_btn)
    public void performLogin() {
        // getEditText is assumed non-null, since each TextInputLayout wraps an EditText in the
        // layout.
        String email = emailField.getEditText().getText().toString();
        String password = passwordField.getEditText().getText().toString();

        // Puts the button into partial progress at once. Every exit below either resets it or, on
        // success, sets it to 100.
        loginBtn.setProgress(69);

        // Email is checked before password, so an empty or malformed email returns early and no
        // request is sent.
        if (StringUtils.isEmpty(email) || !EmailValidator.isValid(email)) {
            showToast("Please provide a valid email.");

            ProcessButtonUtils.resetProgress(loginBtn);
            return;
        }

        if (StringUtils.isEmpty(password)) {
            showToast("Please enter your password.");
            ProcessButtonUtils.resetProgress(loginBtn);
            return;
        }

        // Sent through RequestHelper with an ApiCallback, unlike the social paths. The super calls
        // below run that shared handling first.
        Call<ApiResponse<UserProfile>> responseCall =
                ApiClient.newInstance(this).getApiService().login(new LoginRequest(email, password));

        RequestHelper.enqueue(this, responseCall, new ApiCallback<ApiResponse<UserProfile>>(this) {
            @Override
            public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                super.onResponse(call, response);

                // Passing null selects loginBtn for progress updates in handleLoginResponse.
                handleLoginResponse(response, null);
            }

            @Override
            public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                super.onFailure(call, t);
                ProcessButtonUtils.resetProgress(loginBtn);
            }
        });
    }

    @OnClick(R.id.forgot_password)
    void gotoForgotPasswordActivity() {
        Intent intent = new Intent(GFSLoginActivity.this, GFSForgotPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.google_signin)
    void signinViaGoogle() {
        googleSigninBtn.setProgress(69);
        googleSignIn();
    }

    @OnClick(R.id.facebook_signin)
    void facebookSignin() {
        // Clicking the hidden LoginButton runs the listener set in setupFacebookLogin, which
        // starts LoginManager's flow.
        fbSigninBtn.setProgress(69);
        fbMainBtn.performClick();
    }

    @OnClick(R.id.close)
    void close() {
        finish();
    }


    private void setupFacebookLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginButton fbButton = findViewById(R.id.fb_hidden);
        fbButton.setReadPermissions(Arrays.asList("email"));

        mCallbackManager = CallbackManager.Factory.create();
        // LoginManager is a singleton. Its results reach this callback only through
        // mCallbackManager, fed from onActivityResult.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken().getUserId();
                // After Facebook login succeeds, a Graph "me" request fetches the profile, and its
                // callback builds the backend request.
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        SocialLoginRequest loginRequest = new SocialLoginRequest();
                        try {
                            // getString throws JSONException when a field is absent from the
                            // response; then no backend call is made.
                            loginRequest.setEmail(object.getString("email"));
                            loginRequest.setFirstname(object.getString("first_name"));
                            loginRequest.setLastname(object.getString("last_name"));
                            // The Facebook account is identified by the access token's user id
                            // rather than by a Graph field.
                            loginRequest.setFbId(loginResult.getAccessToken()
                                    .getUserId());

                            Call<ApiResponse<UserProfile>> apiResponseCall = ApiClient
                                    .newInstance(GFSLoginActivity.this)
                                    .getApiService()
                                    .socialMediaLogin(loginRequest);

                            apiResponseCall.enqueue(new Callback<ApiResponse<UserProfile>>() {
                                @Override
                                public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                                    handleLoginResponse(response, SocialProvider.FACEBOOK);
                                }

                                @Override
                                public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                                    ProcessButtonUtils.resetProgress(fbSigninBtn);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The fields parameter limits the Graph response to these keys. executeAsync
                // returns at once and calls onCompleted later.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();


        if (accessToken != null) {
            accessToken.isExpired();
        }

        // Replaces the LoginButton's own click handling with an explicit LoginManager call, whose
        // result goes to the callback registered above.
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(GFSLoginActivity.this, Arrays.asList("public_profile"));
            }
        });
    }

}
