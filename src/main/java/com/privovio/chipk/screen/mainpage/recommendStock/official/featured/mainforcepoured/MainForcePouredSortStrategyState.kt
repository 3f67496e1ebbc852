/*
 * Holds the sort UI state for the main-force-poured list: the active strategy, the previous and
 * current sort column positions with their button drawables, and the hint text, defaulting to
 * descending boughtSoldOver and that strategy's hint.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import com.privovio.chipk.R

data class MainForcePouredSortStrategyState(
    val mainForcePouredSortStrategyState: MainForcePouredSortStrategy = MainForcePouredSortStrategy.SORT_DOWN_BY_BOUGHT_SOLD_OVER,
    val sortOldPositionState: Int = sortOldPositionDefault,
    val sortOldDrawableState: Int = R.drawable.btn_sort_normal,
    val sortNewPositionState: Int = sortNewPositionDefault,
    val sortNewDrawableState: Int = R.drawable.btn_sort_up,
    val sortStrategyHintState: String = MainForcePouredSortStrategy.SORT_DOWN_BY_BOUGHT_SOLD_OVER.sortStrategyHint
)
