/*
 * Dated richManVolume row; the volume is null when its text fails to parse.
 */
package module.repository.kchart.subchart.richmanvolume

import java.util.Calendar

data class RepositoryRichManVolume(
    val date: Calendar,
    val richManVolume: Long?
)
