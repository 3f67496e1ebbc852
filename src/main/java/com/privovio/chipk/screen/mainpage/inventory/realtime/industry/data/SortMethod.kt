/*
 * Pairs a Header with the IndustryDistributionSortCompose Sorter that goes with it.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.sort.IndustryDistributionSortCompose

data class SortMethod(
    val header: Header,
    val sorter: IndustryDistributionSortCompose.Sorter
)
