/*
 * Runs a stock search on the after-market web service off the main thread, maps each result to a
 * SearchAdapter.Item and publishes the list through stocks, or the error message once through
 * networkError.
 */
package com.privovio.capitalorder.view.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class SearchViewModel(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb
) : RxViewModel() {

    private val _networkError = SingleLiveEvent<String>()

    val networkError: LiveData<String> = _networkError

    private val _stocks = MutableLiveData<List<SearchAdapter.Item>>()

    val stocks: LiveData<List<SearchAdapter.Item>> = _stocks

    fun searchStock(key: String) {
        rxLaunch {
            rxSingle {
                // A failed result is rethrown by getOrThrow below, so it reaches the error
                // callback instead of stocks.
                realTimeAfterMarketWeb.searchStock(key)
            }.subscribeOn(Schedulers.io())
                .map { it.getOrThrow() }
                .observeOn(Schedulers.computation())
                .map {
                    // Null keys or values become empty strings, so such entries still produce
                    // items.
                    it.map { item ->
                        SearchAdapter.Item(
                            item.key.orEmpty(),
                            item.value.orEmpty()
                        )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Setting value directly needs the main thread, which the observeOn above
                    // ensures.
                    _stocks.value = it
                }, {
                    // A throwable without a message posts null.
                    _networkError.value = it.message
                })
        }
    }
}
