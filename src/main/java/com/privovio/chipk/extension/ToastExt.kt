/*
 * Shows a short or long toast on the given context and returns it, or shows nothing and returns
 * null when the context is null.
 */
package com.privovio.chipk.extension

import android.content.Context
import android.widget.Toast

infix fun Context?.toast(message: CharSequence): Toast? {
    return this?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).apply {
            show()
        }
    }
}

infix fun Context?.longToast(message: CharSequence): Toast? {
    return this?.let {
        Toast.makeText(it, message, Toast.LENGTH_LONG).apply {
            show()
        }
    }
}
