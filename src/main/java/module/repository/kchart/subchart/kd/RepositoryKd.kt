/*
 * One dated KD point, with values null when unparseable from the service.
 */
package module.repository.kchart.subchart.kd

import java.util.Calendar

data class RepositoryKd(
    val date: Calendar,
    val kValue: Double?,
    val dValue: Double?,
    val originalKValue: Double?,
    val originalDValue: Double?,
)
