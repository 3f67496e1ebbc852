/*
 * Holds the display data for one fund's holding row: its percentage, how the holding changed and
 * the fund's performance.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

data class ViewFundHeld(
    val fundId: String,
    val fundName: String,
    val holdingPercentage: Double,
    val holdingChanged: HoldingChanged,
    val fundPerformance: Double,
) {
    /**
     * A change is either New, for a newly entered holding, or Amount carrying the change as a
     * Long.
     */
    sealed class HoldingChanged {
        /**
         * 新進
         */
        object New: HoldingChanged()

        /**
         * 增減
         */
        data class Amount(val value: Long): HoldingChanged()
    }
}
