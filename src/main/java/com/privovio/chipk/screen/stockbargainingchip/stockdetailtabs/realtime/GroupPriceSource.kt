/*
 * Exposes one stock's grouped price-volume layout. It uses the injected oddLotPriceStatisticSource
 * while odd-lot mode is on, and the instant data otherwise.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import io.reactivex.Flowable

internal class GroupPriceSource(
    val viewModel: RealtimeViewModel,
    val oddLotPriceStatisticSource: (String) -> Flowable<List<GroupPriceLayoutData>>
) : (String) -> Flowable<List<GroupPriceLayoutData>> {
    /**
     * Rebuilds the inner stream on each distinct flag value. An error becomes one empty list
     * followed by completion.
     */
    override fun invoke(stockId: String): Flowable<List<GroupPriceLayoutData>> {
        return viewModel
            .enableOddLotProcessor
            .distinctUntilChanged()
            .switchMap(GroupPriceSwitch(source = this, stockId))
            .onErrorReturnItem(emptyList())
            .distinctUntilChanged()
    }
}
