/*
 * Shows the account settings screen and sends each of its entries to another activity: back closes
 * it, logout opens a confirmation dialog, personal information reopens the signup activity in
 * account-settings mode, and password change and privacy policy open their own screens.
 * Deactivation first checks whether the current user has a stored password.
 */
package digital.binary.gfslibrary.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.extensions.showYesNoPrompt
import digital.binary.gfslibrary.R

open class GFSAccountActivity : DrawerBaseActivity() {

    companion object {

        /**
         * Builds an explicit intent for this activity, so callers need not name the class.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GFSAccountActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.logout).setOnClickListener {
            logoutConfirmationDialog().show()
        }
        findViewById<LinearLayout>(R.id.personalInformation).setOnClickListener {
            val intent = Intent(this, GFSSignupActivity::class.java)
            // The boolean extra under KEY_IS_ACCOUNT_SETTINGS is the only thing that sets this
            // launch apart from a plain signup launch.
            intent.putExtra(GFSSignupActivity.KEY_IS_ACCOUNT_SETTINGS, true)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.changePasswordBtn).setOnClickListener {
            val intent = Intent(this, GFSChangePasswordActivity::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.deactivateAccountBtn).setOnClickListener {
            // Deactivation needs the current password, so offer to set one first
            if (getCurrentUser().password.isNotEmpty()) {
                startActivity(Intent(this, GFSDeactivateAccountActivity::class.java))
            } else {
                // Only the yes action is given, and it opens the change-password screen; for a
                // user with no password that screen shows only the new-password field.
                showYesNoPrompt("You haven't set a password",
                        "To deactivate your account, we need to verify your password." +
                                " Would you like to set it now?", {
                    startActivity(Intent(this, GFSChangePasswordActivity::class.java))
                })
            }
        }
        findViewById<TextView>(R.id.privacyPolicyBtn).setOnClickListener {
            val intent = Intent(this, GFSPrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
    }
}
