/*
 * Groups a stock's id and name with its list of recent price changes.
 */
package module.usecase.recentpricechanged

data class RecentPriceChanged(
    val stockId: String,
    val stockName: String,
    val recentChanged: List<PriceChanged>
)
