/*
 * Lets the user choose which custom groups hold one stock, then saves the changes. The init block
 * loads the groups once and builds addedStates, one flag per group in list order.
 * addStockInCustomGroup flips a flag and recounts how many flags differ from the loaded
 * membership. updateCustomGroupContent sends one update per differing group, then uses addCount
 * and hasUpdateFailed to set isAllUpdateTaskSuccess once all of them finish. The load must
 * complete before any flag is set, because addedStates is lateinit.
 */
package com.privovio.chipk.screen.dialog.addstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import module.WorkState
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.customgroup.UseCaseUpdateCustomGroupParam

class AddStockInCustomGroupViewModel(
    private val stockId: String,
    private val customGroupUseCase: CustomGroupUseCase
) : ViewModel() {

    private val _state = MutableLiveData(AddStockInCustomGroupViewState())
    val state: LiveData<AddStockInCustomGroupViewState>
        get() = _state

    private val currentState: AddStockInCustomGroupViewState
        get() = _state.value!!

    private val disposables = CompositeDisposable()
    /**
     * Indexed like customGroups; true means the stock should be in that group.
     */
    lateinit var addedStates: MutableList<Boolean>
        private set
    /**
     * The number of groups whose flag differs from the loaded membership; updateCustomGroupContent
     * expects exactly this many updates to finish.
     */
    private var differentStateCount: Int = 0
    private var addCount: Int = 0
    private var hasUpdateFailed = false

    init {
        // Only the first emitted list is used, and doOnSuccess runs before the subscriber, so
        // addedStates is ready when customGroups is published.
        customGroupUseCase.getCustomGroups()
            .firstOrError()
            .doOnSuccess { groups ->
                addedStates =
                    groups.map { group -> group.stockIds.contains(stockId) }.toMutableList()
            }
            .subscribe { groups ->
                _state.value = currentState.copy(
                    customGroups = groups.map {
                        CustomGroup(
                            groupId = it.groupId,
                            groupName = it.groupName,
                            stockIds = it.stockIds
                        )
                    }
                )
            }.addTo(disposables)
    }

    fun addStockInCustomGroup(position: Int, isStockAdded: Boolean) {
        addedStates[position] = isStockAdded
        // This is recounted from scratch on each toggle, so flipping a flag back cancels it. With
        // stockId only in group A, flags [true, true] against [true, false] give 1, and setting B
        // back to false gives 0.
        differentStateCount = currentState.customGroups
            .map { group -> group.stockIds.contains(stockId) }
            .zip(addedStates)
            .count { (old, new) -> old != new }
    }

    fun updateCustomGroupContent() {
        // Nothing changed, so success is reported without any call.
        if (differentStateCount == 0) {
            _state.value = currentState.copy(
                isAllUpdateTaskSuccess = true
            )
        } else {
            val originalCustomGroups = currentState.customGroups
            val originalAddStates = currentState.customGroups
                .map { it.stockIds.contains(stockId) }

            originalAddStates.forEachIndexed { index, originalState ->
                val newState = addedStates[index]

                if (originalState != newState) {
                    val customGroup = originalCustomGroups[index]
                    val newStockIds = if (newState) {
                        customGroup.stockIds + listOf(stockId)
                    } else {
                        // The minus removes every copy of stockId, and the plus appends it at the
                        // end.
                        customGroup.stockIds - listOf(stockId)
                    }

                    customGroupUseCase.updateCustomGroup(
                        UseCaseUpdateCustomGroupParam.GroupContent(
                            groupId = customGroup.groupId,
                            groupName = customGroup.groupName,
                            newStockIds = newStockIds
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            // Counts failures too, so the flag is set once every update has
                            // finished, and turns true only if none of them failed.
                            addCount += 1

                            // The last update to finish resets the counter and the failure flag,
                            // so a later save starts clean.
                            if (addCount == differentStateCount) {
                                addCount = 0
                                _state.value = currentState.copy(
                                    isAllUpdateTaskSuccess = !hasUpdateFailed
                                )
                                hasUpdateFailed = false
                            }
                        }.subscribe(
                            {
                                // Each finished update overwrites workState, so it shows only the
                                // latest result.
                                _state.value = currentState.copy(
                                    workState = WorkState.Finished(
                                        hint = UPDATE_SUCCESS_MESSAGE
                                    )
                                )
                            },
                            { _ ->
                                hasUpdateFailed = true
                                _state.value = currentState.copy(
                                    workState = WorkState.Error(
                                        hint = UPDATE_FAILED_MESSAGE
                                    )
                                )
                            }
                        ).addTo(disposables)
                }
            }
        }
    }

    override fun onCleared() {
        // Stops the group load and any update still running once the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val UPDATE_SUCCESS_MESSAGE = "更新自選股成功"
        private const val UPDATE_FAILED_MESSAGE = "更新自選股失敗"
    }
}
