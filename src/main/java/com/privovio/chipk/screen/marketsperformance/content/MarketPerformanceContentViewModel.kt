/*
 * Drives a screen that lists the industries of one product scope with live prices. It fetches the
 * scope's products as industries and marks the pinned ones from shared preferences, then
 * subscribes to instant ticks that update each row's price fields. The fields scope, industries,
 * isResumed and disposables are shared between the lifecycle calls. Call setScope and resume to
 * start the work and pause to stop it. Every state change goes through updateContent, which
 * re-sorts the rows each time.
 */
package com.privovio.chipk.screen.marketsperformance.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.model.Industry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.product.GetProductUseCase
import java.util.concurrent.TimeUnit

class MarketPerformanceContentViewModel(
    private val getProductUseCase: GetProductUseCase,
    private val instantTickUseCase: InstantTickUseCase
) : ViewModel() {

    /**
     * Starts with a default state and is only ever assigned non-null copies, which is what lets
     * currentState use !!.
     */
    private val _state: MutableLiveData<MarketPerformanceContentViewState> by lazy {
        MutableLiveData(MarketPerformanceContentViewState())
    }
    val state: LiveData<MarketPerformanceContentViewState>
        get() = _state
    private val currentState: MarketPerformanceContentViewState
        get() = _state.value!!
    /**
     * Holds either the fetch chain or the tick stream, because both fetchProductPerformance and
     * startTicks clear it before adding their own chain.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private var scope: ProductScope? = null
    /**
     * Null or empty means the current scope still needs a fetch, so resume fetches again instead
     * of ticking.
     */
    private var industries: List<Industry>? = null
    private var isResumed = false

    /**
     * A new scope drops the cached industries and fetches the list again, right away when resumed
     * or else on the next resume, instead of ticking the old one.
     */
    fun setScope(scope: ProductScope) {
        if (this.scope != scope) {
            this.scope = scope
            this.industries = null
            if (isResumed) fetchProductPerformance(scope)
        }
    }

    fun resume() {
        isResumed = true
        // An empty cache counts as unfetched. A failed fetch stores an empty list, so the next
        // resume retries the fetch.
        if (!industries.isNullOrEmpty()) {
            startTicks(industries!!)
        } else {
            scope?.also { fetchProductPerformance(it) }
        }
    }

    fun pause() {
        isResumed = false
        // Uses clear rather than dispose so the same container can take new subscriptions on the
        // next resume.
        disposables.clear()
    }

    /**
     * Re-sorts the rows already shown and does not fetch anything.
     */
    fun setSortStrategy(sortStrategy: SortStrategy) =
        updateContent(currentState.content, sortStrategy)

    fun changePinState(industry: Industry, toPinned: Boolean) {
        if (toPinned) {
            SharedPreferencesManager.getInstance().addPinnedIndustry(industry.commKey)
        } else {
            SharedPreferencesManager.getInstance().removePinnedIndustry(industry.commKey)
        }

        // Flips isPinned only on rows whose industry equals the given one. The re-sort in
        // updateContent then moves pinned rows to the top.
        currentState.content.map {
            when (industry) {
                it.industry -> it.copy(isPinned = toPinned)
                else -> it
            }
        }.also { updateContent(it) }
    }

    private fun fetchProductPerformance(scope: ProductScope) {
        disposables.clear()
        getProductUseCase(scope)
            .map { products ->
                products.map { Industry(name = it.name, commKey = it.id) }
            }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { industries ->
                    this.industries = industries
                    val pinnedIndustries = SharedPreferencesManager.getInstance().pinnedIndustry
                    industries
                        .map { IndustryState(industry = it, isPinned = pinnedIndustries.contains(it.commKey)) }
                        .also { updateContent(it) }
                    startTicks(industries)
                }
            ).addTo(disposables)
    }

    private fun startTicks(industries: List<Industry>) {
        disposables.clear()
        // With no industries, nothing is subscribed.
        industries.takeIf { it.isNotEmpty() }?.also {
            instantTickUseCase(it.map { industry -> industry.commKey })
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { updateContentTick(it) })
                .addTo(disposables)
        }
    }

    private fun updateContentTick(ticks: List<Tick>) {
        // For each row, the first tick whose stockId equals the row's commKey replaces its price
        // fields. Rows without a matching tick stay as they are, and ticks for unknown ids are
        // ignored.
        currentState.content.map { industryState ->
            ticks.firstOrNull { it.stockId == industryState.industry.commKey }
                ?.let {
                    industryState.copy(
                        price = it.closePrice,
                        priceChanged = it.priceChanged,
                        priceChangedPercentage = it.priceChangedPercentage,
                        tickTimeInSeconds = it.timeInSeconds
                    )
                }
                ?: industryState
        }.also { updateContent(it) }
    }

    private fun updateContent(
        industryStates: List<IndustryState>,
        sortStrategy: SortStrategy = currentState.sortStrategy
    ) {
        _state.value = currentState.copy(
            content = industryStates.sortedWith(sortStrategy).sortedByDescending { it.isPinned },
            sortStrategy = sortStrategy
        )
    }

    override fun onCleared() {
        // Stops any fetch or tick stream for good when the ViewModel is destroyed.
        disposables.dispose()
        super.onCleared()
    }

}
