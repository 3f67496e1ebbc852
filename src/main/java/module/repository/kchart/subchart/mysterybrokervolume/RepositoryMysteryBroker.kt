package module.repository.kchart.subchart.mysterybrokervolume

import java.util.Calendar

/**
 * @suppress
 */
internal data class RepositoryMysteryBroker(
    val date: Calendar,
    val buyVolume: Long?,
    val sellVolume: Long?
)
