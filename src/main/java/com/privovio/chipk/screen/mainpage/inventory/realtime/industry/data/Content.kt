/*
 * Pairs the adapter items to display with a scroll-to-top flag that defaults to false.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.IndustryDistributionAdapter

data class Content(
    val list: List<IndustryDistributionAdapter.Item>,
    val isScrollToTop: Boolean = false
)
