/*
 * One minute K-line bar: date, prices and volume, all but date nullable.
 */
package module.usecase.kchart.minutek

import java.util.Calendar

data class UseCaseMinuteKDatum(
    val date: Calendar,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val totalVolume: Long?
)
