/*
 * Turns the chosen stock, the odd-lot switch, the view's active flag, the bookmark and a
 * highlighted x index into a RealtimeViewState that is posted to LiveData on the main thread. The
 * public setters push values into processors, and the init chain combines them. Its first
 * switchMap drops the running data sources and builds new ones each time the stock, the switch or
 * the activation changes. A second switchMap lays the bookmark and highlight over each resulting
 * state. Helper methods narrow odd-lot use-case streams to one stock and turn bid and ask books
 * into ten interleaved rows scaled against the largest volume.
 */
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
    internal val oddLotChartUseCase: OddLotChartUseCase
) : ViewModel() {

    /**
     * Holds the single state subscription made in init, so disposing it in onCleared stops every
     * upstream source at once.
     */
    private val disposables = CompositeDisposable()
    private val _state by lazy { MutableLiveData<RealtimeViewState>() }

    internal val state: LiveData<RealtimeViewState>
        get() = _state

    /**
     * This has no initial value, so combineLatest in init emits no state until setStock is called
     * at least once; distinctUntilChanged then ignores an equal stock offered again.
     */
    private val stockProcessor = PublishProcessor.create<Stock>()
    /**
     * The EMPTY default gives the investor chart source an immediate value, which the stock id
     * filter lets through only if its id matches.
     */
    internal val instantDataProcessor = BehaviorProcessor.createDefault(StockInstantData.EMPTY)
    /**
     * The starting bookmark is read from preferences once, at construction; later values arrive
     * only through setBookmark.
     */
    private val bookmarkProcessor = BehaviorProcessor.createDefault(
        RealTimeBookmark.fromInt(SharedPreferencesManager.getInstance().realTimeBookmark)
    )
    /**
     * Defaults to false so a state can be built as soon as a stock arrives, without a call to
     * setEnableOddLot.
     */
    internal val enableOddLotProcessor = BehaviorProcessor.createDefault(false)
    /**
     * Emits Unit for each toggleChartPriceBound call; being a PublishProcessor, a tap made while
     * nothing subscribes is not replayed later.
     */
    internal val togglePriceBoundProcessor = PublishProcessor.create<Unit>()
    /**
     * The NaN default lets the final combineLatest emit before any setHighlightIndex call; this
     * stream is not deduplicated, so every offer, even of the same index, re-emits the state.
     */
    private val highlightIndexProcessor = BehaviorProcessor.createDefault(Float.NaN)
    private val viewActivateProcessor = BehaviorProcessor.createDefault(false)

    init {
        // The state is built from the stock and the odd-lot switch; while the view is active the
        // sources of this package fill it, and the bookmark and the highlighted x are laid over it.
        val oddLotPriceStatisticSource = { stockId: String ->
            Flowable.combineLatest(
                getOddLotCommoditySource(stockId),
                getOddLotInstantSource(stockId),
                oddLotPriceStatisticUseCase.invoke(stockId),
                OddLotPriceStatisticCombiner
            ).subscribeOn(Schedulers.io())
        }
        // Because each switchMap disposes the previous inner stream, a new stock or a changed
        // switch or activation cancels the old subscriptions before the new ones start.
        stockProcessor
            .distinctUntilChanged()
            .combineLatest(enableOddLotProcessor.distinctUntilChanged())
            .map(StockStateMapper)
            .combineLatest(viewActivateProcessor.distinctUntilChanged())
            .switchMap(
                ViewActivationMapper(
                    unexecutedOrderSource = UnexecutedOrderSource(this),
                    dealStatisticSource = DealStatisticSource(this),
                    oddLotInstantSource = OddLotInstantSource(this),
                    groupPriceSource = GroupPriceSource(this, oddLotPriceStatisticSource),
                    chartStateSource = ChartStateSource(this),
                    investorChartStateSource = { stockId: String ->
                        instantDataProcessor
                            .observeOn(Schedulers.computation())
                            .filter(StockIdFilter(stockId))
                            .map(InvestorChartStateMapper)
                            .startWith(RealtimeViewState.InvestorChartState())
                            .distinctUntilChanged()
                    }
                )
            )
            .switchMap { viewState ->
                Flowable.combineLatest(
                    bookmarkProcessor.distinctUntilChanged()
                        .map(BookmarkOverride(viewState))
                        .doOnNext(BookmarkSaver),
                    highlightIndexProcessor,
                    BookmarkOffsetStateMapper(viewState)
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

    override fun onCleared() {
        // Disposed before super.onCleared so no emission reaches _state after the view model is
        // cleared.
        disposables.dispose()
        super.onCleared()
    }

    //委買、委賣各取五檔，交錯排列
    internal fun parseUnexecutedOrder(parameter: ParseUnexecutedOrderParameter): List<UnexecutedOrder> {

        // Destructuring follows the constructor order of ParseUnexecutedOrderParameter: bids,
        // asks, reference price, limit up, limit down.
        val (bidOrder, askOrder, referencePrice, limitUp, limitDown) = parameter

        //尋找委買、委賣中的最大的數量
        val maxVolume = max(
            bidOrder.maxOfOrNull { it.volume } ?: 0L,
            askOrder.maxOfOrNull { it.volume } ?: 0L
        ).let { if (it == 0L) 1L else it }

        // maxVolume is never zero, because a zero maximum becomes 1 above, so the bar division
        // below cannot divide by zero.
        val bidUnexecutedOrder = bidOrder.mapToViewOrder(UnexecutedOrder.OrderType.Bid, referencePrice, limitUp, limitDown, maxVolume)
        val askUnexecutedOrder = askOrder.mapToViewOrder(UnexecutedOrder.OrderType.Ask, referencePrice, limitUp, limitDown, maxVolume)

        // Even i reads bids and odd i reads asks at i / 2, giving bid0, ask0, bid1, ask1 and so on
        // up to ask4; mapToViewOrder always returns five rows, so i / 2 stays in range.
        return (0..9).map { i -> (if (i % 2 == 0) bidUnexecutedOrder else askUnexecutedOrder)[i / 2] }
    }

    private fun List<OddLotUnexecutedOrder.Order>.mapToViewOrder(
        orderType: UnexecutedOrder.OrderType,
        referencePrice: Double,
        limitUp: Double,
        limitDown: Double,
        maxVolume: Long
    ): List<UnexecutedOrder> {
        // Always yields five rows; when the book has fewer orders, the missing levels get price
        // None and volume 0.
        return (0..4).map { index ->
            val order = getOrNull(index)
            // A NaN price gives None, a zero price gives Market only when volume is positive and
            // None otherwise, and any other price gives Limit.
            val price: UnexecutedOrder.Price = order?.price?.let {
                when {
                    it.isNaN() -> {
                        UnexecutedOrder.Price.None
                    }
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
            // For example, 300 against a maxVolume of 1200 gives 0.25; an empty book gives 0 for
            // every row.
            val score = (volume.toFloat() / maxVolume)

            UnexecutedOrder(
                orderType = orderType,
                price = price,
                referencePrice = referencePrice,
                limitUp = limitUp,
                limitDown = limitDown,
                volume = volume,
                barPercentage = score
            )
        }
    }

    /**
     * Requests only this stock, keeps the entries whose id matches, and skips emissions without
     * one; single() throws, failing the stream, if more than one entry matches.
     */
    internal fun getOddLotCommoditySource(stockId: String): Flowable<OddLotCommodity> {
        return oddLotCommodityUseCase.invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { commodityList ->
                commodityList.filter { it.stockId == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    /**
     * Narrows instant ticks to this stock the same way as the commodity source, with the same
     * single() rule.
     */
    internal fun getOddLotInstantSource(stockId: String): Flowable<OddLotTick> {
        return oddLotInstantUseCase.invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { instantList ->
                instantList.filter { it.stockId == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    /**
     * Narrows the unexecuted order books to this stock the same way, emitting one book per
     * upstream emission that contains it.
     */
    internal fun getOddLotUnexecutedOrderSource(stockId: String): Flowable<OddLotUnexecutedOrder> {
        return oddLotUnexecutedOrderUseCase
            .invoke(listOf(stockId))
            .subscribeOn(Schedulers.io())
            .map { orderList ->
                orderList.filter { it.stockId == stockId }
            }
            .filter { it.isNotEmpty() }
            .map {
                it.single()
            }
    }

    /**
     * Input to parseUnexecutedOrder; the bid and ask lists may hold any number of orders, but only
     * the first five of each are shown.
     */
    data class ParseUnexecutedOrderParameter(
        val bidOrders: List<OddLotUnexecutedOrder.Order>,
        val askOrders: List<OddLotUnexecutedOrder.Order>,
        val referencePrice: Double,
        val limitUp: Double,
        val limitDown: Double
    )

    internal data class MediatorTradeData(
        val referencePrice: Double,
        val tradeData: List<TradeData>
    )

}
