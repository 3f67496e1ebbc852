package module.usecase.mainforcevolume

import java.util.Calendar

/**
 * 主力成交量明細
 *
 * @param date 日期
 * @param mainForceBoughtSold 主力已買賣
 * @param tradingDifference 主力持股差異水位
 * @param chipConcentrate5Day 五日籌碼集中
 * @param chipConcentrate20Day 二十日籌碼集中
 * @param closePrice 收盤價
 *
 */
data class UseCaseMainForceVolume(
        val date: Calendar,
        val mainForceBoughtSold: Int = 0,
        val tradingDifference: Int = 0,
        val chipConcentrate5Day: Double = Double.NaN,
        val chipConcentrate20Day: Double = Double.NaN,
        val closePrice: Double = Double.NaN
)
