package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlin.math.max

import module.SharedPreferencesManager
import module.usecase.oddlot.chart.OddLotChartUseCase
import module.usecase.oddlot.commodity.OddLotCommodity
import module.usecase.oddlot.commodity.OddLotCommodityUseCase
import module.usecase.oddlot.instant.OddLotInstantUseCase
import module.usecase.oddlot.instant.OddLotTick
import module.usecase.oddlot.pricestatistic.OddLotPriceStatisticUseCase
import module.usecase.oddlot.unexecutedorder.OddLotUnexecutedOrderUseCase
import module.usecase.oddlot.unexecutedorder.UnexecutedOrder as OddLotUnexecutedOrder

class RealtimeViewModel(
    private val oddLotInstantUseCase: OddLotInstantUseCase,
    private val oddLotUnexecutedOrderUseCase: OddLotUnexecutedOrderUseCase,
    private val oddLotCommodityUseCase: OddLotCommodityUseCase,
    private val oddLotPriceStatisticUseCase: OddLotPriceStatisticUseCase,
    private val oddLotChartUseCase: OddLotChartUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val _state by lazy { MutableLiveData<RealtimeViewState>() }

    val state: LiveData<RealtimeViewState>
        get() = _state

    /**
     * A PublishProcessor keeps no value, so nothing is shown until setStock is called after
     * construction.
     */
    private val stockProcessor = PublishProcessor.create<Stock>()
    private val instantDataProcessor = BehaviorProcessor.createDefault(StockInstantData.EMPTY)
    private val bookmarkProcessor = BehaviorProcessor.createDefault(
        RealTimeBookmark.fromInt(SharedPreferencesManager.getInstance().realTimeBookmark)
    )
    private val enableOddLotProcessor = BehaviorProcessor.createDefault(false)
    private val togglePriceBoundProcessor = PublishProcessor.create<Unit>()
    /**
     * NaN is the starting highlight value, used before any chart point has been selected.
     */
    private val highlightIndexProcessor = BehaviorProcessor.createDefault(Float.NaN)
    private val viewActivateProcessor = BehaviorProcessor.createDefault(false)

    init {
        //Shared Source
        val chartStateSource = { stockId: String ->
            togglePriceBoundProcessor
                .scan(false) { value, _ -> !value }
                .map {
                    if (it) RealtimeViewState.TradeChartState.PriceBound
                    else RealtimeViewState.TradeChartState.Volume
                }
                .distinctUntilChanged()
                .observeOn(Schedulers.io())
                .switchMap { state ->
                    when (state) {
                        RealtimeViewState.TradeChartState.PriceBound -> {
                            oddLotChartUseCase.getOddLotPriceBoundChart(stockId).subscribeOn(Schedulers.io())
                        }
                        RealtimeViewState.TradeChartState.Volume -> {
                            oddLotChartUseCase.getOddLotVolumeBarChart(stockId).subscribeOn(Schedulers.io())
                        }
                    }
                        .map {
                            RealtimeViewState.TradeChartState(
                                priceTagList = it,
                                tradeChartState = state
                            )
                        }
                }
        }

        // Each distinct bookmark is persisted, so the choice is restored from preferences the next
        // time this view model is created.
        val bookmarkSource = bookmarkProcessor.distinctUntilChanged()
            .doOnNext { SharedPreferencesManager.getInstance().realTimeBookmark = it.value }

        val oddLotInstantSource = { stockId: String ->
            getOddLotInstantSource(stockId)
                .map { OddLotTick.toOddLotTrade(it) }
                .distinctUntilChanged()
                .map { RealtimeViewState.TradeState(tradeData = TradeData(oddLotTradeData = it)) }
                .startWith(RealtimeViewState.TradeState.default)
        }
        val dealStatisticSource = { stockId: String ->
            getOddLotCommoditySource(stockId)
                .map {
                    // A missing buy or sell side falls back to an empty statistic rather than
                    // leaving the trade state unset.
                    val buyTrade = it.buyTrade?.let {
                        RealtimeViewState.DealStatisticState(
                            PriceTag(it.dealVolume.toDouble(), PriceTag.DisplayType.Volume),
                            PriceTag(it.buyOrderVolume.toDouble(), PriceTag.DisplayType.Volume)
                        )
                    } ?: RealtimeViewState.DealStatisticState.empty
                    val sellTrade = it.sellTrade?.let {
                        RealtimeViewState.DealStatisticState(
                            PriceTag(it.dealVolume.toDouble(), PriceTag.DisplayType.Volume),
                            PriceTag(it.sellOrderVolume.toDouble(), PriceTag.DisplayType.Volume)
                        )
                    } ?: RealtimeViewState.DealStatisticState.empty
                    RealtimeViewState.TradeState(
                        buyTradeState = buyTrade,
                        sellTradeState = sellTrade
                    )
                }
                .startWith(RealtimeViewState.TradeState.default)
        }
        // switchMap drops the previous order snapshot's instant-data subscription when a newer
        // snapshot arrives, so only the latest order book is paired with incoming prices.
        val unexecutedOrderSource = { stockId: String ->
            getOddLotUnexecutedOrderSource(stockId)
                .switchMap { order ->
                    instantDataProcessor
                        .filter { it.stockId.id == stockId }
                        .map {
                            // Limits are derived from the latest instant data's cross price, so
                            // the book is rebuilt whenever instant data for this stock changes,
                            // not only when new orders arrive.
                            val (limitUp, limitDown) = Stock.calculateLimitUpDown(it.crossPrice)
                            parseUnexecutedOrder(
                                ParseUnexecutedOrderParameter(
                                    bidOrder = order.bidOrder,
                                    askOrder = order.askOrder,
                                    referencePrice = it.crossPrice,
                                    limitUp = limitUp,
                                    limitDown = limitDown
                                )
                            )
                        }
                }
                .map {
                    RealtimeViewState.UnexecutedOrderState(it)
                }
                .startWith(RealtimeViewState.UnexecutedOrderState.default)
        }

        // Emits only after commodity, tick and price statistic have each produced at least one
        // value; groupPriceSource adds placeholders for the wait.
        val oddLotPriceStatisticSource = { stockId: String ->
            Flowable.combineLatest(
                getOddLotCommoditySource(stockId),
                getOddLotInstantSource(stockId),
                oddLotPriceStatisticUseCase.invoke(stockId)
            ) { commodity, tick, priceStatistic ->
                listOf<GroupPriceLayoutData>(
                    GroupPriceLayoutData.OddLotCommodityData(commodity),
                    GroupPriceLayoutData.OddLotPriceStatistic(priceStatistic),
                    GroupPriceLayoutData.OddLotTick(tick)
                )
            }.subscribeOn(Schedulers.io())
        }

        val groupPriceSource = { stockId: String ->
            oddLotPriceStatisticSource(stockId)
                .startWith(
                    listOf(
                        GroupPriceLayoutData.OddLotCommodityData.empty,
                        GroupPriceLayoutData.OddLotPriceStatistic.empty,
                        GroupPriceLayoutData.OddLotTick.empty
                    )
                )
                .map { RealtimeViewState.GroupPriceState(it) }
        }

        // Instant data for other stocks is ignored, since one processor receives updates for
        // whatever stock is pushed in.
        val investorChartSource = { stockId: String ->
            instantDataProcessor
                .observeOn(Schedulers.computation())
                .filter { it.stockId.id == stockId }
                .map {
                    RealtimeViewState.InvestorChartState(it.investorHoldingPercentages)
                }
                .startWith(RealtimeViewState.InvestorChartState())
                .distinctUntilChanged()
        }

        // A new pipeline for all sources is built whenever the stock, the odd-lot flag or view
        // activation changes; switchMap disposes the previous stock's subscriptions.
        stockProcessor
            .distinctUntilChanged()
            .subscribeOn(Schedulers.computation())
            .combineLatest(enableOddLotProcessor.distinctUntilChanged())
            .map { (stock, enableOddLot) ->
                RealtimeViewState(
                    stockId = stock.stockId,
                    status = 0,
                    desc = "",
                    isOddLotOpen = enableOddLot
                )
            }
            .combineLatest(viewActivateProcessor)
            .switchMap { (state, activate) ->
                if (activate) {
                    // While active, the data sources are combined; each source starts with a
                    // default, so combineLatest emits immediately instead of waiting for every
                    // network stream.
                    Flowable.just(state)
                        .switchMap { currentState ->
                            val stockId = currentState.stockId
                            Flowables.combineLatest(
                                unexecutedOrderSource(stockId),
                                dealStatisticSource(stockId),
                                oddLotInstantSource(stockId),
                                groupPriceSource(stockId),
                                chartStateSource(stockId),
                                investorChartSource(stockId)
                            ) { unexecutedOrder, dealStatistic, tradeState, groupPrice, tradeDataList, investorData ->
                                currentState.copy(
                                    unexecutedOrderState = unexecutedOrder,
                                    tradeState = tradeState.merge(dealStatistic),
                                    groupPriceState = groupPrice,
                                    tradeChartState = tradeDataList.tradeChartState,
                                    tradeChartPriceTagList = tradeDataList.priceTagList,
                                    investorState = currentState.investorState.copy(investorPercentageData = investorData.investorPercentageData)
                                )
                            }
                        }
                } else {
                    // When the view is inactive, data subscriptions are dropped and the sections
                    // are reset to defaults, leaving only the stock id and odd-lot flag.
                    Flowable.just(
                        state.copy(
                            unexecutedOrderState = RealtimeViewState.UnexecutedOrderState.default,
                            tradeState = RealtimeViewState.TradeState.default,
                            groupPriceState = RealtimeViewState.GroupPriceState.default,
                            tradeChartState = RealtimeViewState.TradeChartState.default,
                            investorState = RealtimeViewState.InvestorChartState()
                        )
                    )
                }
            }
            .switchMap { viewState ->
                Flowable.combineLatest(
                    bookmarkSource.map { bookmark -> viewState.copy(bookmark = bookmark) }
                        .observeOn(Schedulers.computation()),
                    highlightIndexProcessor.observeOn(Schedulers.computation()),
                    BiFunction<RealtimeViewState, Float, RealtimeViewState> { bookmarkState, highlightIndex ->
                        bookmarkState.copy(
                            tradeState = viewState.tradeState.copy(indexValue = highlightIndex)
                        )
                    }
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = it
                }
            ).addTo(disposables)
    }

    fun setBookmark(bookmark: RealTimeBookmark) {
        bookmarkProcessor.offer(bookmark)
    }

    fun setStock(stock: Stock) {
        stockProcessor.offer(stock)
    }

    fun setInstantData(instantData: StockInstantData) {
        instantDataProcessor.offer(instantData)
    }

    fun setEnableOddLot(enable: Boolean) {
        enableOddLotProcessor.offer(enable)
    }

    fun toggleChartPriceBound() {
        togglePriceBoundProcessor.offer(Unit)
    }

    fun setHighlightIndex(xIndex: Float) {
        highlightIndexProcessor.offer(xIndex)
    }

    fun setViewActivate(activate: Boolean) {
        viewActivateProcessor.offer(activate)
    }

    /**
     * Disposing here stops all use-case subscriptions when the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    //委買、委賣各取五檔，交錯排列
    private fun parseUnexecutedOrder(parameter: ParseUnexecutedOrderParameter): List<UnexecutedOrder> {

        val (bidOrder, askOrder, referencePrice, limitUp, limitDown) = parameter

        //尋找委買、委賣中的最大的數量
        val maxVolume = max(
            bidOrder.maxBy { it.volume }?.volume ?: 0L,
            askOrder.maxBy { it.volume }?.volume ?: 0L
        ).let { if (it == 0L) 1L else it }

        val bidUnexecutedOrder = bidOrder.mapToViewOrder(UnexecutedOrder.OrderType.Bid, referencePrice, limitUp, limitDown, maxVolume)
        val askUnexecutedOrder = askOrder.mapToViewOrder(UnexecutedOrder.OrderType.Ask, referencePrice, limitUp, limitDown, maxVolume)

        // Output alternates bid and ask: even i takes bid[i / 2], odd i takes ask[i / 2], e.g. i =
        // 3 gives ask[1]. Each side list always has exactly five entries, so indices 0..4 never go
        // out of range.
        return (0..9).map { i -> (if (i % 2 == 0) bidUnexecutedOrder else askUnexecutedOrder)[i / 2] }
    }

    private fun List<OddLotUnexecutedOrder.Order>.mapToViewOrder(
        orderType: UnexecutedOrder.OrderType,
        referencePrice: Double,
        limitUp: Double,
        limitDown: Double,
        maxVolume: Long
    ): List<UnexecutedOrder> {
        // Always yields five entries even when the source list is shorter; a missing level becomes
        // Price.None with volume 0, so the interleaving in parseUnexecutedOrder can index freely.
        return (0..4).map { index ->
            val order = getOrNull(index)
            val price: UnexecutedOrder.Price = order?.price?.let {
                when {
                    it.isNaN() -> {
                        UnexecutedOrder.Price.None
                    }
                    // A zero price with positive volume is shown as a market order; zero price
                    // with no volume means an empty level.
                    it == 0.0 -> {
                        when {
                            order.volume > 0 -> UnexecutedOrder.Price.Market
                            else -> UnexecutedOrder.Price.None
                        }
                    }
                    else -> UnexecutedOrder.Price.Limit(it)
                }
            } ?: UnexecutedOrder.Price.None
            val volume = order?.volume ?: 0L
            // Score is this level's share of the largest volume on either side, in 0..1; for
            // example volume 30 with maxVolume 120 gives 0.25. Both sides share one maxVolume so
            // bars are comparable across bid and ask.
            val score = (volume.toFloat() / maxVolume)

            UnexecutedOrder(
                orderType = orderType,
                price = price,
                referencePrice = referencePrice,
                limitUp = limitUp,
                limitDown = limitDown,
                volume = volume,
                score = score
            )
        }
    }

    /**
     * The use case is asked for one id, but the result is still filtered to that id; empty results
     * are dropped. single() throws if more than one entry carries the same id, which would end the
     * stream with an error.
     */
    private fun getOddLotCommoditySource(stockId: String): Flowable<OddLotCommodity> {
        return oddLotCommodityUseCase.invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { commodityList ->
                commodityList.filter { it.id == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    private fun getOddLotInstantSource(stockId: String): Flowable<OddLotTick> {
        return oddLotInstantUseCase.invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { instantList ->
                instantList.filter { it.id == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    private fun getOddLotUnexecutedOrderSource(stockId: String): Flowable<OddLotUnexecutedOrder> {
        return oddLotUnexecutedOrderUseCase
            .invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { orderList ->
                orderList.filter { it.id == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    data class ParseUnexecutedOrderParameter(
        val bidOrder: List<OddLotUnexecutedOrder.Order>,
        val askOrder: List<OddLotUnexecutedOrder.Order>,
        val referencePrice: Double,
        val limitUp: Double,
        val limitDown: Double
    )

    private data class MediatorTradeData(
        val referencePrice: Double,
        val tradeData: List<TradeData>
    )

}
