/*
 * Pairs a Header with the LegalPersonWindSortCompose.Sorter that is chosen for it.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data

import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.sort.LegalPersonWindSortCompose

data class SortMethod(
    val header: Header,
    val sorter: LegalPersonWindSortCompose.Sorter
)
