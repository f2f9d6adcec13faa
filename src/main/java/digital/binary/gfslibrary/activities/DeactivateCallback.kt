/*
 * Handles the reply to the account-deactivation request. Network failures and unsuccessful HTTP
 * responses show a generic toast on the owning activity. A successful HTTP body is passed to
 * DeactivateResultHandler, which decides what to do from the API-level status.
 */
package digital.binary.gfslibrary.activities

import android.content.Context
import app.ui.extensions.ifNotNull
import app.model.response.ApiResponse
import app.api.ApiCallback
import retrofit2.Call
import retrofit2.Response

class DeactivateCallback(val activity: GFSDeactivateAccountActivity,context: Context) : ApiCallback<ApiResponse<String>>(context) {
    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        super.onFailure(call, t)
        activity.showToast("Something went wrong.")
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body().ifNotNull(DeactivateResultHandler(this))
        } else activity.showToast("Something went wrong")
    }

}
