/*
 * Holds the volumes traded at one price, split into bid, ask and neutral.
 */
package module.repository.oddlot.pricestatistic

data class RepositoryPriceStatistic(
    val price: Double,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long
)
