package com.privovio.capitalorder.model

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit of a number field only when the whole text stays a number within [range],
 * or is empty, so an order quantity can't be typed out of bounds.
 */
class MinMaxInputFilter(private val range: IntRange) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        if (result.isEmpty()) return null
        return if (result.toIntOrNull()?.let { it in range } == true) null else ""
    }
}
