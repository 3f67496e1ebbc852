/*
 * Holds one K-line period's date, prices, changes and volume; every value except date may be null.
 */
package module.usecase.kchart.maink

import java.util.Calendar

data class UseCaseKDatum(
    val date: Calendar,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Long?,
)
