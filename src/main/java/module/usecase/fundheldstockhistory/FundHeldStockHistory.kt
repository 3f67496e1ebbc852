/*
 * One fund's holding of a stock on a date, joined with the fund's name and performance.
 */
package module.usecase.fundheldstockhistory

import java.util.Calendar

data class FundHeldStockHistory(
    val fundId: String,
    val fundName: String,
    val date: Calendar,
    val heldThousandVolume: Long,
    val holdingChanged: HoldingChanged,
    val holdingPercentage: Double,
    val fundPerformance: Double
) {
    /**
     * A change is either New or an Amount carrying a value.
     */
    sealed class HoldingChanged {
        object New : HoldingChanged()

        data class Amount(val value: Long) : HoldingChanged()
    }
}
