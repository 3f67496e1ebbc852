package com.privovio.chipk.screen.dawnreport

/**
 * @param subject the subject of data
 * @param value if [value] is [Double.NaN], that means not valid data
 */
data class DailyChipItem(val subject: String, val value: Double = Double.NaN)
