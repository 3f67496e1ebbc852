/*
 * One dated row of main-force figures; integer counts default to zero and the three decimal values
 * to NaN.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import java.util.Calendar

data class MainForce(
    val date: Calendar,
    val mainForceBoughtSold: Int = 0,
    val tradingDifference: Int = 0,
    val chipConcentrate5Day: Double = Double.NaN,
    val chipConcentrate20Day: Double = Double.NaN,
    val closePrice: Double = Double.NaN
)
