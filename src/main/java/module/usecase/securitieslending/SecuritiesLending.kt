/*
 * Holds one day of a stock's day trading volume, margin trading and short selling figures, with
 * close price NaN when not supplied.
 */
package module.usecase.securitieslending

import java.util.Calendar

data class SecuritiesLending(
    val date: Calendar,
    val dayTradingVolume: Int,
    val marginTradingDifference: Int,
    val marginTradingBalance: Int,
    val shortSellingDifference: Int,
    val shortSellingBalance: Int,
    val shortSellingMarginTradingRatio: Double,
    val shortSellingCreditBalance: Int,
    val closePrice: Double = Double.NaN
)
