/*
 * Extension helpers for Android UI: fading views in or out while setting visibility, null-guarded
 * callbacks, click and text-change shortcuts, yes/no and sort-order dialogs that run caller
 * lambdas, and an OS version label.
 */
package app.ui.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText

fun View.fadeIn(){
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    visibility = View.VISIBLE
}

fun View.fadeOut(){
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
    // INVISIBLE keeps the view's layout space, unlike GONE.
    visibility = View.INVISIBLE
}

/**
 * Runs f with the non-null receiver; a null receiver does nothing.
 */
fun <T : Any> T?.ifNotNull(f: (it: T) -> Unit){
    if(this != null) f.invoke(this)
}

fun View.onClick(action: () -> Unit){
    setOnClickListener { action() }
}

fun Context.showYesNoPrompt(
    title: String = "",
    message: String = "",
    positiveAction: (() -> Unit)? = null,
    negativeAction: (() -> Unit)? = null
){
    // Not cancelable, so only YES or NO closes it; each runs its optional action before cancel().
    AlertDialog.Builder(this).setCancelable(false)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("YES") { dialog, _ ->
            positiveAction?.invoke()
            dialog.cancel()
        }
        .setNeutralButton("NO") { dialog, _ ->
            negativeAction?.invoke()
            dialog.cancel()
        }.show()
}

// Human-readable Android release name, numeric version and API level.
fun currentVersion(): String {
    // Keeps the leading major.minor part, e.g. "7.1.2" becomes "7.1" and then 7.1.
    val version = Build.VERSION.RELEASE.replace("(\\d+[.]\\d+)(.*)".toRegex(), "$1")
        .toDouble()
    // Branches are checked in order, so 7.1 fails each earlier bound and maps to Nougat.
    val versionName = when {
        version >= 4.1 && version < 4.4 -> "Jelly Bean"
        version < 5 -> "Kit Kat"
        version < 6 -> "Lollipop"
        version < 7 -> "Marshmallow"
        version < 8 -> "Nougat"
        version < 9 -> "Oreo"
        version < 10 -> "Pie"
        else -> "Unsupported"
    }
    return "$versionName $version, API Level: ${Build.VERSION.SDK_INT}"
}

fun Activity.showSortingChooserDialog(
    sortMode: String,
    action: (String) -> Unit
){
    val items = arrayOf("Ascending", "Descending")
    // Preselects the current sortMode; a value not in items gives index -1, so nothing is checked.
    AlertDialog.Builder(this).setSingleChoiceItems(items, items.indexOf(sortMode),
            { dialog, which ->
                action(items[which])
                dialog.dismiss()
            }
        )
        .setNegativeButton("Cancel", DismissListener.instance)
        .setTitle("Sort By").show()
}

fun EditText.onTextChanged(f: ()-> Unit){

    addTextChangedListener(object: TextWatcher{
        override fun afterTextChanged(editable: Editable?){}
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int){}
        // f gets no text and runs on every edit.
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int){
            f()
        }
    })

}
