/*
 * Turns the use case's stream of custom groups into the tab list the fragment observes. Mapping
 * runs on the io scheduler and results are set on the main thread. The list is rebuilt only when
 * the ordered pairs of group order and name change; otherwise the previous instance is emitted
 * again. The subscription is held in a composite that onCleared disposes.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.usecase.customgroup.CustomGroupUseCase

/**
 * 自訂分組成份股 ViewModel
 *
 * @param customGroupUseCase CustomGroup UseCase
 * @constructor Create a viewModel
 */
class RootEditCustomGroupContentViewModel(
    customGroupUseCase: CustomGroupUseCase
) : ViewModel() {
    /**
     * State
     */
    private val _state: MutableLiveData<List<RootEditCustomGroupContentTab>> by lazy { MutableLiveData(listOf()) }
    val state: LiveData<List<RootEditCustomGroupContentTab>>
        get() = _state

    private val disposables = CompositeDisposable()

    /**
     * 目前自訂分組的名稱與順序
     */
    private var currentTabNameOrder: List<Pair<Int, String>> = listOf()

    /**
     * 目前建立的分頁清單（僅於此串流中讀寫）
     */
    private var currentTabs: List<RootEditCustomGroupContentTab> = listOf()

    /**
     * Collection starts in the constructor, so state fills without any call from the fragment;
     * until then it holds an empty list.
     */
    init {
        customGroupUseCase.getCustomGroups()
            .subscribeOn(Schedulers.io())
            .map {
                // One (order, name) pair per group in incoming order, e.g. [(1,"A"),(2,"B")] and
                // [(2,"B"),(1,"A")] differ, so a reorder rebuilds the tabs.
                val tabNameOrder = it.map {
                    it.groupOrder to it.groupName
                }
                when {
                    //分組名稱或順序有變動時 重建分頁
                    currentTabNameOrder != tabNameOrder -> {
                        currentTabNameOrder = tabNameOrder
                        currentTabs = it.map {
                            RootEditCustomGroupContentTab(
                                customGroupId = it.groupId,
                                customGroupName = it.groupName
                            )
                        }
                        currentTabs
                    }
                    else -> {
                        // Emitting the same instance lets the fragment's distinctUntilChanged drop
                        // it.
                        currentTabs
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _state.value = it
            })
            .addTo(disposables)
    }

    /**
     * Disposing stops further emissions into _state once the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
