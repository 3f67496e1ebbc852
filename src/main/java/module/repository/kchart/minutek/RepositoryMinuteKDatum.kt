/*
 * Holds one minute K-line bar: its timestamp, open, high, low and close prices, and volume. Unlike
 * RepositoryKDatum, it has no price or percent change fields.
 */
package module.repository.kchart.minutek

import java.util.Calendar

data class RepositoryMinuteKDatum(
    /**
     * 日期
     */
    val date: Calendar,
    /**
     * 開盤價
     */
    val openPrice: Double?,
    /**
     * 最高價
     */
    val highestPrice: Double?,
    /**
     * 最低價
     */
    val lowestPrice: Double?,
    /**
     * 收盤價
     */
    val closingPrice: Double?,

    /**
     * 成交量
     */
    val totalVolume: Long?
)
