/*
 * Keeps the ordered stock list of one custom group and saves edits back to it. Loading watches the
 * group list, keeps this group's stock ids, maps them to names and publishes the items on the main
 * thread. Edits go through sendUpdateStockOrderSignal into a processor that waits until 400 ms
 * pass with no new list, then saves only the ids. Because a newer save replaces an unfinished one,
 * the last list sent wins.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.concurrent.TimeUnit

import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.customgroup.UseCaseUpdateCustomGroupParam
import module.usecase.stocknamemap.StockNameMappingUseCase

class EditCustomGroupContentViewModel(
    private val customGroupId: String,
    private val customGroupName: String,
    private val customGroupUseCase: CustomGroupUseCase,
    stockNameMappingUseCase: StockNameMappingUseCase
) : ViewModel() {

    /**
     * The non-null assertion holds because _state starts as an empty list and is only ever given
     * non-null lists.
     */
    private val currentState: List<EditCustomGroupContentItem>
        get() = _state.value!!

    private val _state by lazy {
        MutableLiveData<List<EditCustomGroupContentItem>>(emptyList())
    }

    val state: LiveData<List<EditCustomGroupContentItem>>
        get() = _state

    private val disposables = CompositeDisposable()

    private val stockIdsProcessor by lazy {
        PublishProcessor.create<List<EditCustomGroupContentItem>>()
    }

    init {
        // Debounced so that rapid edits are saved only once
        stockIdsProcessor
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .switchMapCompletable {
                // For example, items (A, "Alpha") and (B, "Beta") are saved as [A, B], in the
                // current order.
                val stockIds = it.map { item ->
                    item.stockId
                }
                customGroupUseCase.updateCustomGroup(
                    UseCaseUpdateCustomGroupParam.GroupContent(
                        groupId = customGroupId,
                        groupName = customGroupName,
                        newStockIds = stockIds
                    )
                )
            }
            .subscribe()

        // If no group has customGroupId, the stream yields an empty list rather than an error, so
        // the screen shows no rows.
        customGroupUseCase.getCustomGroups()
            .map { customGroups ->
                customGroups.firstOrNull {
                    it.groupId == customGroupId
                }?.stockIds ?: emptyList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .switchMapSingle {
                // Because of switchMapSingle, a name lookup still running is dropped when a newer
                // id list arrives.
                stockNameMappingUseCase.mapNameNotNull(it)
                    .subscribeOn(Schedulers.io())
            }
            .map {
                it.map { stockId2Name ->
                    EditCustomGroupContentItem(
                        stockId = stockId2Name.id,
                        stockName = stockId2Name.name
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _state.value = it
                }
            )
            .addTo(disposables)
    }

    fun deleteStock(stockId: String) {
        val list = currentState.toMutableList()
        // Only the first matching item is removed. An unknown id still sends the unchanged list.
        val index = list.indexOfFirst { it.stockId == stockId }
        if (index != -1) {
            list.removeAt(index)
        }
        // _state is not changed here, so the shown list changes only when the loading stream emits
        // again.
        sendUpdateStockOrderSignal(list)
    }

    fun swap(from: Int, to: Int) {
        if (checkIndex(from) && checkIndex(to)) {
            // Swaps in place inside the list held by _state without posting a new value, so
            // observers are not notified. For example, [A, B, C] with swap(0, 2) becomes [C, B,
            // A], and it is saved only once sendUpdateStockOrderSignal is called.
            Collections.swap(currentState, from, to)
        }
    }

    private fun checkIndex(index: Int): Boolean {
        // For an empty list, lastIndex is -1, so every index is rejected.
        return index in 0..currentState.lastIndex
    }

    /**
     * The default sends the current list, including any swaps made in place.
     */
    fun sendUpdateStockOrderSignal(editCustomGroupContentItems: List<EditCustomGroupContentItem> = currentState) {
        stockIdsProcessor.onNext(editCustomGroupContentItems)
    }

    override fun onCleared() {
        // Stops the loading stream, so no value is set after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
