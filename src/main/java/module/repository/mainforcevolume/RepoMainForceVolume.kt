package module.repository.mainforcevolume

import java.util.Calendar

/**
 * 實際儲存的資料型別
 */
data class RepoMainForceVolume(
    /**
     * 交易日
     */
    val date: Calendar,

    /**
     * 主力買賣超
     */
    val mainForceBoughtSold: Int = 0,

    /**
     * 交易差額
     */
    val tradingDifference: Int = 0,

    /**
     * 5日籌碼集中度
     */
    val chipConcentrate5Day: Double = Double.NaN,

    /**
     * 20日籌碼集中度
     */
    val chipConcentrate20Day: Double = Double.NaN,

    /**
     * 收盤價
     */
    val closePrice: Double = Double.NaN
)
