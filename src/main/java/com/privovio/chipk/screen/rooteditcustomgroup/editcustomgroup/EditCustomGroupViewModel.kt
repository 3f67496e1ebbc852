/*
 * Keeps the editable list of custom groups for the screen, filled from the use case's group
 * stream, and sends deletes, renames, creates and reorders back to the use case. Reordering takes
 * two steps: swap rearranges the held list in place, then updateCustomGroupOrder reads that
 * arrangement and saves new order values. Every write runs on the io scheduler, and no result of a
 * write is observed here.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.customgroup.UseCaseUpdateCustomGroupParam

class EditCustomGroupViewModel(
    private val customGroupUseCase: CustomGroupUseCase
) : ViewModel() {

    private val _state: MutableLiveData<List<EditCustomGroupItem>> by lazy {
        MutableLiveData<List<EditCustomGroupItem>>(emptyList())
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Never null while only emptyList and values from the stream are assigned to _state.
     */
    private val currentState
        get() = _state.value!!

    val state: LiveData<List<EditCustomGroupItem>>
        get() = _state

    init {
        customGroupUseCase
            .getCustomGroups()
            .subscribeOn(Schedulers.io())
            .map {
                it.map { useCaseCustomGroup ->
                    EditCustomGroupItem(
                        customGroupOrder = useCaseCustomGroup.groupOrder,
                        customGroupId = useCaseCustomGroup.groupId,
                        customGroupName = useCaseCustomGroup.groupName
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Each emission replaces the whole list, set on the main thread as
                // LiveData.setValue requires.
                _state.value = it
            }
            .addTo(disposables)
    }

    fun deleteCustomGroup(customGroupId: String) {
        customGroupUseCase
            .deleteCustomGroup(customGroupId)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun renameCustomGroup(customGroupId: String, customGroupName: String) {
        customGroupUseCase
            .updateCustomGroup(
                UseCaseUpdateCustomGroupParam.GroupName(
                    groupId = customGroupId,
                    newGroupName = customGroupName
                )
            )
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun swap(from: Int, to: Int) {
        if (checkIndex(from) && checkIndex(to)) {
            // Mutates the held list without setting a new LiveData value, so observers see no
            // change until the next emission.
            Collections.swap(currentState, from, to)
        }
    }

    private fun checkIndex(index: Int): Boolean {
        // An empty list has lastIndex -1, so every index fails and swap does nothing.
        return currentState.lastIndex >= index && index >= 0
    }

    // Hands out the existing order values, sorted, to the groups by their current position
    fun updateCustomGroupOrder() {
        // Example: list order B(5), A(2), C(9) gives sorted orders 2, 5, 9 and the map B=2, A=5,
        // C=9, so the set of order values stays the same.
        val customGroupIdMap = currentState
            .map { it.customGroupOrder }
            .sorted()
            .let {
                currentState.mapIndexed { index, customGroup ->
                    customGroup.copy(
                        customGroupOrder = it[index]
                    )
                }
            }.associate {
                it.customGroupId to it.customGroupOrder
            }

        customGroupUseCase
            .updateCustomGroup(UseCaseUpdateCustomGroupParam.GroupOrder(newGroupIdMap = customGroupIdMap))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun createCustomGroup(name: String) {
        customGroupUseCase
            .createCustomGroup(name)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Stops the group-stream subscription made in init.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
