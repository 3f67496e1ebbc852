/*
 * Sends the order held in LiveData to OrderUseCase.orderDelegate and reports the outcome through
 * observable events. The screen must call setDelegateOrder before delegate, or delegate does
 * nothing. While the request runs, windowsLock emits Lock on subscribe and Unlock when it ends, on
 * success or failure. Outcomes go to delegateEvent, and other failures go to networkError.
 */
package com.privovio.capitalorder.view.order.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.CertificationException
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.usecase.OrderUseCase
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalorder.view.order.confirm.data.DelegateEvent
import com.privovio.capitalorder.view.order.confirm.data.DelegateOrder
import com.privovio.capitalweb.model.OrderErrorMessageException
import io.reactivex.android.schedulers.AndroidSchedulers

class OrderConfirmViewModel(
    private val orderUseCase: OrderUseCase
): RxViewModel() {

    private val _windowsLock = SingleLiveEvent<WindowsLock>()

    val windowsLock: LiveData<WindowsLock>
        get() = _windowsLock

    private val _networkError = SingleLiveEvent<String>()

    val networkError: LiveData<String>
        get() = _networkError

    /**
     * Holds the pending order as state, so delegate can read it back later.
     */
    private val _delegateOrder = MutableLiveData<DelegateOrder>()

    internal val delegateOrder: LiveData<DelegateOrder>
        get() = _delegateOrder

    private val _delegateEvent = SingleLiveEvent<DelegateEvent>()

    internal val delegateEvent: LiveData<DelegateEvent>
        get() = _delegateEvent

    internal fun setDelegateOrder(delegateOrder: DelegateOrder) {
        _delegateOrder.value = delegateOrder
    }

    /**
     * 執行委託
     */
    fun delegate() {
        // With no order set, this returns before any request is made or any lock is emitted.
        val order = _delegateOrder.value ?: return
        rxLaunch {
            // The chain switches to the main thread before setting values, because LiveData.value
            // may only be assigned on the main thread.
            orderUseCase.orderDelegate(
                order.account, order.stock,
                order.plateType, order.orderType, order.bs, order.quantity,
                order.delegateConditionType, order.priceType, order.price, order.priceMark
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _windowsLock.value = WindowsLock.Lock }
                .doFinally { _windowsLock.value = WindowsLock.Unlock }
                .subscribe(
                    {
                        // Both Success arguments take the order number, or an empty string when
                        // the response or its orderNo is null.
                        _delegateEvent.value = DelegateEvent.Success(it?.orderNo ?: "", it?.orderNo ?: "")
                    }, {
                        // The three listed exception types become an Error holding their message,
                        // or an empty string when the message is null; any other throwable emits
                        // an empty string on networkError.
                        when(it) {
                            is OrderErrorMessageException -> _delegateEvent.value = DelegateEvent.Error(it.message ?: "")
                            is CertificationException -> _delegateEvent.value = DelegateEvent.Error(it.message ?: "")
                            is IllegalArgumentException -> _delegateEvent.value = DelegateEvent.Error(it.message ?: "")
                            else -> _networkError.value = ""
                        }
                    }
                )
        }
    }
}
