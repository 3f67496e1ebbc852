/*
 * Holds the adapter item list for the legal-person cell together with a scroll-to-top flag that
 * defaults to false.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.LegalPersonWindAdapter

data class CellContent(
    val legalPersonWindItems: List<LegalPersonWindAdapter.Item>,
    val isScrollToTop: Boolean = false
)
