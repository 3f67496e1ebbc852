/*
 * Dated point the volume use cases emit; volume may be null.
 */
package module.usecase.kchart.subchart.volume

import java.util.Calendar

data class UseCaseVolume(
    val date: Calendar,
    val volume: Long?
)
