/*
 * Screen for deactivating the signed-in account. The back icon closes it. The deactivate button
 * sends the current user's id together with the password typed into the oldPassword field, and
 * DeactivateCallback handles the reply.
 */
package digital.binary.gfslibrary.activities

import android.os.Bundle
import android.widget.ImageView
import com.dd.processbutton.iml.ActionProcessButton
import com.google.android.material.textfield.TextInputLayout
import digital.binary.gfslibrary.R
import app.model.request.GFSDeactivateAccountParams
import app.api.ApiClient
import app.api.RequestHelper

open class GFSDeactivateAccountActivity : DrawerBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deactivateaccount)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ActionProcessButton>(R.id.deactivateAccountBtn).setOnClickListener {
            deactivate()
        }
    }

    private fun deactivate() {
        // This activity is passed twice: once as the target for the callback's toasts and logout,
        // and once as its Context.
        RequestHelper.enqueue(this, ApiClient.newInstance(this).apiService.deactivateUser(GFSDeactivateAccountParams(currentUser.userId, findViewById<TextInputLayout>(R.id.oldPassword).editText?.text.toString())), DeactivateCallback(this, this))
    }

}
