/*
 * Immutable pager UI state: the tab list, plus a daily event that stays null until one qualifies
 * for display.
 */
package com.privovio.chipk.screen.mainpage.customGroup

data class CustomGroupPagerViewState(
    val tabs: List<CustomGroupTab> = emptyList(),
    val dailyEvent: DailyEvent? = null
) {
    data class DailyEvent(
        val startTime: Long,
        val endTime: Long,
        val expandImage: String,
        val collapseImage: String,
        val isExpand: Boolean,
        val link: String
    )
}
