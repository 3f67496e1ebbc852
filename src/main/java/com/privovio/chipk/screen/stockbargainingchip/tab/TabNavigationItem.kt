/*
 * One row's state: the tab and whether it is currently chosen.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import com.privovio.chipk.screen.stockbargainingchip.SubPageTab

data class TabNavigationItem(
    val tab: SubPageTab,
    val selected: Boolean
)
