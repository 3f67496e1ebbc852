/*
 * Loads the products for a chosen scope, fetches their latest quotes, and turns the three biggest
 * risers and up to three biggest fallers into bars scaled against the largest absolute change. The
 * view model keeps one immutable view state in LiveData and replaces it with copies, moving it
 * through Loading to Finished or Error. setScope must be called first: it stores the scope that
 * refresh reuses and starts a fetch. Each fetch clears the previous subscription, so only the
 * latest scope's result reaches the state.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.industry.priceHiddenIndustries
import com.privovio.mobilebackend.chipk.variable.AskTickInfo
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getNewTickInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import module.SharedPreferencesManager
import module.WorkingState
import module.flavor.FlavorBehavior
import module.usecase.product.GetProductUseCase

class MarketTrendingViewModel(
    private val getProductUseCase: GetProductUseCase,
    private val mobileService: MobileService
) : ViewModel() {

    /**
     * Holds only the current fetch's subscription; it is cleared before each new fetch and
     * disposed when the view model is cleared.
     */
    private val disposable by lazy {
        CompositeDisposable()
    }

    private val _state by lazy {
        MutableLiveData(MarketTrendingViewState())
    }

    val state: LiveData<MarketTrendingViewState>
        get() = _state
    /**
     * Never null, because _state is created with a default state and only ever receives copies.
     */
    private val currentState: MarketTrendingViewState
        get() = _state.value!!

    private var scope: ProductScope? = null

    fun refresh() {
        // Does nothing until setScope has supplied a scope.
        val scope = scope ?: return
        fetchProductStates(scope)
    }

    fun setScope(scope: ProductScope) {
        this.scope = scope
        _state.value = currentState.copy(
            // 確保切換頁面的 scope 不會看到前一頁的資料
            industryPerformances = emptyList()
        )

        fetchProductStates(scope)
    }

    private fun fetchProductStates(scope: ProductScope) {
        // Cancels any fetch still running so that a slower earlier result cannot overwrite the new
        // scope's state.
        disposable.clear()

        getProductUseCase.invoke(scope)
            .map { products ->
                val askTickInfoList = products.map { product ->
                    AskTickInfo(product.id)
                }
                // This blocking call runs on the io scheduler set by subscribeOn below; if it
                // throws, the error reaches onError.
                val quoteSnapshotInfoSet =
                    mobileService.getNewTickInfo(
                        guid = SharedPreferencesManager.getInstance().memberGuidOrEmpty,
                        authToken = SharedPreferencesManager.getInstance().authTokenOrEmpty,
                        appId = FlavorBehavior.appId,
                        isSimplified = false,
                        askTickInfo = askTickInfoList
                    ).blockingGet().tickInfoSet
                // 排除不顯示漲跌幅的產業
                val validQuoteSnapshotSet = quoteSnapshotInfoSet.filterNot { quote ->
                    priceHiddenIndustries.contains(quote.commkey)
                }
                // 依漲跌幅由大到小排序
                val topTwoQuoteSnapshots = validQuoteSnapshotSet.sortedByDescending {
                    it.quoteChange
                }
                // Dropping the first three stops these from overlapping the top three: with five
                // sorted quotes, take(3) gets indices 0–2 and drop(3).takeLast(3) gets only 3–4.
                val bottomTwoQuoteSnapshots = topTwoQuoteSnapshots.drop(3).takeLast(3) // 跌最多的三筆
                val firstTwoQuoteSnapshots = topTwoQuoteSnapshots.take(3)
                val targetQuoteSnapshots = firstTwoQuoteSnapshots + bottomTwoQuoteSnapshots
                // 最大漲跌幅 -> 用來當百分比的分母
                val largestAbsoluteChange = targetQuoteSnapshots
                    .map { abs(it.quoteChange) }
                    .maxOrNull()
                    ?.let { if (it == 0.0) 10.0 else it } ?: 10.0 // 查無數據時以 10% 為分母
                // 產生 IndustryPerformance
                targetQuoteSnapshots.mapNotNull { quote ->
                    val product = products.firstOrNull {
                        it.id == quote.commkey
                    }
                    if (product != null) {
                        val industry = Industry(product.name, product.id)
                        IndustryPerformance(
                            industry = industry,
                            priceQuote = quote.quoteChange,
                            barHeightPercentage = (abs(quote.quoteChange) / largestAbsoluteChange).toFloat()
                        )
                    } else {
                        null
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Marks Loading as the subscription starts; the current list stays until success
                // replaces it.
                _state.value = currentState.copy(
                    workingState = WorkingState.Loading
                )
            }
            .subscribeBy(
                onError = {
                    _state.value = currentState.copy(
                        workingState = WorkingState.Error(throwable = it)
                    )
                },
                onSuccess = {
                    _state.value = currentState.copy(
                        workingState = WorkingState.Finished,
                        industryPerformances = it
                    )
                }
            ).addTo(disposable)
    }

    /**
     * Unlike clear, dispose also immediately disposes anything added afterwards.
     */
    override fun onCleared() {
        disposable.dispose()
    }
}
