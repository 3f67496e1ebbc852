/*
 * Builds a fresh chart state whose only explicitly set field is showRelativePriceRange, taken from
 * the flag; every other field keeps its constructor default.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

/**
 * Create initial [RealtimeViewState.ChartState] for the given relative mode
 */
internal object RelativeChartStateFactory :
    Function<Boolean, RealtimeViewState.ChartState> {
    override fun apply(isRelative: Boolean): RealtimeViewState.ChartState {
        return RealtimeViewState.ChartState(showRelativePriceRange = isRelative)
    }
}
