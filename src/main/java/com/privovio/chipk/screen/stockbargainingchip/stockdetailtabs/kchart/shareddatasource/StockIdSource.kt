package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * The stock the K chart screens show; each chart reloads when it changes.
 */
class StockIdSource {

    private val processor: BehaviorProcessor<String> = BehaviorProcessor.create()

    fun refreshStockId(stockId: String) {
        processor.onNext(stockId)
    }

    fun getStockId(): Flowable<String> = processor.onBackpressureLatest().distinctUntilChanged()
}
