/*
 * One dated row of a broker's bought, sold and difference volumes.
 */
package module.usecase.brokeragetradevolumes

import java.util.Calendar

data class BrokerageTradeVolumesUseCaseData(
    val date : Calendar,
    val volumeDiff : Long,
    val boughtVolume : Long,
    val soldVolume : Long,
)
