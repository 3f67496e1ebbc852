/*
 * Keeps the screen state for one selected product and streams its instant quote into that state.
 * setProduct resets the state to Loading with a tab list chosen by product id, and
 * startInstantTick and stopInstantTick gate the use case subscription. Each emission is merged
 * into the current state on a computation thread and then published on the main thread. At most
 * one subscription lives in instantDataDisposable.
 */
package com.privovio.chipk.screen.indexbargainingchip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.IndexTab
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.WorkingState
import module.usecase.productinstantchart.ProductInstantChartUseCase

class SharedViewModel(
    private val productInstantChartUseCase: ProductInstantChartUseCase
) : ViewModel() {

    companion object {
        private const val TWSE_INDEX = "TWA00" //加權指數
        private const val TPEX_INDEX = "TWC00" //櫃買指數
    }

    /**
     * Only startInstantTick sets this and only stopInstantTick clears it; while it is false,
     * setProduct updates the state but fetches nothing.
     */
    private var getInstantData = false

    private var instantDataDisposable: Disposable? = null

    /**
     * The state starts from a default SharedViewState, so its value is never null and the !! in
     * currentState holds.
     */
    private val _state: MutableLiveData<SharedViewState> by lazy {
        MutableLiveData(SharedViewState())
    }
    val state: LiveData<SharedViewState>
        get() = _state
    private val currentState: SharedViewState
        get() = _state.value!!

    fun setProduct(productId: String, productName: String) {
        // Calling this again with the same id does nothing, so a stream that is already running is
        // not restarted.
        if (currentState.productId != productId) {
            // Disposing first keeps the old product's stream from writing into the new product's
            // state.
            instantDataDisposable?.dispose()
            _state.value = SharedViewState(
                workingState = WorkingState.Loading,
                productId = productId,
                productName = productName,
                tabs = getProductTabs(productId)
            )
            // The id is read back from the state just set; if ticking has not started, this call
            // leaves the state in Loading.
            tryFetchInstantData(currentState.productId)
        }
    }

    fun startInstantTick() {
        getInstantData = true
        // Disposing before fetching again keeps only one subscription alive when start is called
        // twice.
        instantDataDisposable?.dispose()
        tryFetchInstantData(currentState.productId)
    }

    fun stopInstantTick() {
        getInstantData = false
        instantDataDisposable?.dispose()
    }

    private fun getProductTabs(productId: String): List<IndexTab> {
        // TWA00 gets nine tabs and TWC00 gets four; any other id gets only Realtime and
        // IndexKLine, with different labels.
        return when (productId) {
            TWSE_INDEX -> listOf(
                IndexTab.Realtime("即時"),
                IndexTab.Forum,
                IndexTab.IndexKLine("K線"),
                IndexTab.ChipAnalysis,
                IndexTab.Foreign,
                IndexTab.MainForce,
                IndexTab.Government,
                IndexTab.SecuritiesLending,
                IndexTab.Change
            )
            TPEX_INDEX -> listOf(
                IndexTab.Realtime("今日走勢"),
                IndexTab.Forum,
                IndexTab.IndexKLine("技術分析"),
                IndexTab.Change
            )
            else -> listOf(
                IndexTab.Realtime("今日走勢"),
                IndexTab.IndexKLine("技術分析")
            )
        }
    }

    private fun tryFetchInstantData(productId: String) {
        if (productId.isNotEmpty() && getInstantData) {
            // Each value is copied onto currentState as it is at that moment, so workingState
            // becomes Finished, all 21 quote fields are replaced, and the other state fields are
            // kept. onErrorReturn turns a failure into an Error state, with an empty message when
            // the throwable has none, and the stream then ends. Ticks resume only through
            // startInstantTick or a product change.
            instantDataDisposable = productInstantChartUseCase.invoke(
                productId
            ).observeOn(Schedulers.computation())
                .map { instantData ->
                    currentState.copy(
                        workingState = WorkingState.Finished,
                        productInstantData = currentState.productInstantData.copy(
                            nowPrice = instantData.nowPrice,
                            openPrice = instantData.openPrice,
                            highestPrice = instantData.highestPrice,
                            lowestPrice = instantData.lowestPrice,
                            referencePrice = instantData.referencePrice,
                            priceChanged = instantData.priceChanged,
                            priceChangedPercentage = instantData.priceChangedPercentage,
                            tickVolume = instantData.tickVolume,
                            totalVolume = instantData.totalVolume,
                            totalPrice = instantData.totalPrice,
                            tickTimeInSeconds = instantData.tickTimeInSeconds,
                            marketStartTimeInSeconds = instantData.marketStartTimeInSeconds,
                            marketEndTimeInSeconds = instantData.marketEndTimeInSeconds,
                            historyPrices = instantData.historyPrices,
                            previousTotalVolume = instantData.previousTotalVolume,
                            totalBuy = instantData.totalBuy,
                            totalSell = instantData.totalSell,
                            growingCount = instantData.growingCount,
                            hitLimitUpCount = instantData.hitLimitUpCount,
                            fallingCount = instantData.fallingCount,
                            hitLimitDownCount = instantData.hitLimitDownCount
                        )
                    )
                }
                .onErrorReturn { error ->
                    currentState.copy(
                        workingState = WorkingState.Error(
                            error.message ?: "",
                            error
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { result ->
                        _state.value = result
                    }
                )
        }
    }

    /**
     * Disposing here stops the subscription from posting to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        instantDataDisposable?.dispose()
        super.onCleared()
    }
}
