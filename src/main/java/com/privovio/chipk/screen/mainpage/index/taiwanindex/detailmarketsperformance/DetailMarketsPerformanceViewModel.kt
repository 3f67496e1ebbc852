/*
 * Builds a sorted list of market performance rows for a product scope and keeps it current from
 * live ticks. On resume, if no industries are cached, it loads the scope's products, turns each
 * into an Industry keyed by its id, publishes the rows and subscribes to ticks for those keys.
 * Otherwise it only restarts the tick stream. Tick batches are merged into the current rows by
 * matching stock id to commKey and re-sorted with the last chosen strategy. Every subscription
 * shares one CompositeDisposable, which is cleared on pause and before each new fetch or tick
 * stream, and disposed when the ViewModel is cleared.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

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
import module.repository.instanttick.Tick
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.product.GetProductUseCase
import java.util.concurrent.TimeUnit

class DetailMarketsPerformanceViewModel(
    private val getProductUseCase: GetProductUseCase,
    private val instantTickUseCase: InstantTickUseCase
) : ViewModel() {

    /**
     * Starts as an empty list so currentPerformanceItem can read the value with !! before any
     * fetch has finished.
     */
    private val _performanceItem: MutableLiveData<List<DetailMarketsPerformanceItem>> by lazy {
        MutableLiveData(emptyList())
    }
    val performanceItem: LiveData<List<DetailMarketsPerformanceItem>>
        get() = _performanceItem

    private var productScope: ProductScope? = null
    private var industries: List<Industry>? = null
    /**
     * Kept between calls so tick updates and default-argument calls keep the user's last chosen
     * order.
     */
    private var sortStrategy: DetailMarketsPerformanceSortStrategy =
        DetailMarketsPerformanceSortStrategy.QuoteChanged.Descend

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun setProductScope(productScope: ProductScope) {
        // Only a different scope drops the cached industries, forcing a refetch on the next
        // resume; setting the same scope again keeps them, so resume just restarts ticks.
        if (this.productScope != productScope) {
            this.productScope = productScope
            industries = null
        }
    }

    fun resume() {
        when {
            // Null and empty both lead to a refetch, so a scope whose load failed or returned no
            // products is retried on every resume; with no scope set, nothing happens.
            industries.isNullOrEmpty() -> {
                productScope?.let { fetchProductPerformance(it) }
            }
            else -> startTicks(industries!!)
        }
    }

    fun pause() {
        disposables.clear()
    }

    private val currentPerformanceItem: List<DetailMarketsPerformanceItem>
        get() = _performanceItem.value!!

    /**
     * Fetch product performance.
     *
     * @param productScope ProductScope
     */
    private fun fetchProductPerformance(productScope: ProductScope) {
        // Clearing first cancels any running fetch or tick stream, so two streams never write to
        // the list at once.
        disposables.clear()
        getProductUseCase(productScope)
            .map { products ->
                products.map {
                    Industry(
                        name = it.name,
                        commKey = it.id
                    )
                }
            }
            .onErrorReturnItem(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { fetchProductList ->
                    industries = fetchProductList
                    val items: List<DetailMarketsPerformanceItem> =
                        fetchProductList.map { DetailMarketsPerformanceItem(it) }
                    updateDetailMarketsPerformanceItems(items)
                    startTicks(fetchProductList)
                }
            )
            .addTo(disposables)
    }

    /**
     * Start instant ticks for the given list of industries.
     */
    private fun startTicks(industries: List<Industry>) {
        disposables.clear()
        // With no industries no tick stream is started, and the earlier clear leaves nothing
        // running.
        if (industries.isNotEmpty()) {
            val commKeys = industries.map {
                it.commKey
            }

            // throttleLatest passes at most one batch per 250 ms and keeps the newest, so rapid
            // ticks do not re-sort the list on every emission.
            instantTickUseCase(commKeys)
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { ticks ->
                        updateContentTick(ticks)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Updates the detail markets performance items with the latest tick data.
     *
     * @param ticks List<Tick> The latest tick data to update the items with.
     */
    private fun updateContentTick(ticks: List<Tick>) {
        // A row with no matching tick keeps its old values, and the first tick with a matching id
        // wins; for example, a batch for keys A and C updates rows A and C while row B keeps its
        // earlier price.
        val items = currentPerformanceItem.map { item ->
            ticks.firstOrNull { tick ->
                tick.stockId == item.industry.commKey
            }?.let {
                item.copy(
                    industry = item.industry,
                    industryPrice = it.closePrice,
                    industryPriceChanged = it.priceChanged,
                    industryQuoteChanged = it.priceChangedPercentage
                )
            } ?: item
        }
        updateDetailMarketsPerformanceItems(items)
    }

    /**
     * Updates the detail markets performance items with the provided items and sort strategy.
     *
     * @param detailMarketsPerformanceItems The list of items to be displayed.
     * @param sortStrategy The strategy used to sort the items.
     */
    fun updateDetailMarketsPerformanceItems(
        detailMarketsPerformanceItems: List<DetailMarketsPerformanceItem> = currentPerformanceItem,
        sortStrategy: DetailMarketsPerformanceSortStrategy = this.sortStrategy
    ) {
        // Saving the strategy here lets a caller re-sort the current rows by passing only a new
        // strategy, and later ticks keep that order.
        this.sortStrategy = sortStrategy
        _performanceItem.value = detailMarketsPerformanceItems.sortedWith(sortStrategy)
    }

    override fun onCleared() {
        // Disposing, unlike clear in pause, leaves the container disposed for good, so anything
        // added after this point is disposed at once.
        disposables.dispose()
        super.onCleared()
    }
}
