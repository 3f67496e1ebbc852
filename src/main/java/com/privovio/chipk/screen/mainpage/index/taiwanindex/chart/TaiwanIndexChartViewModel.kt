/*
 * Turns one stock's instant chart data into a price line chart and a volume bar chart, and
 * publishes them through LiveData along with long-press and highlight details. The init pipeline
 * combines the latest stock id with the view-active flag. While active, it subscribes to the use
 * case on the io scheduler. On each change of either input, switchOnNext drops the previous
 * request. Each result is built into chart data on the computation scheduler and copied into state
 * on the main thread. initChart, onResume and onPause feed the two processors, and onCleared
 * disposes the pipeline.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.chart

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.model.EntryExtraData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineDataSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.switchOnNext
import io.reactivex.schedulers.Schedulers
import module.chipk.ColorCollection
import module.usecase.productinstantchart.HistoryPrice
import module.usecase.productinstantchart.ProductInstantChart
import module.usecase.productinstantchart.ProductInstantChartUseCase
import java.util.concurrent.TimeUnit

class TaiwanIndexChartViewModel(
    private val productInstantChartUseCase: ProductInstantChartUseCase
) : ViewModel() {

    /**
     * Holds the single subscription made in init, so that onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()

    /**
     * A BehaviorProcessor replays its latest id, and it starts with a default, so combineLatest
     * has a value for this input from the start.
     */
    private val stockIdProcessor = BehaviorProcessor.createDefault("")

    /**
     * Starts false, so nothing is requested until onResume is called.
     */
    private val viewActivatedProcessor = BehaviorProcessor.createDefault(false)

    private val _state = MutableLiveData(
        TaiwanIndexChartViewState()
    )

    val state: LiveData<TaiwanIndexChartViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state is created with an initial value and is only
     * ever set to copies of that value.
     */
    private val currentState: TaiwanIndexChartViewState
        get() = _state.value!!

    init {
        // Chart data is only requested while the view is active
        Flowable.combineLatest(
            stockIdProcessor,
            viewActivatedProcessor,
            BiFunction<String, Boolean, Flowable<ProductInstantChart>> { stockId, pageActive ->
                if (pageActive) {
                    // The error is logged and then replaced by an empty stream, so the inner
                    // stream completes instead of failing the outer pipeline; a later id change or
                    // resume still starts a new request.
                    productInstantChartUseCase.invoke(stockId)
                        .subscribeOn(Schedulers.io())
                        .doOnError { Log.e(TAG, "Taiwan Index instantData Exception", it) }
                        .onErrorResumeNext(Flowable.empty<ProductInstantChart>())
                } else {
                    // Switching to a source that never emits disposes any running request, so
                    // pausing stops updates without ending the pipeline.
                    Flowable.never<ProductInstantChart>()
                }
            }
        ).switchOnNext()
            .observeOn(
                Schedulers.computation()
            )
            .map {
                val historyPrices = it.historyPrices
                val referencePrice = it.referencePrice
                val marketStartTimeInSeconds = it.marketStartTimeInSeconds
                val marketEndTimeInSeconds = it.marketEndTimeInSeconds
                // maxX is the larger of the session length and the last price's offset, in whole
                // minutes. For example, a start of 0 s and an end of 16200 s give 270. A last
                // price at 16500 s gives 275, so maxX is 275. With no prices, the fallback of 0
                // leaves maxX at 270.
                MediatorData(
                    lineData = LineData().apply {
                        // Each LineData gets exactly one data set, built from the same prices as
                        // the bar set.
                        addDataSet(
                            toRealtimeLineDataSet(
                                historyPrices = historyPrices,
                                referencePrice = referencePrice,
                                marketStartTimeInSeconds = marketStartTimeInSeconds
                            )
                        )
                    },
                    barData = BarData().apply {
                        // The bars share the line's x values, so volume lines up under price
                        // minute by minute.
                        addDataSet(
                            toBarDataSet(
                                historyPrices = historyPrices,
                                referencePrice = referencePrice,
                                marketStartTimeInSeconds = marketStartTimeInSeconds
                            )
                        )
                    },
                    maxX = maxOf(
                        TimeUnit.SECONDS.toMinutes(marketEndTimeInSeconds - marketStartTimeInSeconds).toFloat(),
                        historyPrices.lastOrNull()?.let { historyPrice ->
                            val timeInSeconds = historyPrice.time
                            TimeUnit.SECONDS.toMinutes(timeInSeconds - marketStartTimeInSeconds)
                        }?.toFloat() ?: 0f
                    ),
                    startTimeInMillis = TimeUnit.SECONDS.toMillis(marketStartTimeInSeconds)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(TAG, "Taiwan Index instantData Exception", it)
                },
                onNext = {
                    _state.value = currentState.copy(
                        maxX = it.maxX,
                        lineData = it.lineData,
                        barData = it.barData,
                        startTime = it.startTimeInMillis
                    )
                }
            ).addTo(disposables)
    }

    /**
     * When the view is active, a new id switches the pipeline to a fresh request and drops the old
     * one.
     */
    fun initChart(stockId: String) {
        stockIdProcessor.offer(stockId)
    }

    /**
     * Because entry defaults to null, calling this with only a flag clears the highlight.
     */
    fun setLongPressing(longPressing: Boolean, entry: Entry? = null) {
        _state.value = currentState.copy(
            isLongPressing = longPressing,
            highlightingState = getHighlightingState(entry),
        )
    }

    /**
     * A null entry, or one without EntryExtraData, clears the highlight.
     */
    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentState.copy(
            highlightingState = getHighlightingState(entry),
        )
    }

    /**
     * Starts or resumes requests for the current stock id.
     */
    fun onResume() {
        viewActivatedProcessor.offer(true)
    }

    /**
     * Switches the pipeline to a silent source, which cancels the in-flight request.
     */
    fun onPause() {
        viewActivatedProcessor.offer(false)
    }

    override fun onCleared() {
        // Ends the init subscription, which otherwise would outlive the ViewModel.
        disposables.dispose()
    }

    /**
     * Builds the highlight from the entry's x and the price, volume, time and reference price
     * stored in its extra data.
     */
    private fun getHighlightingState(entry: Entry?): TaiwanIndexChartViewState.HighlightingState? {
        return if (entry == null || entry.data !is EntryExtraData) {
            null
        } else {
            val extraData = entry.data as EntryExtraData
            TaiwanIndexChartViewState.HighlightingState(
                x = entry.x,
                price = extraData.price,
                volume = extraData.volume,
                timeMs = extraData.timeInMilliseconds,
                referencePrice = extraData.referencePrice
            )
        }
    }

    /**
     * x is the whole number of minutes since market start, found by integer division, and y is the
     * close price. For example, 150 s after the start gives 2, so x is 2f. Prices within the same
     * minute share an x.
     */
    private fun toEntries(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<Entry> {
        return when {
            historyPrices.isEmpty() -> emptyList()
            else -> {
                historyPrices.map { historyPrice ->
                    val minute =
                        (historyPrice.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)
                    // The extra data keeps the full-precision values and the time in milliseconds,
                    // so getHighlightingState can read them back.
                    Entry(
                        minute.toFloat(),
                        historyPrice.closePrice.toFloat(),
                        EntryExtraData(
                            timeInMilliseconds = TimeUnit.SECONDS.toMillis(historyPrice.time),
                            price = historyPrice.closePrice,
                            volume = historyPrice.volume,
                            referencePrice = referencePrice
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same minute x as toEntries, with volume as y, so each bar matches a line point.
     */
    private fun toBarEntries(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<BarEntry> {
        return when {
            historyPrices.isEmpty() -> emptyList()
            else -> {
                historyPrices.map { historyPrice ->
                    val minute =
                        (historyPrice.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)
                    BarEntry(
                        minute.toFloat(),
                        historyPrice.volume.toFloat(),
                        EntryExtraData(
                            timeInMilliseconds = TimeUnit.SECONDS.toMillis(historyPrice.time),
                            price = historyPrice.closePrice,
                            volume = historyPrice.volume,
                            referencePrice = referencePrice
                        )
                    )
                }
            }
        }
    }

    /**
     * Wraps the price entries and passes the reference price to the data set as refPrice.
     */
    private fun toRealtimeLineDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): RealtimeLineDataSet {
        return RealtimeLineDataSet(
            toEntries(
                historyPrices = historyPrices,
                referencePrice = referencePrice,
                marketStartTimeInSeconds = marketStartTimeInSeconds
            ),
            INDEX_PRICE_DATA_LABEL
        ).apply {
            highLightColor = ColorCollection.CHART_HIGHTER
            setDrawCircles(false)
            setDrawValues(false)
            refPrice = referencePrice.toFloat()
            setDrawFilled(true)
            // Sets fill alpha to 51 on the 0–255 scale, so the area under the line is drawn mostly
            // transparent.
            fillAlpha = 51
        }
    }

    /**
     * Builds the volume bars in a single colour with value labels turned off.
     */
    private fun toBarDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): BarDataSet {
        return BarDataSet(
            toBarEntries(
                historyPrices = historyPrices,
                referencePrice = referencePrice,
                marketStartTimeInSeconds = marketStartTimeInSeconds
            ),
            INDEX_VOLUME_DATA_LABEL
        ).apply {
            highLightColor = ColorCollection.CHART_HIGHTER
            setDrawValues(false)
            color = ColorCollection.VOLUME_CHART_BAR_DATA
        }
    }

    /**
     * Carries the computed chart pieces from the computation thread to the main-thread state
     * update.
     */
    private data class MediatorData(
        val maxX: Float,
        val lineData: LineData,
        val barData: BarData,
        val startTimeInMillis: Long
    )

    companion object {
        private val TAG = TaiwanIndexChartViewModel::class.java.simpleName
        /**
         * Public labels that name the price and volume data sets.
         */
        const val INDEX_PRICE_DATA_LABEL = "indexPriceDataLabel"
        const val INDEX_VOLUME_DATA_LABEL = "indexVolumeDataLabel"
    }
}
