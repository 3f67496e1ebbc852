/*
 * Pairs the fund rows to show with their data date, keeping that date only when it was judged
 * valid.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import java.util.Calendar

internal class FetchedContent(
    val content: List<ViewFundHeld>,
    isValidLatestDate: Boolean,
    latestDate: Calendar?
) {
    val updateDate: Calendar? = when (isValidLatestDate) {
        true -> latestDate
        else -> null
    }
}
