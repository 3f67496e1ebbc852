/*
 * Odd-lot volume at one price, split into bid, ask and neutral.
 */
package module.usecase.oddlot.pricestatistic

data class OddLotPriceStatistic(
    val price: Double,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long
)
