package com.privovio.chipk.screen.stockbargainingchip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetail
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.chipk.screen.trial.TrialType
import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.event.Event
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.notification.NotificationUseCase
import java.util.concurrent.TimeUnit

/**
 * State of the stock page shared by the activity and its tabs: the stocks and which one is shown,
 * the tabs and which one is selected, the shown stock's instant quote (polled while the page is
 * resumed), the trial left for switching stocks and the unread notifications.
 */
class SharedViewModel(
    subPageTab: SubPageTab?,
    stocks: List<Stock>?,
    stockIndex: Int,
    private val user: User,
    private val mobileService: MobileService,
    private val stockStatusUseCase: StockStatusUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val chipKSharedPreferences: ChipKSharedPreferences
) : ViewModel() {

    companion object {
        /** Pause between two quotes of the shown stock. */
        private const val TICK_INTERVAL_SECONDS = 3L
    }

    private val disposables = CompositeDisposable()
    private var tickDisposable: Disposable? = null
    private var trialDisposable: Disposable? = null

    private val _state = MutableLiveData(
        SharedViewState(
            stockDetails = stocks.orEmpty().map { StockDetail(stockId = it.id, stockName = it.name) },
            stockIndex = stockIndex,
            currentTab = subPageTab ?: SubPageTab.getFirstTab(),
            isPriceMonitorNewFeature = chipKSharedPreferences.isPriceMonitorNewFeature
        )
    )
    val state: LiveData<SharedViewState>
        get() = _state

    private val _error = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>>
        get() = _error

    private val currentState: SharedViewState
        get() = _state.value!!

    init {
        fetchStockStates()
        notificationUseCase.getUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { _state.value = currentState.copy(unreadNotifyCount = it.unreadCount) },
                onError = {}
            )
            .addTo(disposables)
    }

    /**
     * Shows the stock at [index]. Each switch to another stock spends one trial use
     * ([TrialType.Stock]); without one the stock stays and the remaining times drop to 0, which
     * locks switching.
     */
    fun setStockIndex(index: Int) {
        val state = currentState
        if (index == state.stockIndex || index !in state.stockDetails.indices) {
            return
        }
        trialDisposable?.dispose()
        trialDisposable = TrialType.Stock.useTrial(user.guid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { canUse ->
                    _state.value = if (canUse) {
                        currentState.copy(stockIndex = index, stockInstantData = null, trialRemainingTimes = 1)
                    } else {
                        // Puts the pager back on the shown stock.
                        currentState.copy(trialRemainingTimes = 0)
                    }
                    if (canUse && tickDisposable != null) {
                        startStockTick()
                    }
                },
                onError = { _error.value = Event(it) }
            )
    }

    fun setCurrentTab(position: Int) {
        val tab = currentState.tabs.getOrNull(position) ?: return
        if (tab != currentState.currentTab) {
            _state.value = currentState.copy(currentTab = tab)
        }
    }

    /** Takes the order the user gave the tabs in the quick navigator, and keeps it for next time. */
    // The quick navigator hands its list over as List<? extends SubPageTab> from Java.
    fun setTabsAndSelectedTab(tabs: List<@JvmWildcard SubPageTab>, selectedTab: SubPageTab) {
        SharedPreferencesManager.getInstance().savedStockTabOrder = tabs.map { it.value }
        _state.value = currentState.copy(tabs = tabs, currentTab = selectedTab)
    }

    fun setPriceMonitorNotNewFeature() {
        chipKSharedPreferences.isPriceMonitorNewFeature = false
        _state.value = currentState.copy(isPriceMonitorNewFeature = false)
    }

    fun refreshUnreadNotifyCount() {
        notificationUseCase.refreshUnreadCount()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
            .addTo(disposables)
    }

    /**
     * Polls the shown stock's instant quote until [stopStockTick]. The server answers with a status
     * code that the next request sends back, so it only sends what changed since.
     */
    fun startStockTick() {
        tickDisposable?.dispose()
        val stockId = currentState.stockId
        if (stockId.isEmpty()) {
            return
        }
        var statusCode = 0
        tickDisposable = Flowable.interval(0, TICK_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .onBackpressureDrop()
            .concatMapSingle {
                Single.defer {
                    mobileService.getStockInstantData(user.guid, user.authToken, user.appId, stockId, statusCode.toString())
                }
            }
            .doOnNext { statusCode = it.statusCode }
            .map { StockInstantData.from(stockId, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { instantData -> onInstantData(instantData) },
                onError = { _error.value = Event(it) }
            )
    }

    fun stopStockTick() {
        tickDisposable?.dispose()
        tickDisposable = null
    }

    private fun onInstantData(instantData: StockInstantData) {
        val state = currentState
        // A quote of a stock no longer shown is dropped.
        if (instantData.stockId != state.stockId) {
            return
        }
        val details = state.stockDetails.map {
            if (it.stockId == instantData.stockId) it.updated(instantData) else it
        }
        _state.value = state.copy(stockDetails = details, stockInstantData = instantData)
    }

    /** Fills in the market, day trading, attention and disposition states of every stock. */
    private fun fetchStockStates() {
        val ids = currentState.stockDetails.map { it.stockId }
        if (ids.isEmpty()) {
            return
        }
        stockStatusUseCase(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { statuses ->
                    val byId = statuses.associateBy { it.stockId }
                    _state.value = currentState.copy(stockDetails = currentState.stockDetails.map { detail ->
                        byId[detail.stockId]?.let { detail.copy(states = it.states) } ?: detail
                    })
                },
                onError = {}
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        stopStockTick()
        trialDisposable?.dispose()
        disposables.dispose()
        super.onCleared()
    }
}
