/*
 * Turns a stream of instant quote data into the view state for a product's real-time chart and
 * statistics panels. setProduct resets the state to a new product id and name, and setInstantData
 * pushes each snapshot into a processor. An Rx pipeline, subscribed once in init, builds the new
 * state on a computation thread from a copy of the current state. It then publishes that state on
 * the main thread only if the product has not changed in the meantime. Both chart series use the
 * same history prices and the same minutes-since-open x axis, so price points and volume bars line
 * up.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.model.EntryExtraData
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.product.chart.ProductChartViewState
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineDataSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.chipk.ColorCollection
import module.usecase.productinstantchart.HistoryPrice
import java.util.concurrent.TimeUnit
import kotlin.math.max

class ProductRealtimeViewModel : ViewModel() {
    /**
     * Holds the one subscription made in init; it is disposed in onCleared.
     */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Starts with a default state so that the non-null assertion in currentState holds even before
     * setProduct is called.
     */
    private val _state by lazy {
        MutableLiveData<ProductRealtimeViewState>(
            ProductRealtimeViewState()
        )
    }
    /**
     * Has a single subscriber, the pipeline built in init, so every snapshot passed to
     * setInstantData goes through that one mapping chain.
     */
    private val instantDataProcessor = PublishProcessor.create<ProductInstantData>()

    init {
        // If mapping falls behind, only the newest waiting snapshot is kept and older ones are
        // dropped, so the chart skips frames rather than queueing them.
        instantDataProcessor.onBackpressureLatest()
            .observeOn(Schedulers.computation())
            .map { instantData ->
                val currentState = currentState

                val productStatistics = ProductRealtimeViewState.PriceStatistics(
                    enable = true,
                    openPrice = instantData.openPrice,
                    previousPrice = instantData.referencePrice,
                    highestPrice = instantData.highestPrice,
                    lowestPrice = instantData.lowestPrice
                )

                // The index panel is enabled only when at least one of the four counts is
                // positive; a snapshot with all counts at zero disables it.
                val hasValidIndex =
                    instantData.growingCount > 0 || instantData.hitLimitUpCount > 0 || instantData.fallingCount > 0 || instantData.hitLimitDownCount > 0
                val indexStatistics = ProductRealtimeViewState.IndexStatistics(
                    enable = hasValidIndex,
                    growingCount = instantData.growingCount,
                    hitLimitUpCount = instantData.hitLimitUpCount,
                    fallingCount = instantData.fallingCount,
                    hitLimitDownCount = instantData.hitLimitDownCount
                )

                // Volume comparison is enabled only when there is a positive previous total, for
                // example when previousTotalVolume is 0 it stays off.
                val volumeStatistics = ProductRealtimeViewState.VolumeStatistics(
                    enable = instantData.previousTotalVolume > 0,
                    totalVolume = instantData.totalVolume,
                    previousTotalVolume = instantData.previousTotalVolume,
                    totalBuy = instantData.totalBuy,
                    totalSell = instantData.totalSell
                )

                // The copy keeps the productId and productName that were current when mapping
                // began, which the check after observeOn relies on.
                currentState.copy(
                    chartViewState = toChartViewState(
                        instantData = instantData,
                        commKey = currentState.productId,
                        commName = currentState.productName
                    ),
                    priceStatistics = productStatistics,
                    indexStatistics = indexStatistics,
                    volumeStatistics = volumeStatistics
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.productId == currentState.productId && it.productName == currentState.productName) {
                    // Reached only when setProduct has not switched product while this snapshot
                    // was mapped, so late data for an old product cannot overwrite the new one.
                    _state.value = it
                }
            }).addTo(disposables)
    }

    val state: LiveData<ProductRealtimeViewState> get() = _state
    /**
     * Throws only if _state were set to null; the initial value and setProduct always set a
     * non-null state.
     */
    private val currentState: ProductRealtimeViewState get() = _state.value!!

    /**
     * Replaces the whole state, so statistics and chart data go back to defaults until the next
     * snapshot for this product arrives.
     */
    fun setProduct(productId: String, productName: String) {
        val state = ProductRealtimeViewState(
            productId = productId,
            productName = productName,
            chartViewState = ProductChartViewState(
                commKey = productId,
                commName = productName
            )
        )
        _state.value = state
    }

    /**
     * Returns at once; the resulting state reaches observers later on the main thread, or never if
     * a newer snapshot replaces it first.
     */
    fun setInstantData(instantData: ProductInstantData) {
        instantDataProcessor.onNext(instantData)
    }

    /**
     * Disposing stops the pipeline, so no state is posted after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Builds the line and bar series from the same history and market start time, so both share x
     * positions and one maxX.
     */
    private fun toChartViewState(
        instantData: ProductInstantData,
        commKey: String,
        commName: String
    ): ProductChartViewState {
        val lineData = LineData().apply {
            addDataSet(
                toRealtimeLineDataSet(
                    historyPrices = instantData.historyPrices,
                    referencePrice = instantData.referencePrice,
                    marketStartTimeInSeconds = instantData.marketStartTimeInSeconds
                )
            )
        }

        val barData = BarData().apply {
            addDataSet(
                toBarDataSet(
                    historyPrices = instantData.historyPrices,
                    referencePrice = instantData.referencePrice,
                    marketStartTimeInSeconds = instantData.marketStartTimeInSeconds
                )
            )
        }

        val lastPriceTimeInSeconds = instantData.historyPrices.lastOrNull()?.time
        // The x range is the larger of the session length and the minute of the last price, both
        // truncated to whole minutes. For example, a 16200 s session gives 270, and a last price
        // 16900 s after open gives 281, so maxX is 281.
        val maximum = max(
            TimeUnit.SECONDS.toMinutes(
                instantData.marketEndTimeInSeconds - instantData.marketStartTimeInSeconds
            ).toFloat(),
            lastPriceTimeInSeconds?.let {
                TimeUnit.SECONDS.toMinutes(it - instantData.marketStartTimeInSeconds).toFloat()
            } ?: 0f
        )

        return ProductChartViewState(
            commKey = commKey,
            commName = commName,
            maxX = maximum,
            startTime = TimeUnit.SECONDS.toMillis(instantData.marketStartTimeInSeconds),
            lineData = lineData,
            barData = barData
        )
    }

    private fun toRealtimeLineDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): RealtimeLineDataSet {
        val entries = toEntries(
            historyPrices = historyPrices,
            referencePrice = referencePrice,
            marketStartTimeInSeconds = marketStartTimeInSeconds
        )
        // refPrice is set from the same reference price that each entry's extra data carries.
        val dataSet =
            RealtimeLineDataSet(entries, "productPriceDataLabel").apply {
                highLightColor = ColorCollection.CHART_HIGHTER
                setDrawCircles(false)
                setDrawValues(false)
                refPrice = referencePrice.toFloat()
                setDrawFilled(true)
                // An alpha of 51 out of 255 makes the fill about 20 percent opaque.
                fillAlpha = 51
            }

        return dataSet
    }

    private fun toBarDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): BarDataSet {
        val entries = toBarEntries(
            historyPrices = historyPrices,
            referencePrice = referencePrice,
            marketStartTimeInSeconds = marketStartTimeInSeconds
        )

        return BarDataSet(entries, "productVolumeDataLabel").apply {
            highLightColor = ColorCollection.CHART_HIGHTER
            setDrawValues(false)
            color = ColorCollection.VOLUME_CHART_BAR_DATA
        }
    }

    /**
     * Each history price becomes one entry with the close price as y and full time, price, volume
     * and reference price attached as extra data.
     */
    private fun toEntries(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<Entry> {
        // An empty history gives an empty series, so the chart draws no line.
        if (historyPrices.isEmpty()) {
            return emptyList()
        }

        return historyPrices.map {
            // x axis: whole minutes since market open
            val xValue =
                ((it.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)).toFloat()
            return@map Entry(
                xValue, it.closePrice.toFloat(), EntryExtraData(
                    timeInMilliseconds = TimeUnit.SECONDS.toMillis(it.time),
                    price = it.closePrice,
                    volume = it.volume,
                    referencePrice = referencePrice,
                )
            )
        }
    }

    /**
     * Each history price becomes one bar whose height is its volume, carrying the same extra data
     * as the matching line entry.
     */
    private fun toBarEntries(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<BarEntry> {
        if (historyPrices.isEmpty()) {
            return emptyList()
        }

        return historyPrices.map {
            // x axis: whole minutes since market open
            val xValue =
                ((it.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)).toFloat()
            return@map BarEntry(
                xValue,
                it.volume.toFloat(),
                EntryExtraData(
                    timeInMilliseconds = TimeUnit.SECONDS.toMillis(it.time),
                    price = it.closePrice,
                    volume = it.volume,
                    referencePrice = referencePrice
                )
            )
        }
    }
}
