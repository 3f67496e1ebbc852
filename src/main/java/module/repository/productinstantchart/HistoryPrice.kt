/*
 * Holds one price-history point: open, close, high, low and average prices, plus volume at a time
 * value.
 */
package module.repository.productinstantchart

data class HistoryPrice(
    val closePrice: Double,
    val lowestPrice: Double,
    val highestPrice: Double,
    val openPrice: Double,
    val averagePrice: Double,
    val time: Long,
    val volume: Long,
)
