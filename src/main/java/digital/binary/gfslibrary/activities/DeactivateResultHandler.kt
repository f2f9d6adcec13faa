/*
 * Acts on the API-level status of a deactivation reply: either outcome toasts the server's details
 * text, and only success also logs out.
 */
package digital.binary.gfslibrary.activities

import app.model.response.ApiResponse

class DeactivateResultHandler(private val callback: DeactivateCallback): (ApiResponse<String>) -> Unit {
    override fun invoke(response: ApiResponse<String>) {
        if (response.isSuccessful) {
            callback.activity.showToast(response.details)
            callback.activity.logOut()
        } else callback.activity.showToast(response.details)
    }

}
