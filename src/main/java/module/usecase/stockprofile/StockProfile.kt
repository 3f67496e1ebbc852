/*
 * Holds one stock's price, price change, volume, limit-price flag, and one-, five- and twenty-day
 * main-force figures.
 */
package module.usecase.stockprofile

data class StockProfile(
    val stockId: String,
    val stockName: String,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val volume: Long,
    val hitLimitPrice: Boolean,
    val oneDayMainForce: Int,
    val fiveDayMainForce: Int,
    val twentyDayMainForce: Int
)
