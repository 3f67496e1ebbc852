/*
 * Immutable record of one stock's closing price and its change on a given date.
 */
package module.repository.usa

import java.util.Calendar

data class RepositoryPreviousPrice(
    val stockId: String,
    val stockName: String,
    val date: Calendar,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double
)
