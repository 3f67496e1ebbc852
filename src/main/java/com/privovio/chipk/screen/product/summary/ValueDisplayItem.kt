/*
 * Holds one labelled value line; a displayValue of zero hides its view.
 */
package com.privovio.chipk.screen.product.summary

data class ValueDisplayItem(
    val displayName: String = "",
    val displayValue: Long = 0,
    val displayUnit: String = ""
)
