/*
 * One date's counts of positive and negative changes, including those that hit the positive or
 * negative limit.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import java.util.Calendar

data class CompositeStat(
    val date: Calendar,
    val changeHitPositiveLimitCount: Int,
    val positiveChangeCount: Int,
    val changeHitNegativeLimitCount: Int,
    val negativeChangeCount: Int
)
