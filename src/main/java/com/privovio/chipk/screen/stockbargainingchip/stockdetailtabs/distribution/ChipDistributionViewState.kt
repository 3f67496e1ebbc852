/*
 * Holds an immutable snapshot of the distribution screen: load status, tab, highlight and press
 * flags, the highlighted point, the chart and its items, replaced only by copying.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import module.WorkingState
import module.charts.ChartSet

data class ChipDistributionViewState(
    val workingState: WorkingState,
    val selectedTab: DistributionTab = DistributionTab.getDefaultTab(),
    val isHighlighting: Boolean = false,
    val isLongPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val chartSet: ChartSet? = null,
    val distributionItems: List<DistributionItem> = emptyList()
)
