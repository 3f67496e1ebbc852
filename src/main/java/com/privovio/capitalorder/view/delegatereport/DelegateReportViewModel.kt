/*
 * Fetches the delegate report for one account, turns each record into adapter rows and publishes
 * them filtered by the current search mode. It also deletes orders. setAccount must be called
 * before getDelegateReport, which otherwise returns without fetching. The last unfiltered result
 * is kept in originalDelegateReportList, so changing searchMode re-filters that cache without a
 * new request. A successful deletion emits a success event and then fetches the report again.
 * Failures not tied to a server message are reported as an empty string on networkError.
 */
package com.privovio.capitalorder.view.delegatereport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.capitalorder.model.CertificationException
import com.privovio.capitalorder.model.NetworkState
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.usecase.OrderUseCase
import com.privovio.capitalorder.model.usecase.ReportUseCase
import com.privovio.capitalorder.model.viewmodel.RxViewModel
import com.privovio.capitalorder.model.viewmodel.SingleLiveEvent
import com.privovio.capitalorder.view.delegatereport.DelegateReportAdapter.Item
import com.privovio.capitalorder.view.delegatereport.data.DeleteOrderEvent
import com.privovio.capitalorder.view.delegatereport.data.SearchMode
import com.privovio.capitalorder.view.delegatereport.delete.DelegateReportConfirmDeleteDialog
import com.privovio.capitalweb.model.DeleteOrChangeOrderErrorMessageException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DelegateReportViewModel(private val reportUseCase : ReportUseCase,
                              private val orderUseCase : OrderUseCase) : RxViewModel() {

    /**
     * Account used for report requests; while it is null, getDelegateReport does nothing.
     */
    private var account : Account? = null

    /**
     * One-shot events that lock the window while a delete request is running and unlock it
     * afterwards.
     */
    private val _windowsLock = SingleLiveEvent<WindowsLock>()
    val windowsLock : LiveData<WindowsLock> = _windowsLock

    private val _networkError = SingleLiveEvent<String>()
    val networkError : LiveData<String> = _networkError

    private val _delegateReportList = MutableLiveData<List<Item>>()
    val delegateReportList : LiveData<List<Item>> = _delegateReportList

    private val _delegateReportListError = SingleLiveEvent<String>()
    val delegateReportListError : LiveData<String> = _delegateReportListError

    /**
     * Besides reporting progress, this state is the only guard against starting a second report
     * fetch while one is marked Loading.
     */
    private val _delegateReportListTaskState = MutableLiveData<NetworkState>()
    val delegateReportListTaskState : LiveData<NetworkState> = _delegateReportListTaskState

    /**
     * Every row from the last successful fetch, including the appended time row, before any
     * search-mode filter is applied.
     */
    private var originalDelegateReportList : List<Item> = emptyList()

    var searchMode : SearchMode = SearchMode.AllDelegate()
        set(value) {
            field = value

            // Writing LiveData.value must happen on the main thread. Before the first fetch the
            // cache is empty, so this publishes an empty list.
            _delegateReportList.value = originalDelegateReportList.filter(field.predicate)
        }

    private val _deleteOrder = SingleLiveEvent<DeleteOrderEvent>()
    val deleteOrder : LiveData<DeleteOrderEvent> = _deleteOrder

    init {
        // Starts at Loaded rather than Loading so that the guard in getDelegateReport does not
        // block the first fetch.
        _delegateReportListTaskState.value = NetworkState.Loaded
    }

    fun setAccount(account: Account?) {
        this.account = account
    }

    fun getAccount() = account

    fun getDelegateReport(){
        val account = account ?: return

        if(delegateReportListTaskState.value == NetworkState.Loading){
            return
        }

        // The fetched list is flattened into single records on the computation scheduler, mapped
        // to rows and collected back into a list. It then switches to the main thread, so the
        // state and list LiveData writes below run there.
        rxLaunch {
            reportUseCase
                .getDelegateReport(account)
                .observeOn(Schedulers.computation())
                .flattenAsFlowable { DelegateReportList -> DelegateReportList }
                .map {
                    // Most fields are copied under the same name, but dealDate and dealTime become
                    // delegateDate and delegateTime, productId and productName become stockId and
                    // stockName, and orderSource becomes source.
                    Item(
                        DelegateReportAdapter.Type.Item,
                        brokerId = it.brokerId,
                        accountNo = it.accountNo,
                        delegateBookId = it.delegateBookId,
                        originalElectronicSerialNumber = it.originalElectronicSerialNumber,
                        delegateState = it.delegateState,
                        delegateDate = it.dealDate,
                        delegateTime = it.dealTime,
                        dealBelongDate = it.dealBelongDate,
                        delegateValidDate = it.delegateValidDate,
                        stockId = it.productId,
                        stockName = it.productName,
                        bs = it.bs,
                        plateType = it.plateType,
                        domesticDelegateCondition = it.domesticDelegateCondition,
                        delegateCondition =it.delegateCondition,
                        priceType =it.priceType,
                        delegatePrice = it.delegatePrice,
                        originalDelegatePrice = it.originalDelegatePrice,
                        validDelegateQuantity = it.validDelegateQuantity,
                        originalDelegateQuantity = it.originalDelegateQuantity,
                        source = it.orderSource,
                        reservePriceMark = it.reservePriceMark,
                        dealQuantity = it.dealQuantity,
                        remainderQuantity = it.remainderQuantity)}
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _delegateReportListTaskState.value = NetworkState.Loading }
                .doOnError { _delegateReportListTaskState.value = NetworkState.Error}
                .doOnSuccess { _delegateReportListTaskState.value = NetworkState.Loaded }
                .subscribe({
                    // The full list is cached before filtering, so a later searchMode change
                    // filters these rows rather than the already filtered ones.
                    originalDelegateReportList = it.addUpdateTime()
                    _delegateReportList.value = searchMode.predicate.run { originalDelegateReportList.filter(this) }
                }, {
                    // doOnError has already set the state to Error, so a later call is not blocked
                    // by the Loading guard.
                    _networkError.value = ""
                })
        }
    }

    // Appends a trailing row that shows when the list was refreshed.
    private fun List<Item>.addUpdateTime() : List<Item> {
        // Works on a copy, so the receiver is unchanged; for example, three records become four
        // rows with the time row last.
        val data = this.toMutableList()
        data.add(Item(DelegateReportAdapter.Type.Time, lastUpdateTime = System.currentTimeMillis()))

        return data
    }

    fun deleteOrder(information : DelegateReportConfirmDeleteDialog.Information){
        // If any of these four fields is null, the method returns without sending a request or
        // emitting any event.
        if(information.plateType == null){
            return
        }

        if(information.delegateCondition == null){
            return
        }

        if(information.reservePriceMark == null){
            return
        }

        if(information.priceType == null){
            return
        }

        rxLaunch {
            // A price string that cannot be parsed is sent as a null price. The delegateBookId
            // parameter receives originalElectronicSerialNumber, and accountBookId receives the
            // row's delegateBookId.
            orderUseCase.deleteOrder(brokerId = information.brokerId,
                                     accountNo = information.accountNo,
                                     productId = information.stockId,
                                     plateType = information.plateType,
                                     delegateQuantity = information.originalDelegateQuantity.toInt(),
                                     delegateCondition = information.delegateCondition,
                                     priceType = information.priceType,
                                     price = information.originalDelegatePrice.toDoubleOrNull(),
                                     reservePriceMark = information.reservePriceMark,
                                     delegateBookId = information.originalElectronicSerialNumber,
                                     accountBookId = information.delegateBookId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _windowsLock.value = WindowsLock.Lock }
                .doFinally { _windowsLock.value = WindowsLock.Unlock }
                .subscribe({
                               _deleteOrder.value = DeleteOrderEvent.Success
                               // The refresh still goes through the Loading guard and the account
                               // check in getDelegateReport.
                               getDelegateReport()
                           },
                           { e ->
                               if (e is DeleteOrChangeOrderErrorMessageException || e is CertificationException) {
                                   _deleteOrder.value = DeleteOrderEvent.Error(e.message ?: "")
                               } else {
                                   _networkError.value = ""
                               }
                           })
        }
    }
}
