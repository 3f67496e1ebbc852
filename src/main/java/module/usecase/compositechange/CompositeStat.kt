/*
 * Holds per-date counts of positive and negative changes, including the changes that hit a limit.
 */
package module.usecase.compositechange

import java.util.Calendar

data class CompositeStat(
    val date: Calendar,
    val changeHitPositiveLimitCount: Int,
    val positiveChangeCount: Int,
    val changeHitNegativeLimitCount: Int,
    val negativeChangeCount: Int
)
