/*
 * Shared dialog button listener that closes whichever dialog was clicked; the companion holds one
 * reusable instance.
 */
package app.ui.extensions

import android.content.DialogInterface

internal class DismissListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int){
        dialog.dismiss()
    }
    companion object {
        val instance = DismissListener()
    }
}
