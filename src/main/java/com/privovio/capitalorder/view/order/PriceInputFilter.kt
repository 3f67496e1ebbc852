package com.privovio.capitalorder.view.order

import android.text.InputFilter
import android.text.Spanned
import com.orhanobut.logger.Logger
import java.util.regex.Pattern

class PriceInputFilter(
    private val limitDown: Double,
    private val limitDownReplaceString: String,
    private val limitUp: Double,
    private val limitUpReplaceString: String
): InputFilter {

    /**
     * Accepts up to five integer digits and an optional point with up to two decimals, for example
     * "12345.67" or "3."; the empty string also matches.
     */
    private val pattern = Pattern.compile("[0-9]{0,5}((\\.[0-9]{0,2})?)")

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rebuilds the text as it would read after the edit: first remove dest[dstart, dend), then
        // insert source at dstart.
        val deleteString = StringBuilder().apply {
            append(dest.toString().substring(0, dstart))
            append(dest.toString().substring(dend, dest.toString().length))
        }.toString()

        val newString = StringBuilder().apply {
            append(deleteString.substring(0, dstart))
            append(source.toString())
            append(deleteString.substring(dstart, deleteString.length))
        }.toString()
        Logger.d(newString)
        return if (pattern.matcher(newString).matches()) {
            when {
                // The returned text replaces only the inserted part, so a value typed after earlier
                // digits stays as typed; only one that is the whole text can become a label.
                deleteString.isNotEmpty() -> null
                // A value equal to a limit is replaced by its label text, which is compared as a
                // double, so "10" and "10.00" both hit a limit of 10.0.
                newString.toDoubleOrNull() == limitDown -> limitDownReplaceString
                newString.toDoubleOrNull() == limitUp -> limitUpReplaceString
                else -> null
            }
        } else ""
    }
}
