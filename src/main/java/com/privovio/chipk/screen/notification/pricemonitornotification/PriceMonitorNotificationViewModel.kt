/*
 * Loads the price-monitor notification history through the use case and exposes it as LiveData
 * view state. Construction starts the first load. On each refresh the state is marked Loading when
 * the request is subscribed. The result is then handled on the main thread: success gives Finished
 * with cells sorted newest first, and failure gives an Error message with an empty list.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import module.WorkingState
import module.usecase.pricemonitor.PriceMonitorUseCase

class PriceMonitorNotificationViewModel(
    private val priceMonitorUseCase: PriceMonitorUseCase
) : RxViewModel() {

    private val _state by lazy { MutableLiveData(PriceMonitorNotificationViewState()) }
    val state: LiveData<PriceMonitorNotificationViewState> get() = _state
    /**
     * The non-null assertion relies on _state being created with an initial view state. Each
     * update copies the latest value, so fields it doesn't name carry over.
     */
    private val currentState get() = _state.value!!

    init {
        refreshPriceNotificationHistory()
    }

    fun refreshPriceNotificationHistory() {
        rxLaunch {
            priceMonitorUseCase
                .getPriceNotificationHistory()
                .doOnSubscribe {
                    // Previously loaded cells stay visible while Loading, since only workingState
                    // changes here.
                    _state.value = currentState.copy(workingState = WorkingState.Loading)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { useCasePriceMonitorNotifications ->
                        val originCells = useCasePriceMonitorNotifications.map {
                            PriceMonitorNotificationCell(
                                it.stock.stockId,
                                it.stock.stockName,
                                it.content,
                                it.notifyTime
                            )
                        }.sortedByDescending { it.notifyTime }
                        _state.value = currentState.copy(
                            workingState = WorkingState.Finished,
                            priceMonitorNotificationCells = originCells
                        )
                    },
                    onError = {
                        _state.value = currentState.copy(
                            workingState = WorkingState.Error(whatHappened = "取得通知列表失敗，請稍後嘗試"),
                            priceMonitorNotificationCells = emptyList()
                        )
                    },
                )
        }
    }

}
