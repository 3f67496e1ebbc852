package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MinuteKDatum
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * The minute K bars (history and live) that the minute main chart last drew; the minute sub charts
 * compute their indicators from the same bars so their x positions line up.
 */
class MinuteKDataSource {

    private val processor: BehaviorProcessor<List<MinuteKDatum>> = BehaviorProcessor.create()

    fun refreshMinuteKData(minuteKData: List<MinuteKDatum>) {
        processor.onNext(minuteKData)
    }

    fun getMinuteKData(): Flowable<List<MinuteKDatum>> = processor.onBackpressureLatest()
}
