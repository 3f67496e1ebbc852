/*
 * Holds the official recommend-stock pager's filter choice as LiveData. It loads the choice per
 * page from SharedPreferencesManager and writes changes back. setPage must run before
 * setFilterCondition, which otherwise does nothing.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType

import module.SharedPreferencesManager

class RecommendStockPagerViewModel : ViewModel() {
    private val _state: MutableLiveData<RecommendStockPagerViewState> by lazy { MutableLiveData(RecommendStockPagerViewState()) }
    val state: LiveData<RecommendStockPagerViewState>
        get() = _state

    /**
     * The non-null assertion holds because _state is created with an initial
     * RecommendStockPagerViewState.
     */
    private val currentState: RecommendStockPagerViewState
        get() = _state.value!!

    private var page: PickStockPageType? = null

    /**
     * 設定主要分頁
     */
    fun setPage(page: PickStockPageType) {
        this.page = page
        val filterConditionValue =
            SharedPreferencesManager.getInstance().getOfficialFilterConditionValue(page)

        // A stored value that matches no entry maps to None through fromInt.
        _state.value = currentState.copy(
            filterCondition = FilterCondition.fromInt(filterConditionValue)
        )
    }

    /**
     * 設定主要分頁篩選條件
     */
    fun setFilterCondition(filterCondition: FilterCondition) {
        // With no page set, the choice is neither saved nor published.
        page?.let {
            SharedPreferencesManager.getInstance().setOfficialFilterConditionValue(
                it,
                filterCondition.value
            )
            _state.value =
                currentState.copy(filterCondition = filterCondition)
        }
    }
}
