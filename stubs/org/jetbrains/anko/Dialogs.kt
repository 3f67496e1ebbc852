// Stand-in for the dialog helpers of anko-commons, which no registry serves; written from the project's
// callers only (capitalorder LoginActivity and MainActivity, BaseInventoryFragment): alert() with its
// buttons and selector(), built on the platform's AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Collects what an alert shows and shows it as an [AlertDialog]. */
class AlertBuilder internal constructor(context: Context) {
    private val builder = AlertDialog.Builder(context)

    var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    internal fun message(messageResource: Int) {
        builder.setMessage(messageResource)
    }

    internal fun title(titleResource: Int) {
        builder.setTitle(titleResource)
    }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

/** An alert with the message of [message], the title of [title] when given, set up by [init]. */
fun Context.alert(
    message: Int,
    title: Int? = null,
    init: (AlertBuilder.() -> Unit)? = null
): AlertBuilder = AlertBuilder(this).apply {
    message(message)
    title?.let { title(it) }
    init?.invoke(this)
}

/** Shows [items] as a list; a tap closes it and passes the index of the item to [onClick]. */
fun Context.selector(
    title: CharSequence? = null,
    items: List<CharSequence>,
    onClick: (DialogInterface, Int) -> Unit
) {
    AlertDialog.Builder(this).apply {
        title?.let { setTitle(it) }
        setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
    }.show()
}
