/*
 * Bundles the sort state for the main-force-hidden list: the active strategy, old and new sort
 * positions with their drawables, and a hint, all defaulting to descending chip concentration.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import com.privovio.chipk.R

data class MainForceHiddenSortStrategyState(
    val mainForceHiddenSortStrategyState: MainForceHiddenSortStrategy =
        MainForceHiddenSortStrategy.SORT_DOWN_BY_CHIP_CONCENTRATION,
    val sortOldPositionState: Int = sortOldPositionDefault,
    val sortOldDrawableState: Int = R.drawable.btn_sort_normal,
    val sortNewPositionState: Int = sortNewPositionDefault,
    val sortNewDrawableState: Int = R.drawable.btn_sort_up,
    val sortStrategyHintState: String =
        MainForceHiddenSortStrategy.SORT_DOWN_BY_CHIP_CONCENTRATION.sortStrategyHint
)
