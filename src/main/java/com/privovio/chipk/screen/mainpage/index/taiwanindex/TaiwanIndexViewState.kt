/*
 * Holds the Taiwan index screen's two price lists, pinned and listed, both empty by default.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

data class TaiwanIndexViewState(
    val pinnedTaiwanIndex: List<ProductWithPrice> = emptyList(),
    val listedTaiwanIndex: List<ProductWithPrice> = emptyList()
)
