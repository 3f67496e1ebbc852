package module.usecase.chipstatistic

/** 核心籌碼
 * @property chipConcentration Int // 集保人數
 * @property chipConcentrationRate Double // 集中率
 * @property totalVolume Long // 總股數
 * @property chipEquityRate Double // 籌碼用量  0% ~ 100%
 * @property volumeEquityRate Double // 上午成交比重  0% ~ 100%
 * @property mainForce MainForce // 主力動向
 */
data class ChipStatistic(
    val chipConcentration: Int, // 集保人數
    val chipConcentrationRate: Double, // 集中率
    val totalVolume: Long, // 總股數
    val chipEquityRate: Double, // 籌碼用量  0%~100%
    val volumeEquityRate: Double, // 上午成交比重  0%~100%
    val mainForce: MainForce // 主力動向
)
