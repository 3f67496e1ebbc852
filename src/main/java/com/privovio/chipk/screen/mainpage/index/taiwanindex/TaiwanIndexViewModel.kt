/*
 * Loads the Taiwan index products, splits them into a pinned list and a listed list, and streams
 * live ticks into both while the screen is resumed. onResume starts a load or restarts polling,
 * and onPause stops it. initTaiwanIndex hands its lists to startNationalIndexPolling, which folds
 * each tick batch into them through getUpdatedIndexInstantData. All subscriptions share one
 * CompositeDisposable, and each result replaces the LiveData state on the main thread.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.ProductScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.product.GetProductUseCase

internal class TaiwanIndexViewModel(
    private val instantTickUseCase: InstantTickUseCase,
    private val getProductUseCase: GetProductUseCase
) : ViewModel() {
    companion object {
        private val TAG: String = TaiwanIndexViewModel::class.java.simpleName
    }

    /**
     * A product load that finishes after onPause checks this flag and skips starting the poll.
     */
    private var isResume: Boolean = false
    private val disposables = CompositeDisposable()
    private val _state: MutableLiveData<TaiwanIndexViewState> by lazy {
        MutableLiveData(TaiwanIndexViewState())
    }
    val state: LiveData<TaiwanIndexViewState>
        get() = _state
    /**
     * Never null, because the state starts with a default value and is only ever assigned copies
     * of itself.
     */
    private val currentState: TaiwanIndexViewState
        get() = _state.value!!

    fun switchFutureChart() {
        // Does nothing before the first load. If the last pinned entry is not TXF1, the screen
        // reloads with the TXF1 set; otherwise it reloads with the TXF1PM set, so repeated calls
        // alternate between the two.
        if (currentState.pinnedTaiwanIndex.isNotEmpty()) {
            val last = currentState.pinnedTaiwanIndex.lastOrNull()
            initTaiwanIndex(getPinnedProducts(last?.id != "TXF1"))
        }
    }

    fun onResume() {
        isResume = true
        // The pinned list is filled only by a load, so later resumes restart polling on the lists
        // already held instead of loading again.
        if (currentState.pinnedTaiwanIndex.isNotEmpty()) {
            startNationalIndexPolling(
                currentState.pinnedTaiwanIndex,
                currentState.listedTaiwanIndex
            )
        } else
            initTaiwanIndex(getPinnedProducts(showMorningMarket()))
    }

    fun onPause() {
        isResume = false
        // Uses clear rather than dispose, so the container still accepts new subscriptions on the
        // next resume.
        disposables.clear()
    }

    private fun getPinnedProducts(isMorningMarket: Boolean): List<String> {
        return when {
            isMorningMarket -> listOf("TWA00", "TWC00", "TXF1")
            else -> listOf("TWA00", "TWC00", "TXF1PM")
        }
    }

    private fun showMorningMarket(): Boolean {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val min = now.get(Calendar.MINUTE)
        // True from 08:30 through 14:50 local time: 08:29 gives false, 13:59 and 14:50 give true,
        // and 14:51 gives false.
        return (hour in 9..13 || (hour == 8 && min >= 30) || (hour == 14 && min <= 50))
    }

    private fun initTaiwanIndex(pinnedIndex: List<String>) {
        // Stops any running poll before the reload replaces the lists.
        disposables.clear()
        getProductUseCase(ProductScope.TaiwanIndex)
            .map { it.map { product -> ProductWithPrice(product.id, product.name) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Log.e(TAG, "initTaiwanIndex onError", it) },
                onSuccess = { products ->
                    val productMap = products.groupBy {
                        // The split keeps the order of the loaded products, not the order of
                        // pinnedIndex.
                        pinnedIndex.contains(it.id)
                    }
                    val pinnedList = productMap[true] ?: emptyList()
                    val listedList = productMap[false] ?: emptyList()
                    _state.value = currentState.copy(
                        pinnedTaiwanIndex = pinnedList,
                        listedTaiwanIndex = listedList
                    )
                    if (isResume) {
                        startNationalIndexPolling(pinnedList, listedList)
                    }
                }
            ).addTo(disposables)

    }


    private data class MediatorData(
        val pinned: List<ProductWithPrice>,
        val other: List<ProductWithPrice>
    )

    private fun startNationalIndexPolling(
        pinnedIndex: List<ProductWithPrice>,
        listedIndex: List<ProductWithPrice>
    ) {
        /**
         * Each id is subscribed once, even if it appears in both lists.
         */
        val stockIds = (pinnedIndex + listedIndex).map { it.id }.distinct()
        /**
         * Ticks are merged on the computation scheduler, and only the merged lists are posted to
         * LiveData on the main thread.
         */
        instantTickUseCase(stockIds)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .scan(MediatorData(pinnedIndex, listedIndex)) { accumulator, ticks ->
                val (prevPinnedIndex, prevListedIndex) = accumulator
                // scan emits its seed first, so the state shows the given lists at once. A tick
                // whose stockId is not in the previous pinned list goes to the listed side; if no
                // listed product has that id either, it changes nothing.
                val ticksGroup = ticks.groupBy { tick ->
                    prevPinnedIndex.any { it.id == tick.stockId }
                }
                val visibleIndexTicks = ticksGroup[true] ?: emptyList()
                val visibleUpdatedData = getUpdatedIndexInstantData(
                    prevPinnedIndex,
                    visibleIndexTicks
                )
                val listedIndexTicks = ticksGroup[false] ?: emptyList()
                val listedUpdatedData =
                    getUpdatedIndexInstantData(prevListedIndex, listedIndexTicks)
                MediatorData(visibleUpdatedData, listedUpdatedData)
            }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { mediatorData ->
                _state.value = currentState.copy(
                    pinnedTaiwanIndex = mediatorData.pinned,
                    listedTaiwanIndex = mediatorData.other
                )
            }).addTo(disposables)
    }

    private fun getUpdatedIndexInstantData(
        indexData: List<ProductWithPrice>,
        instantData: List<Tick>
    ): List<ProductWithPrice> {
        return when {
            // If either the product list or the tick batch is empty, the same list is returned
            // unchanged.
            indexData.isEmpty() || instantData.isEmpty() -> indexData
            else -> {
                // Each product takes the first tick with its id, so only one of several ticks for
                // that id in a batch applies. For example, a batch holding only TWA00 ticks
                // updates that row and leaves TWC00 with its previous values.
                indexData.map { product ->
                    val tick = instantData.firstOrNull { it.stockId == product.id }
                    if (tick != null) {
                        product.copy(
                            price = tick.closePrice,
                            priceChange = tick.priceChanged,
                            quoteChange = tick.priceChangedPercentage
                        )
                    } else product
                }
            }
        }
    }

    override fun onCleared() {
        // Unlike onPause, which clears, this disposes the container for good, because the
        // ViewModel is finished.
        disposables.dispose()
    }
}
