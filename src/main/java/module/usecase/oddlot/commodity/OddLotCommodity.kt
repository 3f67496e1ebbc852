/*
 * Odd-lot quote details; only stockId is required, others default to empty or NaN.
 */
package module.usecase.oddlot.commodity

data class OddLotCommodity(
    val stockId: String,
    val stockName: String = "",
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN
)
