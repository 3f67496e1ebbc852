/*
 * Bundles the adapter items to show with a scroll-to-top flag that defaults to false.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.RealtimeInventoryAdapter

data class Content(
    val list: List<RealtimeInventoryAdapter.Item>,
    val isScrollToTop: Boolean = false
)
