package module.usecase.oddlot.instant

/**
 * One stock's latest odd-lot trading figures as the screens show them; prices not yet known are
 * NaN.
 */
data class OddLotTick(
    val stockId: String,
    val closePrice: Double = Double.NaN,
    val averagePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val tickVolume: Long = 0L,
    val totalVolume: Long = 0L,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val timeInMillis: Long = 0L,
    val bidVolume: Long = 0L,
    val askVolume: Long = 0L
)
