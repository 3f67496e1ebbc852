package module.repository.kchart.subchart.majorvolumeanddiff

import java.util.Calendar

/**
 * 主力大戶
 *
 * @property [date] 日期
 * @property [majorVolume] 主力大戶張數
 * @property [volumeDiff] 張數差(與前日)
 *
 */
data class RepositoryMajorVolumeAndDiff(
    val date: Calendar,
    val majorVolume: Long?,
    val volumeDiff: Long?
)
