/*
 * Holds the latest calendar list in a processor that replays it to new subscribers, and exposes it
 * as streams that skip repeated lists.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getDaysRank
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.Calendar

class DateSource {

    /**
     * Starts with an empty list, so subscribers get that before any refreshDates call.
     */
    private val processor: BehaviorProcessor<List<Calendar>> by lazy {
        BehaviorProcessor.createDefault(emptyList())
    }

    fun refreshDates(calendars: List<Calendar>) {
        processor.onNext(calendars)
    }

    private val dates: Flowable<List<Calendar>>
        get() = processor.onBackpressureLatest().distinctUntilChanged()

    /**
     * Compares lists by their getDaysRank keys, so a new list whose keys all match the previous
     * one's is dropped.
     */
    fun getDatesDistinctByDay(): Flowable<List<Calendar>> =
        dates.distinctUntilChanged { calendars ->
            calendars.map { calendar -> calendar.getDaysRank() }
        }
}
