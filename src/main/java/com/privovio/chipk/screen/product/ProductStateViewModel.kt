/*
 * Turns a product choice and an active/paused flag into screen state for a product chart.
 * combineLatest pairs the latest product with the flag. While active, it subscribes to the chart
 * use case for that product and maps each chart into a summary and chart data. switchOnNext
 * cancels the previous inner stream whenever either input changes, so pausing or switching product
 * stops the old load. No loading happens until both setProduct and resume have been called.
 * Results are posted on the main thread into LiveData.
 */
package com.privovio.chipk.screen.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.model.EntryExtraData
import com.privovio.chipk.screen.product.chart.ProductChartViewState
import com.privovio.chipk.screen.product.summary.Summary
import com.privovio.chipk.screen.product.summary.ValueDisplayItem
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
import kotlin.math.max

class ProductStateViewModel(
    private val productInstantChartUseCase: ProductInstantChartUseCase
) : ViewModel() {

    /**
     * Holds the single combined subscription built in init; onCleared disposes it, which cancels
     * any running chart stream.
     */
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Seeded with a default ProductViewState, so the value is non-null from the start.
     */
    private val _state by lazy { MutableLiveData(ProductViewState()) }
    val state: LiveData<ProductViewState> get() = _state
    /**
     * Replays the latest product to combineLatest; nothing is emitted until setProduct is first
     * called.
     */
    private val productProcessor = BehaviorProcessor.create<Product>()
    /**
     * Starts false, so a product set before resume does not load anything.
     */
    private val viewActivateProcessor = BehaviorProcessor.createDefault(false)

    init {
        Flowable.combineLatest(
            productProcessor.distinctUntilChanged(),
            viewActivateProcessor.distinctUntilChanged(),
            BiFunction<Product, Boolean, Flowable<ProductViewState>> { product, isActive ->
                if (isActive) {
                    // Runs on io and maps on computation; the result returns to the main thread
                    // only after switchOnNext.
                    productInstantChartUseCase(product.key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map { chart ->
                            val summary = chart.toSummary(product)
                            val viewState = chart.toChartViewState(product)
                            // Copies the latest posted state, so fields not produced here carry
                            // over unchanged.
                            currentState.copy(chartViewState = viewState, summary = summary)
                        }
                        .doOnError { it.printStackTrace() }
                        .onErrorResumeNext(Flowable.empty<ProductViewState>())
                } else {
                    // A stream that never emits, so switching to it cancels the previous chart
                    // stream and leaves the screen idle while paused.
                    Flowable.never()
                }
            })
            .switchOnNext()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { _state.value = it }
            )
            .addTo(disposables)
    }

    /**
     * The !! relies on _state being seeded with a default and only ever given non-null values.
     */
    private val currentState get() = _state.value!!

    fun setProduct(commKey: String, commName: String) {
        // Product is a data class, so offering the same key and name again is dropped by
        // distinctUntilChanged and does not restart loading.
        productProcessor.offer(Product(commKey, commName))
    }

    fun resume() {
        viewActivateProcessor.offer(true)
    }

    fun pause() {
        viewActivateProcessor.offer(false)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun ProductInstantChart.toSummary(product: Product): Summary {
        // Uses the volume of the newest history point, or 0 when there is no history.
        val defaultValueItem = ValueDisplayItem("單量", historyPrices.lastOrNull()?.volume ?: 0, "元")
        val sellBuyProportionItem = ValueDisplayItem("總量", totalVolume, "元")
        return Summary(
            commonKey = product.key,
            closePrice = nowPrice,
            priceChanged = priceChanged,
            priceChangedPercentage = priceChangedPercentage,
            highestPrice = highestPrice,
            lowestPrice = lowestPrice,
            openPrice = openPrice,

            valueDisplayItem0 = defaultValueItem,
            valueDisplayItem1 = sellBuyProportionItem,
            timeMs = TimeUnit.SECONDS.toMillis(tickTimeInSeconds)
        )
    }

    private fun ProductInstantChart.toChartViewState(product: Product): ProductChartViewState {
        val dataSet = toRealtimeLineDataSet(historyPrices, referencePrice, marketStartTimeInSeconds)
        val lineData = LineData().apply {
            addDataSet(dataSet)
        }

        val barDataSet = toBarDataSet(historyPrices, referencePrice, marketStartTimeInSeconds)
        val barData = BarData().apply {
            addDataSet(barDataSet)
        }
        // Session length in whole minutes; for example, a 16200-second session gives 270.
        val oneDayTotalMinutes = TimeUnit.SECONDS.toMinutes(marketEndTimeInSeconds - marketStartTimeInSeconds).toFloat()
        val currentMinutesElapsed =
            TimeUnit.SECONDS.toMinutes(historyPrices.lastOrNull()?.time?.minus(marketStartTimeInSeconds) ?: 0).toFloat()
        // Keeps the x-axis wide enough for points after the scheduled end; for example, a newest
        // point at 280 minutes gives maxX 280 rather than 270.
        val maxElapsedTimeInMinutes = max(oneDayTotalMinutes, currentMinutesElapsed)
        return ProductChartViewState(
            commKey = product.key,
            commName = product.name,
            maxX = maxElapsedTimeInMinutes,
            startTime = TimeUnit.SECONDS.toMillis(marketStartTimeInSeconds),
            lineData = lineData,
            barData = barData
        )
    }

    private fun toRealtimeLineDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long,
    ): RealtimeLineDataSet {
        val entries = historyPrices.toEntries(
            referencePrice = referencePrice,
            marketStartTimeInSeconds = marketStartTimeInSeconds
        )
        val label = "productPriceDataLabel"
        return RealtimeLineDataSet(entries, label).apply {
            highLightColor = ColorCollection.CHART_HIGHTER
            setDrawCircles(false)
            setDrawValues(false)
            refPrice = referencePrice.toFloat()
            setDrawFilled(true)
            // 20% of full opacity: 255 × 0.20 = 51.
            fillAlpha = (255f * 0.20f).toInt()
        }
    }

    private fun toBarDataSet(
        historyPrices: List<HistoryPrice>,
        referencePrice: Double,
        marketStartTimeInSeconds: Long,
    ): BarDataSet {
        val volumeEntries = historyPrices.toBarEntries(
            referencePrice = referencePrice,
            marketStartTimeInSeconds = marketStartTimeInSeconds
        )
        return BarDataSet(volumeEntries, "productVolumeDataLabel").apply {
            highLightColor = ColorCollection.CHART_HIGHTER
            setDrawValues(false)
            color = ColorCollection.VOLUME_CHART_BAR_DATA
        }
    }

    /**
     * 將歷史資料的時間轉換為X軸相對時間(分鐘)
     */
    private fun List<HistoryPrice>.toEntries(
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<Entry> {
        if (this.isEmpty()) {
            return emptyList()
        }
        return this.map { historyPrice ->
            val elapsedTimeInMinutes =
                ((historyPrice.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)).toFloat()
            Entry(
                elapsedTimeInMinutes,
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

    /**
     * 將歷史資料的時間轉換為X軸相對時間(分鐘)
     */
    private fun List<HistoryPrice>.toBarEntries(
        referencePrice: Double,
        marketStartTimeInSeconds: Long
    ): List<BarEntry> {
        if (this.isEmpty()) {
            return emptyList()
        }
        return this.map { historyPrice ->
            val elapsedTimeInMinutes =
                ((historyPrice.time - marketStartTimeInSeconds) / TimeUnit.MINUTES.toSeconds(1)).toFloat()
            BarEntry(
                elapsedTimeInMinutes,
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

    /**
     * Equality over both key and name decides when a new product triggers a reload.
     */
    data class Product(
        val key: String,
        val name: String
    )
}
