/*
 * Carries a finished chart fetch from the map step to the subscriber: the new view state, plus the
 * entry whose items load next.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.github.mikephil.charting.data.Entry

internal class FetchResult(
    private val newState: ChipDistributionViewState,
    private val capturedEntry: Entry?,
) {
    val viewState: ChipDistributionViewState
        get() = newState

    val entry: Entry?
        get() = capturedEntry
}
