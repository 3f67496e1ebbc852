/*
 * Builds the state for an intraday inventory statistics screen from the user's holdings, live
 * ticks and recent price changes. fetchIntradayStat zips stock profiles with share holding states
 * into a list of IntradayStat rows and offers it to intradayStatProcessor. Two pipelines read that
 * processor: subscribeInstantIntradayStat combines it with the resume/pause flag to stream
 * tick-updated rows and total income, and subscribeInstantChart turns it into a bar chart of
 * income per date. Every result lands in one LiveData state, written on the main thread as a copy
 * of currentState. All subscriptions go into disposables and are disposed in onCleared.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.model.EntryExtraData
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.switchOnNext
import io.reactivex.schedulers.Schedulers
import module.charts.getBarEntriesColors
import module.chipk.ColorCollection
import module.repository.instanttick.Tick
import module.usecase.inventory.HoldingType
import module.usecase.inventory.InventoryEncryption
import module.usecase.inventory.InventoryListUseCase
import module.usecase.inventory.ShareHoldingState
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.recentpricechanged.RecentPriceChangedUseCase
import module.usecase.stockprofile.StockProfile

class InventoryIntradayStatViewModel(
    private val inventoryListUseCase: InventoryListUseCase,
    private val instantTickUseCase: InstantTickUseCase,
    private val recentPriceChangedUseCase: RecentPriceChangedUseCase,
    private val inventoryEncryption: InventoryEncryption
) : ViewModel() {
    private val disposables by lazy {
        CompositeDisposable()
    }

    private val _state by lazy {
        MutableLiveData(InventoryIntradayStatViewState())
    }
    val state: LiveData<InventoryIntradayStatViewState>
        get() = _state

    /**
     * Non-null because _state is created with an initial InventoryIntradayStatViewState and every
     * write stores a copy of the current one.
     */
    private inline val currentState: InventoryIntradayStatViewState
        get() = _state.value!!

    /**
     * Has no initial value, so both pipelines stay idle until the first fetch offers a list; later
     * subscribers get the latest list replayed.
     */
    private val intradayStatProcessor by lazy {
        BehaviorProcessor.create<List<IntradayStat>>()
    }

    /**
     * Starts as false, so live ticks are only requested after resume() offers true.
     */
    private val fetchInstantProcessor by lazy {
        BehaviorProcessor.createDefault(false)
    }

    /**
     * The subscriptions are attached before the first fetch starts, so the list that fetch offers
     * reaches both pipelines.
     */
    init {
        subscribeInstantIntradayStat()
        subscribeInstantChart()
        fetchIntradayStat()
    }

    /**
     * The loaded inventory value is ignored: success only shows the change-broker dialog and an
     * error hides it.
     */
    fun refreshCurrentInventory() {
        inventoryEncryption.getCurrentInventoryAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _state.value = currentState.copy(isShowChangeBrokerDialog = true)
            }, {
                _state.value = currentState.copy(isShowChangeBrokerDialog = false)
            })
            .addTo(disposables)
    }

    fun setNotShowChangeBrokerDialog() {
        _state.value = currentState.copy(isShowChangeBrokerDialog = false)
    }

    /**
     * distinctUntilChanged skips a list equal to the previous one. switchMapSingle drops a pending
     * price-change request when a newer list arrives.
     */
    private fun subscribeInstantChart() {
        intradayStatProcessor
            .distinctUntilChanged()
            .observeOn(Schedulers.computation())
            .switchMapSingle { intradayStats ->
                val stockIds = intradayStats.map {
                    it.stockId
                }
                recentPriceChangedUseCase.invoke(stockIds)
                    .map { recentPriceChanges ->
                        var stockHoldingList = arrayListOf<Pair<String, Double>>()
                        // Each stock's holding is summed across its rows, with short positions
                        // negative. For example, 1000 spot plus 200 short gives 800, so a date
                        // whose change is 1.5 contributes 1200.
                        recentPriceChanges.forEach { recentPriceChanged ->
                            val holding = intradayStats.filter {
                                it.stockId == recentPriceChanged.stockId
                            }.sumOf {
                                if (it.holdingType == IntradayStat.HoldingType.ShortSelling) -it.shareHolding else it.shareHolding
                            }
                            val pair = recentPriceChanged.recentChanged.map {
                                it.date to it.changed * holding
                            }
                            stockHoldingList.addAll(pair)
                        }
                        // Contributions are grouped by date and summed across stocks. For example,
                        // 1200 and -300 on the same date give 900. Dates that toDtnoCalendar
                        // cannot parse are dropped.
                        val holding = stockHoldingList
                            .groupBy(
                                keySelector = {
                                    it.first
                                },
                                valueTransform = {
                                    it.second
                                }
                            )
                            .mapValues {
                                it.value.sum()
                            }
                            .mapNotNull { (dt, changed) ->
                                val calendar = dt.toDtnoCalendar() ?: return@mapNotNull null
                                // The income goes into the field that is later read back as
                                // volume, truncated by toLong (900.7 becomes 900); the other
                                // values are NaN.
                                EntryExtraData(calendar.timeInMillis, Double.NaN, changed.toLong(), Double.NaN)
                            }
                            .sortedBy {
                                it.timeInMilliseconds
                            }
                            .mapIndexed { index, entryExtraData ->
                                BarEntry(
                                    index.toFloat(),
                                    entryExtraData.volume.toFloat(),
                                    entryExtraData
                                )
                            }
                        val dataSet = BarDataSet(holding, INTRADAY_INCOME_CHART_LABEL).apply {
                            val colors = holding.getBarEntriesColors()
                            setColors(colors)
                            setDrawValues(false)
                            highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                            isHighlightEnabled = false
                        }
                        CombinedData().apply {
                            this.setData(
                                BarData(dataSet)
                            )
                        }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = currentState.copy(incomeChartData = it)
                }
            )
            .addTo(disposables)
    }

    /**
     * combineLatest needs a value from both processors; the flag's default means the first list
     * alone is enough. Each pair builds a new inner Flowable, and switchOnNext keeps only the
     * newest one. A pause swaps in Flowable.never(), which stops the ticks, and a new list
     * restarts them from fresh rows.
     */
    private fun subscribeInstantIntradayStat() {
        Flowable.combineLatest(
            intradayStatProcessor,
            fetchInstantProcessor,
            BiFunction<List<IntradayStat>, Boolean, Flowable<List<IntradayStat>>> { intradayStats, fetchInstantData ->
                if (fetchInstantData) {
                    val stockIds = intradayStats.map {
                        it.stockId
                    }
                    // scan emits the unmodified list first. It then applies each tick batch to the
                    // previously updated list, so a stock missing from a batch keeps its last
                    // known price.
                    instantTickUseCase.invoke(stockIds)
                        .scan(
                            intradayStats,
                            BiFunction<List<IntradayStat>, List<Tick>, List<IntradayStat>> { t1, t2 ->
                                t1.map { intradayStat ->
                                    t2.firstOrNull {
                                        it.stockId == intradayStat.stockId
                                    }?.let { tick ->
                                        intradayStat.copy(
                                            price = tick.closePrice,
                                            priceChanged = tick.priceChanged,
                                            priceChangedPercentage = tick.priceChangedPercentage,
                                            limitUp = tick.ceilingPrice,
                                            limitDown = tick.floorPrice
                                        )
                                    } ?: intradayStat
                                }
                            }
                        )
                } else {
                    Flowable.never()
                }
            }
        )
            .switchOnNext()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = currentState.copy(
                        intradayStats = it.sortedWith(currentState.sortStrategy),
                        intradayIncome = it.sumOf {
                            // On every emission the rows are re-sorted with the stored strategy
                            // and the total income is recomputed from all rows.
                            it.income
                        }
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * A new list replaces the one in intradayStatProcessor, which restarts the tick stream and
     * recomputes the chart.
     */
    fun refresh() {
        fetchIntradayStat()
    }

    fun resume() {
        fetchInstantProcessor.offer(true)
    }

    fun pause() {
        fetchInstantProcessor.offer(false)
    }

    /**
     * The next strategy depends on the current one. The stored rows are re-sorted immediately, and
     * later tick emissions sort with the strategy saved here.
     */
    fun clickHeader(header: Header) {
        val newStrategy = header.getNextStrategy(
            sortStrategy = currentState.sortStrategy
        )
        _state.value = currentState.copy(
            intradayStats = currentState.intradayStats.sortedWith(newStrategy),
            sortStrategy = newStrategy
        )
    }

    /**
     * Each source subscribes on the io scheduler, so the two requests run in parallel and the
     * combiner runs once both succeed.
     */
    private fun fetchIntradayStat() {
        Single.zip(
            inventoryListUseCase.getInventoryStocks()
                .subscribeOn(Schedulers.io()),
            inventoryListUseCase.getShareHoldingStates()
                .subscribeOn(Schedulers.io()),
            { profiles: List<StockProfile>, shareHoldingStates: List<ShareHoldingState> ->
                val intradayStats = arrayListOf<IntradayStat>()

                shareHoldingStates.forEach { shareHoldingState ->
                    val holdingType = when (shareHoldingState.holdingType) {
                        HoldingType.Spot -> IntradayStat.HoldingType.Spot
                        HoldingType.MarginTrading -> IntradayStat.HoldingType.MarginTrading
                        HoldingType.ShortSelling -> IntradayStat.HoldingType.ShortSelling
                        HoldingType.Esb -> IntradayStat.HoldingType.Esb
                        // return@forEach skips rows with an unknown holding type, like continue in
                        // a loop.
                        HoldingType.Unknown -> return@forEach
                    }
                    // A holding with no matching profile still gets a row, with an empty stock
                    // name.
                    val profile = profiles.firstOrNull {
                        it.stockId == shareHoldingState.stockId
                    }
                    // Only identity, volume and type are set here; price fields stay at their
                    // defaults until ticks fill them in.
                    IntradayStat(
                        stockId = shareHoldingState.stockId,
                        stockName = profile?.stockName ?: "",
                        shareHolding = shareHoldingState.holdingVolume.toLong(),
                        holdingType = holdingType
                    ).run(intradayStats::add)
                }
                intradayStats
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Set on the main thread before the zip starts; doFinally clears it on success,
                // error or disposal.
                _state.value = currentState.copy(isRefreshing = true)
            }
            .doFinally {
                _state.value = currentState.copy(isRefreshing = false)
            }
            .subscribeBy(
                onSuccess = {
                    intradayStatProcessor.offer(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposing here also ends the pipelines created in init, including any live tick stream.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Used as the label of the chart's single bar data set.
         */
        private const val INTRADAY_INCOME_CHART_LABEL = "intradayIncomeChartLabel"
    }
}
