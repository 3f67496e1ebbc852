/*
 * Carries one odd-lot quote for a stock as an immutable value with structural equality and copy.
 */
package module.repository.oddlot.instant

/**
 * Prices default to NaN, so an unset price never equals a real one.
 */
data class OddLotTick(
    val stockId: String = "",
    val closePrice: Double = Double.NaN,
    val averagePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val tickVolume: Long = 0L,
    val totalVolume: Long = 0L,
    val priceChangedPercentage: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val timeInMillis: Long = 0L,
    val bidVolume: Long = 0L,
    val askVolume: Long = 0L
)
