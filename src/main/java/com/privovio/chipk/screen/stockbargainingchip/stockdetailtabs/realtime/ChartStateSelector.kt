/*
 * Maps a realtime view state to its chart state, so a stream of view states can be narrowed to
 * chart data alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object ChartStateSelector :
    Function<RealtimeViewState, RealtimeViewState.ChartState> {
    override fun apply(viewState: RealtimeViewState): RealtimeViewState.ChartState {
        return viewState.chartState
    }
}
