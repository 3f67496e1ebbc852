package module.repository.revenue

import java.util.Calendar

/**
 * 月營收資料
 *
 * @property date 日期
 * @property dateString 原始日期字串
 * @property yearOnYearPercentage 較去年同月增減(%)
 * @property monthOnMonthPercentage 較上月增減(%)
 * @property totalYearOnYearPercentage 累計營收較去年同期增減(%)
 * @property monthlyConsolidatedRevenue 合併單月營收
 * @property monthlyRevenue 單月營收
 * @property closePrice 收盤價
 */
data class RepositoryRevenue(
        val date: Calendar,
        val dateString: String,
        val yearOnYearPercentage: Double,
        val monthOnMonthPercentage: Double,
        val totalYearOnYearPercentage: Double,
        val monthlyConsolidatedRevenue: Double,
        val monthlyRevenue: Int,
        val closePrice: Double,
)
