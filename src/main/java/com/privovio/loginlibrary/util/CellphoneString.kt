/*
 * Turns a local number starting with "09" or "9" into international form, e.g. code "44",
 * cellphone "09123" gives "+449123"; other numbers are returned unchanged.
 */
package com.privovio.loginlibrary.util

internal class CellphoneString(countryCode: String, private val cellphone: String) {

    private val countryCode by lazy {
        if (countryCode.startsWith("+")) countryCode else "+$countryCode"
    }

    fun value(): String {
        return if (cellphone.startsWith("09")) {
            cellphone.replaceFirst("09", "${countryCode}9")
        } else if (cellphone.startsWith("9")) {
            cellphone.replaceFirst("9", "${countryCode}9")
        } else {
            cellphone
        }
    }
}
