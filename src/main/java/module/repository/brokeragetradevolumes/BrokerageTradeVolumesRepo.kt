/*
 * Holds one day's date with its volume difference, bought and sold volumes.
 */
package module.repository.brokeragetradevolumes

import java.util.Calendar

data class BrokerageTradeVolumesRepo(
    val date: Calendar,
    val volumeDiff: Long,
    val boughtVolume: Long,
    val soldVolume: Long
)
