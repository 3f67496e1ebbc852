/*
 * Immutable historical quote point holding prices, a time stamp and a volume.
 */
package module.usecase.productinstantchart

data class HistoryPrice(
    val closePrice: Double,
    val lowestPrice: Double,
    val highestPrice: Double,
    val openPrice: Double,
    val averagePrice: Double,
    val time: Long,
    val volume: Long
)
