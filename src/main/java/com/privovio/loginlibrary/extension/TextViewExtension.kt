/*
 * Reformats an EditText's phone number in Taiwan's format, keeping the caret at the end.
 */
package com.privovio.loginlibrary.extension

import android.telephony.PhoneNumberUtils
import android.widget.EditText

fun EditText.reformatPhone() {
    val phone = this.text.toString()
    try {
        // When formatNumber returns null, the text it falls back to equals phone, so nothing
        // changes.
        val formattedNumber = PhoneNumberUtils.formatNumber(phone, "TW") ?: text.toString()

        // Only reformat if the fields don't match
        if (phone != formattedNumber) {
            setText(formattedNumber)
            setSelection(this.length())
        }
    } catch (e: Exception) {
        // On any error, the text the user typed is written back unchanged.
        this.setText(phone)
    }
}
