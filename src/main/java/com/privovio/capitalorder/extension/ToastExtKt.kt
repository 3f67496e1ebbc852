/*
 * Shows a Toast of short or long duration from any Context and returns it already shown, so the
 * caller can still cancel it.
 */
package com.privovio.capitalorder.extension

import android.content.Context
import android.widget.Toast

/**
 * short toast
 */
fun Context.toast(message: CharSequence): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
        show()
    }
}

/**
 * long toast
 */
fun Context.longToast(message: CharSequence): Toast {
    return Toast.makeText(this, message, Toast.LENGTH_LONG).apply {
        show()
    }
}
