/*
 * Exposes one stock's deal statistics, switching pipelines whenever the odd-lot flag changes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewState.DealStatistic
import io.reactivex.Flowable

/**
 * 個股成交資訊
 */
internal class DealStatisticSource(val viewModel: RealtimeViewModel) : (String) -> Flowable<DealStatistic> {
    /**
     * switchMap disposes the previous pipeline on each distinct flag value. Any error emits one
     * empty DealStatistic and then completes the stream. Equal consecutive values are suppressed.
     */
    override fun invoke(stockId: String): Flowable<DealStatistic> {
        return viewModel
            .enableOddLotProcessor
            .distinctUntilChanged()
            .switchMap(DealStatisticSwitch(source = this, stockId))
            .onErrorReturnItem(
                DealStatistic()
            )
            .distinctUntilChanged()
    }
}
