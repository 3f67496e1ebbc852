/*
 * Flips a view between VISIBLE and the given hidden state, GONE by default; an INVISIBLE view also
 * becomes VISIBLE.
 */
package com.privovio.capitalorder.extension

import android.view.View

fun View.toggle(invisibility: Int = View.GONE) {
    this.visibility = if (this.visibility == View.VISIBLE) {
        invisibility
    } else {
        View.VISIBLE
    }
}
