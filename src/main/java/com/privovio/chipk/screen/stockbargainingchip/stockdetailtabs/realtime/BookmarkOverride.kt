/*
 * A mapping step for bookmark values that reads its odd-lot flag from the state given at
 * construction, not from the stream itself.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

/**
 * Return [RealTimeBookmark.FORUM] when [RealtimeViewState.enableOddLot] is true
 * and [RealTimeBookmark] is [RealTimeBookmark.INVESTOR]
 */
internal class BookmarkOverride(private val viewState: RealtimeViewState) :
    Function<RealTimeBookmark, RealTimeBookmark> {
    override fun apply(currentBookmark: RealTimeBookmark): RealTimeBookmark {
        // Both conditions must hold: INVESTOR with odd-lot disabled, or any other bookmark with it
        // enabled, passes through unchanged.
        return if (viewState.enableOddLot && currentBookmark == RealTimeBookmark.INVESTOR) {
            RealTimeBookmark.FORUM
        } else {
            currentBookmark
        }
    }
}
