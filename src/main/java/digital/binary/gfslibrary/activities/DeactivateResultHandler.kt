package digital.binary.gfslibrary.activities

import digital.binary.gfslibrary.models.api.response.GFSResponse

class DeactivateResultHandler(private val callback: DeactivateCallback): (GFSResponse<String>) -> Unit {
    override fun invoke(response: GFSResponse<String>) {
        // The server's details are shown either way, but only success logs the user out.
        if (response.isSuccessful) {
            callback.activity.showToast(response.details)
            callback.activity.logOut()
        } else callback.activity.showToast(response.details)
    }

}
