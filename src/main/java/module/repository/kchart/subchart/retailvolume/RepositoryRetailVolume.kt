package module.repository.kchart.subchart.retailvolume

import java.util.Calendar

/**
 * @suppress
 */
internal data class RepositoryRetailVolume(
    val date: Calendar,
    val retailVolume: Long?
)
