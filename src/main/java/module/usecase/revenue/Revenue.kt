/*
 * One revenue data point, keyed by a Calendar date, with growth percentages and a closing price.
 */
package module.usecase.revenue

import java.util.Calendar

data class Revenue(
    val date: Calendar,
    val yearOnYearPercentage: Double,
    val monthOnMonthPercentage: Double,
    val totalYearOnYearPercentage: Double,
    val monthlyConsolidatedRevenue: Double,
    val monthlyRevenue: Int,
    val closePrice: Double
)
