/*
 * Holds one K-line bar for a date: open, high, low and close prices, price change, percent change
 * and volume. Every field except the date is nullable, so a missing value stays null.
 */
package module.repository.kchart.maink

import java.util.Calendar

data class RepositoryKDatum(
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
     * 漲跌價格
     */
    val priceChange: Double?,

    /**
     * 漲跌幅度
     */
    val quoteChange: Double?,

    /**
     * 成交量
     */
    val totalVolume: Long?
)
