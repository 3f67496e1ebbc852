package module.repository.winrate

import java.util.Calendar

/**
 * 取得勝率 model
 */
data class RepositoryWinRateStats(
    /**
     * 日期
     */
    val date: Calendar,
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 當沖勝率
     */
    val intradayWinRate: Double,
    /**
     * 周績效
     */
    val weekWinRate: Double,
    /**
     * 月績效
     */
    val monthWinRate: Double,
    /**
     * 季績效
     */
    val quarterWinRate: Double,
    /**
     * 半年績效
     */
    val halfYearWinRate: Double,
    /**
     * 年績效
     */
    val yearWinRate: Double
)
