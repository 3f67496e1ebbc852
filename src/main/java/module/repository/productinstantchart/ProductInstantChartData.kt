/*
 * Immutable snapshot of one product's chart: the current quote and its change, volumes and totals,
 * counts of growing, falling and limit-hitting entries, market session bounds in seconds, and the
 * list of history points.
 */
package module.repository.productinstantchart

/**
 * As a data class, equals, hashCode and copy cover every field, including historyPrices.
 */
data class ProductInstantChartData(
    val openPrice: Double,
    val nowPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val referencePrice: Double,
    val previousClosePrice: Double,
    val tickVolume: Long,
    val totalVolume: Long,
    val totalPrice: Long,
    val previousTotalVolume: Long,
    val growingCount: Int,
    val hitLimitUpCount: Int,
    val fallingCount: Int,
    val hitLimitDownCount: Int,
    val totalMarketBuySt: Long,
    val totalMarketSellSt: Long,
    val tickTimeInSeconds: Long,
    val marketStartTimeInSeconds: Long,
    val marketEndTimeInSeconds: Long,
    val historyPrices: List<HistoryPrice>,
)
