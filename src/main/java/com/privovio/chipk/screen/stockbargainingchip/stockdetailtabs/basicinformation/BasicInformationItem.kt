/*
 * A single displayed row: a title plus its already formatted value text.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

data class BasicInformationItem(val title: String, val value: String)
