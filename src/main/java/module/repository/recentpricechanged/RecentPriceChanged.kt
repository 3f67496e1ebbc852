/*
 * Groups a stock's id and name with its recent price changes.
 */
package module.repository.recentpricechanged

data class RecentPriceChanged(val stockId: String,
                              val stockName: String,
                              val recentChanged: List<PriceChanged>)
