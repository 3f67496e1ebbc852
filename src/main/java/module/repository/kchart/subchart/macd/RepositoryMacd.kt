/*
 * One MACD point per date; a value is null when its text failed to parse.
 */
package module.repository.kchart.subchart.macd

import java.util.Calendar

data class RepositoryMacd(
    val date: Calendar,
    val dif: Double?,
    val macd: Double?,
    val difMinusMacd: Double?,
    val originalDif: Double?,
    val originalMacd: Double?,
    val originalDifMinusMacd: Double?
)
