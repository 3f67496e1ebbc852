/*
 * Builds the list of deals for one stock and publishes it as a LiveData of DealViewState,
 * assembled from RxJava processors. Each public setter and trigger pushes a value into its own
 * processor, and the chain built in init combines them. While the view is inactive, only a state
 * carrying the stock id is emitted. Once the view is active, odd-lot mode reads trades from
 * OddLotTradeUseCase; otherwise tradeDeal merges a fetched first page, load-more pages and live
 * instant quotes. States are posted on the main thread until onCleared disposes the subscription.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.stockbargainingchip.variable.DealPrice
import com.privovio.chipk.screen.stockbargainingchip.variable.DealState
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.subscribeBy
import module.usecase.oddlot.trade.OddLotTrade
import module.usecase.oddlot.trade.OddLotTradeUseCase
import java.util.concurrent.TimeUnit

/**
 * 成交ViewModel
 *
 * @property mobileService 後台提供的 api
 * @property user 現在用戶
 */
class DealViewModel(
    private val mobileService: MobileService,
    private val user : User,
    private val oddLotTradeUseCase: OddLotTradeUseCase
) : ViewModel() {

    companion object {
        /**
         * The first request asks getDealDetail for 50 rows with timeCode 0; each load-more request
         * asks for 100 rows from the saved timeCode.
         */
        private const val LOAD_MORE_FETCH_COUNT = 100
        private const val FIRST_FETCH_COUNT = 50
    }

    /**
     * Holds the reference, limit-up and limit-down prices from the latest instant quote; in normal
     * mode they overwrite those fields on every deal, and distinctUntilChanged compares them by
     * value.
     */
    private data class PriceStatistic(
        val referencePrice: Double,
        val limitUp: Double,
        val limitDown: Double
    )

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<DealViewState> by lazy {
        MutableLiveData()
    }
    val state: LiveData<DealViewState> get() = _state

    /**
     * Behavior processors replay their last value when switchMap resubscribes, so the inputs
     * survive restarts; this one has no default, so nothing is emitted until setStock is called.
     */
    private val stockIdProcessor = BehaviorProcessor.create<String>()
    /**
     * Also has no default, so an active view gets no deal list until setEnableOddLot is called at
     * least once.
     */
    private val enableOddLotProcessor = BehaviorProcessor.create<Boolean>()
    /**
     * Refresh and load-more are publish processors: they carry one-shot events that are not
     * replayed to later subscribers.
     */
    private val refreshProcessor = PublishProcessor.create<Unit>()
    private val loadMoreProcessor = PublishProcessor.create<Unit>()
    /**
     * The default value lets statisticFetcher emit at once, so combineLatest in tradeDeal does not
     * wait for a first real quote.
     */
    private val instantDataProcessor = BehaviorProcessor.createDefault(StockInstantData.EMPTY)
    /**
     * Starts as false, so no fetching happens until setViewActivate(true).
     */
    private val viewActivateProcessor = BehaviorProcessor.createDefault<Boolean>(false)

    /**
     * Paging is delegated to the use case: each loadMore event calls oddLotTradeUseCase.loadMore()
     * as a side effect while this stream is subscribed. combineLatest then passes only the latest
     * deal list through, and startWith(Unit) lets that list emit before any load-more event
     * arrives.
     */
    private fun oddLotDeal(stockId: String): Flowable<List<Deal>> {
        val loadMoreTrigger = loadMoreProcessor
            .doOnNext {
                oddLotTradeUseCase.loadMore()
            }
            .startWith(Unit)
        val deals = oddLotTradeUseCase(stockId)
            .map { trades ->
                trades.map { trade ->
                    val askPrice = when (val ap = trade.askPrice) {
                        OddLotTrade.Price.None -> {
                            DealPrice.None
                        }
                        is OddLotTrade.Price.Limit -> {
                            DealPrice.Normal(ap.value)
                        }
                    }
                    val bidPrice = when (val bp = trade.bidPrice) {
                        OddLotTrade.Price.None -> {
                            DealPrice.None
                        }
                        is OddLotTrade.Price.Limit -> {
                            DealPrice.Normal(bp.value)
                        }
                    }
                    val type = when (trade.type) {
                        OddLotTrade.TradeType.Ask -> {
                            DealState.Ask
                        }
                        OddLotTrade.TradeType.Bid -> {
                            DealState.Bid
                        }
                        OddLotTrade.TradeType.Neutral -> {
                            DealState.Neutral
                        }
                    }
                    Deal(
                        tickTime = TimeUnit.MILLISECONDS.toSeconds(trade.timeInMillis),
                        sellPrice = askPrice,
                        buyPrice = bidPrice,
                        tradePrice = trade.price,
                        tickVolume = trade.tradeVolume,
                        totalVolume = trade.totalVolume,
                        dealState = type,
                        referencePrice = trade.referencePrice,
                        limitUp = trade.limitUp,
                        limitDown = trade.limitDown
                    )
                }
            }
        // A load-more event also re-emits the current list unchanged; the new rows arrive later
        // through deals.
        return Flowable.combineLatest(deals, loadMoreTrigger, BiFunction<List<Deal>, Unit, List<Deal>> { dr, _ ->
            dr
        })
    }

    /**
     * The first page is fetched at startup and again on each refresh, and switchMapMaybe cancels
     * an older request still in flight. A failed request completes empty, so the downstream
     * switchMap keeps the previous inner stream and list alive. A successful response rebuilds
     * every inner stream, which also resets timeCode and the accumulated pages.
     */
    private fun tradeDeal(stockId: String): Flowable<List<Deal>> {
        return refreshProcessor
            .startWith(Unit)
            .switchMapMaybe {
                mobileService.getDealDetail(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    commKey = stockId,
                    timeCode = 0,
                    fetchCount = FIRST_FETCH_COUNT
                ).toMaybe().onErrorComplete()
            }
            .switchMap { initialResponse ->
                var timeCode = initialResponse.timeCode
                val initialDeals = initialResponse.dealInfoSet.map { Deal(it) }

                // timeCode is captured from the last response and advanced in doOnNext, so each
                // load-more page continues from where the previous page ended. switchMapMaybe
                // drops an in-flight page if loadMore fires again before it returns.
                val loadMoreFetcher = loadMoreProcessor
                    .switchMapMaybe {
                        val response = mobileService.getDealDetail(
                            guid = user.guid,
                            authToken = user.authToken,
                            appId = user.appId,
                            commKey = stockId,
                            timeCode = timeCode,
                            fetchCount = LOAD_MORE_FETCH_COUNT
                        )
                        // A failed page emits nothing and leaves timeCode unchanged, so the next
                        // loadMore asks for the same page again.
                        response.toMaybe().onErrorComplete()
                    }
                    .doOnNext {
                        // Load-more events before the first page arrives are lost, because this
                        // stream only subscribes once the first page has returned.
                        timeCode = it.timeCode
                    }
                    .map { response ->
                        response.dealInfoSet.map { Deal(it) }
                    }
                    .scan { oldDeals, newDeals ->
                        (oldDeals + newDeals)
                            .sortedByDescending { it.totalVolume }
                            .distinctBy { it.totalVolume }
                    }
                    .startWith(emptyList<Deal>())

                // Only quotes whose stockId matches become deals, and an identical consecutive
                // deal is skipped. The scan is seeded with initialDeals, so the first page emits
                // at once even before any matching quote arrives.
                val instantDataFetcher = instantDataProcessor
                    .filter { it.stockId == stockId }
                    .map { Deal(it) }
                    .distinctUntilChanged()
                    .scan(initialDeals) { deals, newDeal ->
                        (deals + newDeal)
                            .sortedByDescending { it.totalVolume }
                            .distinctBy { it.totalVolume }
                    }

                // A quote for another stock (including the EMPTY default, unless its id matches)
                // maps to NaN prices, which then overwrite the price fields on every deal.
                val statisticFetcher = instantDataProcessor
                    .map {
                        if (it.stockId == stockId) {
                            PriceStatistic(
                                referencePrice = it.refPrice,
                                limitUp = it.limitUp,
                                limitDown = it.limitDown
                            )
                        } else {
                            PriceStatistic(Double.NaN, Double.NaN, Double.NaN)
                        }
                    }
                    .distinctUntilChanged()

                // The combined list is sorted by totalVolume, highest first, and distinctBy keeps
                // the first deal for each totalVolume. The load-more scan and the instant-data
                // scan above use the same rule. Example: [300, 200] merged with [200, 100] gives
                // [300, 200, 100].
                Flowable.combineLatest(instantDataFetcher, loadMoreFetcher, BiFunction<List<Deal>, List<Deal>, List<Deal>> { originalDeals, moreDeals ->
                    (originalDeals + moreDeals)
                        .sortedByDescending { it.totalVolume }
                        .distinctBy { it.totalVolume }
                })
                    .combineLatest(statisticFetcher)
                    .map { (deals, statistic) ->
                        deals.map {
                            // Reference and limit prices from the fetched deals are always
                            // replaced by the current statistic.
                            it.copy(
                                referencePrice = statistic.referencePrice,
                                limitUp = statistic.limitUp,
                                limitDown = statistic.limitDown
                            )
                        }
                    }
            }
    }

    /**
     * Every emission of stock id or activation restarts the whole pipeline, because activation is
     * not deduplicated. Calling setViewActivate(true) twice therefore fetches the first page
     * again.
     */
    init {
        val state = stockIdProcessor
            .distinctUntilChanged()
            .combineLatest(viewActivateProcessor)
            .switchMap { (stockId, isActivate) ->
                val state = DealViewState(
                    stockId = stockId
                )
                if (isActivate) {
                    // Toggling odd-lot mode switches the source and drops the other source's
                    // subscription.
                    val deals = enableOddLotProcessor
                        .distinctUntilChanged()
                        .switchMap { isOddLot ->
                            if (isOddLot) {
                                oddLotDeal(
                                    stockId = stockId
                                )
                            } else {
                                tradeDeal(
                                    stockId = stockId
                                )
                            }
                        }
                        .map {
                            state.copy(
                                deals = it
                            )
                        }
                    deals
                } else {
                    Flowable.just(state)
                }
            }

        // The main-thread hop is needed because LiveData.value may only be set on the main thread.
        state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { newState ->
                    _state.value = newState
                }
            )
            .addTo(disposables)
    }

    fun setStock(stockId: String) {
        // BehaviorProcessor.offer keeps the value for later subscribers even when none is
        // currently subscribed.
        stockIdProcessor.offer(stockId)
    }

    fun setEnableOddLot(enable: Boolean) {
        enableOddLotProcessor.offer(enable)
    }

    /**
     * 重新刷新
     */
    fun refresh() {
        // PublishProcessor.offer drops the event and returns false if any subscriber has no
        // outstanding demand.
        refreshProcessor.offer(Unit)
    }

    /**
     * 向後讀取更多資料
     */
    fun loadMore() {
        // In odd-lot mode this asks the use case for more trades; in normal mode it fetches the
        // next page from the last timeCode.
        loadMoreProcessor.offer(Unit)
    }

    /**
     * 設定報價即時資料
     *
     * @param instantData 即時報價資料
     */
    @Suppress("UNUSED")
    fun setInstantData(instantData: StockInstantData) {
        // Quotes for other stocks are left out of the list, but they do reset the price statistic
        // to NaN.
        instantDataProcessor.offer(instantData)
    }

    fun setViewActivate(activate: Boolean) {
        // Sending false swaps the current list for a state without deals and cancels all fetching.
        viewActivateProcessor.offer(activate)
    }

    override fun onCleared() {
        // Disposing stops the whole chain, including any request still in flight.
        disposables.dispose()
        super.onCleared()
    }
}
