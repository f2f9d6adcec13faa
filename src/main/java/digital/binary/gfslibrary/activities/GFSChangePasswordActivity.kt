/*
 * Lets the user set or change their password through the API, with one of two submit handlers
 * picked once in onCreate by whether the current user's stored password is null or empty. With no
 * password, the old-password field is hidden and the new value is sent through updateUser. On
 * success the returned profile is saved as JSON under "user" and the screen closes. With a
 * password, both fields must be non-empty and changePassword is sent with the old and new values
 * plus a manufacturer string; the screen stays open and shows the server's details text when the
 * request is refused.
 */
package digital.binary.gfslibrary.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.api.ApiCallback
import app.api.ApiClient
import app.api.RequestHelper
import app.model.UserProfile
import app.model.request.GFSChangePasswordParams
import app.model.request.UserUpdateRequest
import app.model.response.ApiResponse
import app.prefs.TutorialPrefs
import app.ui.extensions.onClick
import com.dd.processbutton.iml.ActionProcessButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import digital.binary.gfslibrary.R
import okhttp3.internal.Util
import retrofit2.Call
import retrofit2.Response

open class GFSChangePasswordActivity : DrawerBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_changepassword)
        val backBtn: ImageView = findViewById(R.id.back)
        backBtn.setOnClickListener {
            finish()
        }

        val oldPasswordInput = findViewById<TextInputLayout>(R.id.old_password)
        val newPassword: TextInputLayout = findViewById(R.id.password)
        // Hide the old password field when the user has no password yet
        val currUser = getCurrentUser()
        // The handler is chosen here only once; if the stored password changes while this screen
        // is open, the handler set here stays in place.
        if (currUser.password.isNullOrEmpty()) {
            oldPasswordInput.visibility = View.GONE
            val submitBtn: ActionProcessButton = findViewById<ActionProcessButton>(R.id.submit)
            submitBtn.onClick {
                // The !! assumes the TextInputLayout wraps an EditText; empty text shows a toast
                // instead of calling the API.
                if (newPassword.editText?.text!!.isNotEmpty()) {
                    val api = ApiClient.newInstance(this@GFSChangePasswordActivity).apiService
                    val request = UserUpdateRequest()
                    // Only the user id and the new password are set on the request; the other
                    // fields keep their default values.
                    request.userId = getCurrentUser().userId
                    request.password = newPassword.editText?.text.toString()
                    // RequestHelper.enqueue takes the activity and the Retrofit call. The
                    // anonymous ApiCallback gets onFailure for transport errors and onResponse for
                    // any HTTP reply.
                    RequestHelper.enqueue(this@GFSChangePasswordActivity, api.updateUser(request),
                            object : ApiCallback<ApiResponse<UserProfile>>(this) {
                                override fun onFailure(call: Call<ApiResponse<UserProfile>>,
                                                       t: Throwable) {
                                    super.onFailure(call, t)
                                    showToast("Something went wrong. Please try again.")
                                }

                                override fun onResponse(call: Call<ApiResponse<UserProfile>>,
                                                        response: Response<ApiResponse<UserProfile>>) {
                                    super.onResponse(call, response)
                                    if (response.isSuccessful) {
                                        // The body's isSuccessful flag is the API-level result,
                                        // separate from the HTTP status checked above; both must
                                        // be true to count as success.
                                        if (response.body()!!.isSuccessful!!) {
                                            showToast("Password change successful!")
                                            // Save User
                                            TutorialPrefs.getEditor(this@GFSChangePasswordActivity)
                                                    .putString("user", Gson().toJson(response
                                                            .body()!!.details))
                                                    .apply()
                                            // The screen closes only on full success; every
                                            // failure keeps it open so the user can try again.
                                            finish()
                                        } else {
                                            showToast("Something went wrong. Please try again")
                                        }
                                    } else {
                                        showToast("Something went wrong. Please try again")
                                    }
                                }
                            })
                } else {
                    showToast("Please input a valid password.")
                }
            }
        } else {
            val submitBtn: ActionProcessButton = findViewById<ActionProcessButton>(R.id.submit)
            submitBtn.onClick {
                // The new password is checked before the old one. Both empty cases show the same
                // toast, so the message does not say which field is blank.
                if (newPassword.editText?.text!!.isNotEmpty()) {
                    val oldPassword: TextInputLayout = findViewById(R.id.old_password)
                    if (oldPassword.editText?.text!!.isNotEmpty()) {
                        val api = ApiClient.newInstance(this@GFSChangePasswordActivity).apiService
                        val params = GFSChangePasswordParams()
                        params.userId = getCurrentUser().userId
                        params.newPassword = newPassword.editText?.text.toString()
                        params.oldPassword = oldPasswordInput.editText?.text.toString()
                        // The device manufacturer with a "." appended is passed through Util.canonicalizeHost, and
                        // only that result is sent.
                        params.manufacturer = Util.canonicalizeHost(Build.MANUFACTURER + ".")
                        RequestHelper.enqueue(this@GFSChangePasswordActivity,
                                api.changePassword(params),
                                object : ApiCallback<ApiResponse<String>>(this) {
                                    override fun onFailure(call: Call<ApiResponse<String>>,
                                                           t: Throwable) {
                                        super.onFailure(call, t)
                                        showToast("Something went wrong. Please try again.")
                                    }

                                    override fun onResponse(call: Call<ApiResponse<String>>,
                                                            response: Response<ApiResponse<String>>) {
                                        super.onResponse(call, response)
                                        if (response.isSuccessful) {
                                            if (response.body()!!.isSuccessful!!) {
                                                // Unlike the set-password path, success here neither
                                                // rewrites the stored user nor closes the screen.
                                                showToast("Password change successful!")
                                            } else {
                                                // When the API refuses the change, its details
                                                // string is shown as the message in place of a fixed
                                                // text.
                                                showToast(response.body()?.details)
                                            }
                                        } else {
                                            showToast(response.body()?.details)
                                        }
                                    }
                                })
                    } else {
                        showToast("Please input a valid password.")
                    }
                } else {
                    showToast("Please input a valid password.")
                }
            }
        }
    }
}
