/*
 * Builds the chip-analysis screen state from the chosen stock, statistic period, buy/sell side and
 * two display options, and publishes it through LiveData. The public setters only push values into
 * Rx processors; the init block wires them together. Three side pipelines save choices in
 * SharedPreferencesManager and emit the current BrokerageTab. The main chain first emits a Loading
 * state per refresh, stock or premium change. It then loads mystery-broker and chip statistics for
 * the stock and period, then joins brokerage trade statistics with relations and filters and sorts
 * them by the current tab, posting each stage's state on the main thread.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.Stock
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.WorkingState
import module.chipk.memorycache.AuthStatusCache
import module.usecase.brokeragerelation.BrokerageRelation
import module.usecase.brokeragerelation.BrokerageRelationUseCase
import module.usecase.brokeragetradestatistic.BrokerageTradeStatistic
import module.usecase.brokeragetradestatistic.BrokerageTradeStatisticUseCase
import module.usecase.chipstatistic.ChipStatisticUseCase
import module.usecase.mysterybroker.MysteryBrokerUseCase

/**
 * Each use case is invoked with a stock id, and the statistic ones also take a period value; all
 * are run on the io scheduler.
 */
class ChipAnalysisViewModel(
    private val mysteryBrokerUseCase: MysteryBrokerUseCase,
    private val chipStatisticUseCase: ChipStatisticUseCase,
    private val brokerageTradeStatisticUseCase: BrokerageTradeStatisticUseCase,
    private val brokerageRelationUseCase: BrokerageRelationUseCase
) : ViewModel() {
    /**
     * Holds every init-block subscription so onCleared can dispose them together.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val _state: MutableLiveData<ChipAnalysisViewState> by lazy { MutableLiveData() }
    /**
     * A PublishProcessor keeps no value; the initial load comes from startWith in the main chain,
     * not from here.
     */
    private val refreshSignalProcessor = PublishProcessor.create<Unit>()
    /**
     * Starts as Stock.NONE, so every stock-driven pipeline runs once with it before setStock is
     * called.
     */
    private val stockProcessor = BehaviorProcessor.createDefault(Stock.NONE)
    /**
     * Restores the last saved day range; setPeriod writes the new id back so the choice survives.
     */
    private val periodProcessor = BehaviorProcessor.createDefault(
        StatisticPeriod.fromId( // 從 SharedPreferences 取得上次的選項
            SharedPreferencesManager.getInstance().dayRange
        )
    )
    /**
     * Only user taps arrive here; the stock pipeline below supplies the side when a stock is first
     * shown.
     */
    private val sideProcessor = PublishProcessor.create<BrokerageSide>()
    /**
     * No default value: the final combineLatest emits nothing until some pipeline has offered a
     * tab, which the stock pipeline does at once for the default stock.
     */
    private val tabProcessor = BehaviorProcessor.create<BrokerageTab>()
    /**
     * withLatestFrom drops any option that arrives before tabProcessor holds a tab.
     */
    private val option1Processor = PublishProcessor.create<DisplayOption>()
    private val option2Processor = PublishProcessor.create<DisplayOption>()
    val state: LiveData<ChipAnalysisViewState>
        get() = _state

    init {
        // On a side change, records Buy as true or Sell as false for the current stock id, then
        // builds a tab with that side's saved spinner options.
        sideProcessor
            .withLatestFrom(stockProcessor) { side: BrokerageSide, stock: Stock ->
                val preferences = SharedPreferencesManager.getInstance()
                // The map is changed in place and then assigned back to the buySellTabs property,
                // so the new side is stored under the stock id.
                val buySellTabs = preferences.buySellTabs
                val isBuy = side == BrokerageSide.Buy
                buySellTabs[stock.id] = isBuy
                SharedPreferencesManager.getInstance().buySellTabs =
                    buySellTabs
                // Buy and Sell each keep their own pair of saved spinner positions, so switching
                // sides restores that side's options.
                when (side) {
                    BrokerageSide.Buy -> BrokerageTab(
                        side,
                        DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().bought1stSpinnerPos
                        ),
                        DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().bought2ndSpinnerPos
                        )
                    )
                    BrokerageSide.Sell -> BrokerageTab(
                        side,
                        DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().sell1stSpinnerPos
                        ),
                        DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().sell2ndSpinnerPos
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy { tabProcessor.offer(it) }
            .addTo(disposables)

        // Saves the first option under the current tab's side and re-emits the tab, which
        // re-filters the loaded list without reloading data.
        option1Processor
            .withLatestFrom(tabProcessor) { option, tab ->
                when (tab.side) {
                    BrokerageSide.Buy -> SharedPreferencesManager.getInstance().bought1stSpinnerPos =
                        option.value
                    BrokerageSide.Sell -> SharedPreferencesManager.getInstance().sell1stSpinnerPos =
                        option.value
                }
                tab.copy(option1 = option)
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { tabProcessor.offer(it) })
            .addTo(disposables)

        // Same as the first option, but for the second spinner's saved positions.
        option2Processor
            .withLatestFrom(tabProcessor) { option, tab ->
                when (tab.side) {
                    BrokerageSide.Buy -> SharedPreferencesManager.getInstance().bought2ndSpinnerPos =
                        option.value
                    BrokerageSide.Sell -> SharedPreferencesManager.getInstance().sell2ndSpinnerPos =
                        option.value
                }
                tab.copy(option2 = option)
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { tabProcessor.offer(it) })
            .addTo(disposables)

        // distinctUntilChanged stops a repeated setStock with the same stock from resetting the
        // tab.
        stockProcessor
            .distinctUntilChanged()
            .map { stock: Stock ->
                val sharedPreferencesManager = SharedPreferencesManager.getInstance()
                // 目前的買賣超頁籤狀態
                val isBuyTab = sharedPreferencesManager.buySellTabs[stock.id]
                // A missing entry (null) or true gives Buy; only a stored false selects Sell, so a
                // stock never viewed opens on Buy.
                val brokerageSide: BrokerageSide =
                    if (isBuyTab != null && !isBuyTab) BrokerageSide.Sell else BrokerageSide.Buy
                val option1st: DisplayOption
                val option2nd: DisplayOption
                when (brokerageSide) {
                    BrokerageSide.Buy -> {
                        option1st = DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().bought1stSpinnerPos
                        )
                        option2nd = DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().bought2ndSpinnerPos
                        )
                    }
                    BrokerageSide.Sell -> {
                        option1st = DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().sell1stSpinnerPos
                        )
                        option2nd = DisplayOption.fromValue(
                            SharedPreferencesManager.getInstance().sell2ndSpinnerPos
                        )
                    }
                }
                BrokerageTab(brokerageSide, option1st, option2nd)
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { tabProcessor.offer(it) })
            .addTo(disposables)

        // 手動重新整理
        val stockAndPremiumChange = refreshSignalProcessor
            .startWith(Unit)
            .switchMap {
                // 取得 VIP 狀態
                val premiumUserChange = AuthStatusCache.getMemberAuthStatus()
                    .map { authStatus ->
                        !authStatus.isFree
                    }
                    .onErrorReturnItem(false)
                    .toFlowable()

                // switchMap re-reads the auth status on each refresh, and startWith makes the
                // first load happen with no refresh call. An auth error is treated as not premium.
                // Because stockProcessor replays its latest stock, each refresh or stock change
                // emits a fresh Loading state.
                return@switchMap Flowable.combineLatest(
                    stockProcessor,
                    premiumUserChange
                ) { stock, isPremium ->
                    ChipAnalysisViewState(
                        workingState = WorkingState.Loading,
                        stock = stock,
                        hasAuth = isPremium
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateViewState(it) }
            .observeOn(Schedulers.io())

        // 設定時間區間
        val period = periodProcessor.distinctUntilChanged()

        // 神秘券商與籌碼統計
        val mysteryBrokerTraderChip = Flowable.combineLatest(
            stockAndPremiumChange,
            period
        ) { stockDetail, period ->
            Pair(stockDetail, period)
        }
            .switchMapSingle { pair ->
                val (stockDetail, period) = pair
                // switchMapSingle drops a pending load when a new stock/period pair arrives, so
                // only the latest request reaches the view.
                val stockId = stockDetail.stock.id
                val mysteryBrokerSingle = mysteryBrokerUseCase.invoke(stockId)
                    .subscribeOn(Schedulers.io())
                val chipStatisticSingle =
                    chipStatisticUseCase.invoke(stockId, period.periodValue)
                        .subscribeOn(Schedulers.io())
                // Both calls run in parallel on io; on success the state keeps Loading, since the
                // brokerage lists are still to come.
                return@switchMapSingle Single.zip(
                    mysteryBrokerSingle,
                    chipStatisticSingle,
                    { mysteryBroker, chipStatistic ->
                        stockDetail.copy(
                            period = period,
                            mysteryBroker = mysteryBroker,
                            chipStatistic = chipStatistic
                        )
                    })
                    .onErrorReturn {
                        // Turning the failure into an Error state keeps the stream alive for later
                        // refreshes; the period is set here too.
                        stockDetail.copy(
                            workingState = WorkingState.Error(
                                whatHappened = it.message ?: "",
                                throwable = it
                            ),
                            period = period
                        )
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Shows the partial result (mystery broker and chip statistics) while the
                // brokerage data loads.
                updateViewState(it)
            }
            .observeOn(Schedulers.io())

        // 券商買賣統計與券商關聯, 依頁籤篩選排序
        val brokerageAndTurnoverRate = mysteryBrokerTraderChip
            .switchMapSingle { state: ChipAnalysisViewState ->
                when (state.workingState) {
                    is WorkingState.Error -> {
                        // Error states skip the brokerage calls and pass through unchanged.
                        return@switchMapSingle Single.just(state)
                    }
                    else -> {}
                }
                val stockId = state.stock.id
                // Both branches of the previous stage set period, and errors have returned above,
                // so period is set here.
                val period = state.period!!.periodValue
                val statisticSingle = brokerageTradeStatisticUseCase.invoke(stockId, period)
                    .subscribeOn(Schedulers.io())
                val relationSingle =
                    brokerageRelationUseCase.invoke(stockId).subscribeOn(Schedulers.io())
                // Each trade statistic gets the first relation with the same brokerageId, or null.
                // Statistics with no relation are kept, and relations with no statistic are
                // dropped.
                return@switchMapSingle Single.zip(
                    statisticSingle,
                    relationSingle,
                    { tradeStatistic: List<BrokerageTradeStatistic>,
                      relations: List<BrokerageRelation> ->
                        val chipAnalysisItems = tradeStatistic.map { tradeStatistic ->
                            val relation = relations.firstOrNull { r ->
                                r.brokerageId == tradeStatistic.brokerageId
                            }
                            ChipAnalysisItem(
                                brokerageId = tradeStatistic.brokerageId,
                                brokerageName = tradeStatistic.brokerageName,
                                tradeStatistic = tradeStatistic,
                                relation = relation
                            )
                        }
                        state.copy(content = chipAnalysisItems)
                    })
                    .onErrorReturn {
                        // Keeps the mystery-broker data already loaded and only marks the state as
                        // an error.
                        state.copy(
                            workingState = WorkingState.Error(
                                whatHappened = it.message ?: "",
                                throwable = it
                            )
                        )
                    }
            }
            .switchMap { state ->
                if (state.workingState is WorkingState.Error) {
                    // Errors are emitted once and are not combined with tab changes.
                    return@switchMap Flowable.just(state)
                }

                // Pairs the loaded state with every tab emission, so side or option changes
                // re-filter the same content. switchMap drops this pairing when a newer state
                // arrives.
                return@switchMap Flowable
                    .combineLatest(
                        Flowable.just(state),
                        tabProcessor
                    ) { state, tab ->
                        val filteredList = state.content.filter {
                            // Net = bought minus sold thousand shares. Buy keeps net > 0 and Sell
                            // keeps net < 0, so a net of zero shows on neither side; bought 120
                            // and sold 80 gives 40, listed under Buy only.
                            val value = it.tradeStatistic.boughtThousandShare -
                                    it.tradeStatistic.soldThousandShare
                            when (tab.side) {
                                BrokerageSide.Buy -> value > 0
                                BrokerageSide.Sell -> value < 0
                            }
                        }

                        // The sort key flips sign for Sell so the biggest net seller ranks first;
                        // sold 300 and bought 100 gives 200.
                        val value = { analysisItem: ChipAnalysisItem ->
                            val stat = analysisItem.tradeStatistic
                            when (tab.side) {
                                BrokerageSide.Buy -> {
                                    stat.boughtThousandShare - stat.soldThousandShare
                                }
                                BrokerageSide.Sell -> {
                                    stat.soldThousandShare - stat.boughtThousandShare
                                }
                            }
                        }

                        // Compares the second item to the first, giving descending order by the
                        // sort key.
                        val sortedList = filteredList.sortedWith(
                            Comparator { object1, object2 -> value(object2).compareTo(value(object1)) }
                        )

                        // Copies the tab's display options onto every item for the list to render.
                        val mapped = sortedList.map {
                            it.copy(
                                displayOption1 = tab.option1,
                                displayOption2 = tab.option2
                            )
                        }

                        state.copy(
                            workingState = WorkingState.Finished,
                            tab = tab,
                            content = mapped
                        )
                    }
                    .subscribeOn(Schedulers.computation())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e: Throwable -> e.printStackTrace() }

        // This is the only subscription on the main chain; the doOnNext updates in the earlier
        // stages run only because this subscription exists.
        brokerageAndTurnoverRate
            .subscribeBy(
                onNext = { chipAnalysisViewState: ChipAnalysisViewState ->
                    updateViewState(
                        chipAnalysisViewState
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * Re-reads the premium status and re-runs both loading stages for the current stock and
     * period.
     */
    fun refresh() {
        refreshSignalProcessor.offer(Unit)
    }

    /**
     * A repeated stock still reloads data, but the tab pipeline ignores it.
     */
    fun setStock(stock: Stock) {
        stockProcessor.offer(stock)
    }

    /**
     * Saves the id first so a later view model restores this period.
     */
    fun setPeriod(period: StatisticPeriod) {
        SharedPreferencesManager.getInstance().dayRange = period.id
        periodProcessor.offer(period)
    }

    fun setSide(brokerageSide: BrokerageSide) {
        sideProcessor.offer(brokerageSide)
    }

    /**
     * Only 1 and 2 are accepted; any other value throws.
     */
    fun setOption(which: Int, option: DisplayOption) {
        when (which) {
            1 -> option1Processor.offer(option)
            2 -> option2Processor.offer(option)
            else -> {
                throw IllegalStateException("invalid option: $which")
            }
        }
    }

    /**
     * Disposing stops every pipeline, so no state is posted after the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Uses setValue, which must run on the main thread; every caller in this class switches to the
     * main thread before calling.
     */
    private fun updateViewState(tradeDetailViewState: ChipAnalysisViewState) {
        _state.value = tradeDetailViewState
    }
}
