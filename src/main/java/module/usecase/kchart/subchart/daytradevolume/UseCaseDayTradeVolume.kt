/*
 * One date's trust, day and combined volumes, any of which may be null.
 */
package module.usecase.kchart.subchart.daytradevolume

import java.util.Calendar

data class UseCaseDayTradeVolume(
    val date: Calendar,
    val totalVolume: Long?,
    val trustVolume: Long?,
    val dayVolume: Long?
)
