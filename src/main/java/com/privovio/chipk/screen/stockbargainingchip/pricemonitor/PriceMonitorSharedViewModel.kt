/*
 * Holds the price-monitor screen state shared across its tabs in one LiveData: the selected tab
 * position and the monitor limit tier. On creation it reads the member auth status, from the cache
 * or from the server when forced, and maps its auth type to a limit. Each change posts a copied
 * state on the main thread, so observers always receive a new value.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.chipk.memorycache.AuthStatusCache

class PriceMonitorSharedViewModel : RxViewModel() {

    /**
     * Starts with a default state, so the non-null assertion in currentState holds from the first
     * read.
     */
    private val _state: MutableLiveData<PriceMonitorSharedViewState> by lazy {
        MutableLiveData(PriceMonitorSharedViewState())
    }

    private val currentState: PriceMonitorSharedViewState
        get() = _state.value!!

    val state: LiveData<PriceMonitorSharedViewState>
        get() = _state

    val priceMonitorLimit: PriceMonitorLimit
        get() = currentState.priceMonitorLimit

    init {
        refreshPriceMonitorLimit(false)
    }

    /**
     * When true, the status is fetched from the server on an io thread instead of being read
     * through the cache.
     */
    fun refreshPriceMonitorLimit(isForceFromService: Boolean) {
        rxLaunch {
            val single = if (isForceFromService) {
                Single.fromCallable { AuthStatusCache.getInstance().GetDataFromServer() }
                    .subscribeOn(Schedulers.io())
            } else {
                AuthStatusCache.getMemberAuthStatus()
            }
            single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        // Auth types 1 and 2 get the higher monitor limit
                        val limit = when (it.authType) {
                            1,
                            2 -> {
                                PriceMonitorLimit.RICH
                            }
                            else -> {
                                PriceMonitorLimit.FREE
                            }
                        }
                        _state.value = currentState.copy(
                            priceMonitorLimit = limit
                        )
                    }
                )
        }
    }

    /**
     * Copies the state and changes only the tab index, so the limit is kept.
     */
    fun setSelectedTabPosition(selectedTabPosition: Int) {
        _state.value = currentState.copy(selectedTabPosition = selectedTabPosition)
    }
}
