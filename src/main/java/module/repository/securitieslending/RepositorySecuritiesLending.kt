/*
 * Holds one day's securities-lending and margin-trading figures for a stock; closePrice is NaN
 * whenever a caller leaves it out.
 */
package module.repository.securitieslending

import java.util.Calendar

data class RepositorySecuritiesLending(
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
