/*
 * Pairs a Header with one of the four Sorter choices from RealtimeInventorySortCompose in a single
 * value-compared record.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.sort.RealtimeInventorySortCompose

data class SortMethod(
    val header: Header,
    val sorter: RealtimeInventorySortCompose.Sorter
)
