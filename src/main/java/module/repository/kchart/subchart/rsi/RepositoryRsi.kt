/*
 * Dated row with rsi5 and rsi10 values, either of which may be null.
 */
package module.repository.kchart.subchart.rsi

import java.util.Calendar

data class RepositoryRsi(
    val date: Calendar,
    val rsi5: Double?,
    val rsi10: Double?
)
