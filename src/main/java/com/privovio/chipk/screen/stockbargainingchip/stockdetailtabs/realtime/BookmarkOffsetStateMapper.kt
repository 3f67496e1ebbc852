package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.BiFunction

/**
 * Update [RealtimeViewState] with the selected bookmark and its offset.
 */
internal class BookmarkOffsetStateMapper(private val viewState: RealtimeViewState) :
    BiFunction<RealTimeBookmark, Float, RealtimeViewState> {
    override fun apply(
        bookmark: RealTimeBookmark,
        scrollHeight: Float
    ): RealtimeViewState {
        // The bookmark and the highlighted x always replace the stored pair together, so neither
        // can go stale against the other.
        return viewState.copy(bookmark = bookmark, highlightXIndex = scrollHeight)
    }
}
