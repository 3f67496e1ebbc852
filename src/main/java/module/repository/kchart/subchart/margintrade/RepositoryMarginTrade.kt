package module.repository.kchart.subchart.margintrade

import java.util.Calendar

/**
 * 資金動向
 *
 * @property [date] 日期
 * @property [trustVolume] 投信
 * @property [dayVolume] 當沖
 * @property [lendingSell] 借券賣出
 *
 */
data class RepositoryMarginTrade(
    val date: Calendar,
    val trustVolume: Long?,
    val dayVolume: Long?,
    val lendingSell: Long?
)
