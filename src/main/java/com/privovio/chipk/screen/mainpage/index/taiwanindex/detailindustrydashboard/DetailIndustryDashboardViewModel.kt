/*
 * Turns the instant-chart stream for one commodity key into Summary LiveData for the dashboard.
 * The fragment sets the key through setProductKey. resume() then subscribes on the io scheduler
 * and maps each chart to a Summary on the main thread. pause() and onCleared release that
 * subscription. commKey and the CompositeDisposable are the state these calls share.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.product.summary.Summary
import com.privovio.chipk.screen.product.summary.ValueDisplayItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.productinstantchart.ProductInstantChartUseCase
import java.util.concurrent.TimeUnit

class DetailIndustryDashboardViewModel(
    private val productInstantChartUseCase: ProductInstantChartUseCase
) : ViewModel() {
    /**
     * Seeded with an empty Summary so observers get a value before the first chart arrives.
     */
    private val _summary: MutableLiveData<Summary> by lazy { MutableLiveData(Summary()) }

    val summary: LiveData<Summary> get() = _summary

    private val disposables by lazy { CompositeDisposable() }

    /**
     * An empty key means no subscription is started.
     */
    private var commKey: String = ""

    /**
     * Only records the key; a running subscription keeps its old key until the next resume().
     */
    fun setProductKey(commKey: String) {
        if (this.commKey != commKey) {
            this.commKey = commKey
        }
    }

    fun resume() {
        // The lambda captures this local, so every Summary's commonKey matches the key actually
        // subscribed.
        val commKey = this.commKey

        if (commKey.isNotEmpty()) {
            // Drops any earlier subscription so repeated resumes never stack streams.
            disposables.clear()

            // onBackpressureLatest keeps only the newest chart when the main thread lags.
            // tickTimeInSeconds becomes milliseconds, e.g. 90 s → 90,000 ms.
            productInstantChartUseCase(commKey)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { chart ->
                    _summary.value = Summary(
                        commonKey = commKey,
                        closePrice = chart.nowPrice,
                        priceChanged = chart.priceChanged,
                        priceChangedPercentage = chart.priceChangedPercentage,
                        highestPrice = chart.highestPrice,
                        lowestPrice = chart.lowestPrice,
                        openPrice = chart.openPrice,
                        valueDisplayItem0 = ValueDisplayItem(
                            displayName = "成交張數",
                            displayValue = chart.totalVolume,
                            displayUnit = "張"
                        ),
                        valueDisplayItem1 = ValueDisplayItem(
                            displayName = "成交金額",
                            displayValue = chart.totalPrice,
                            displayUnit = "元"
                        ),
                        timeMs = TimeUnit.SECONDS.toMillis(chart.tickTimeInSeconds)
                    )
                }).addTo(disposables)
        }
    }

    fun pause() {
        // clear() rather than dispose(), so a later resume() can add to the same container.
        disposables.clear()
    }

    override fun onCleared() {
        // Final release; the container accepts no further subscriptions after this.
        disposables.dispose()
        super.onCleared()
    }
}
