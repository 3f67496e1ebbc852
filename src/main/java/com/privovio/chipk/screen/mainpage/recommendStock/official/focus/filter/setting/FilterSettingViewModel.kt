/*
 * Holds the selection state for the filter setting screen as a FilterSettingViewState in LiveData,
 * seeded from the FocusType. Each click method reads the current value, builds a new list with
 * copy, and publishes a new copy of the state. Observers therefore get a new object on every
 * change, never an edited one.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import module.usecase.realtimechipcondition.Condition
import module.usecase.realtimechipcondition.ConditionCategory

class FilterSettingViewModel(
    focusType: FocusType
) : ViewModel() {

    /**
     * Seeded on first access with a non-null state, and every later assignment is a non-null copy,
     * so the !! in currentViewState holds.
     */
    private val _state: MutableLiveData<FilterSettingViewState> by lazy {
        val initValue = FilterSettingViewState(focusType)
        MutableLiveData(initValue)
    }

    val state: LiveData<FilterSettingViewState>
        get() = _state

    private val currentViewState: FilterSettingViewState
        get() = _state.value!!

    fun clickRealtimeAllSelect(category: ConditionCategory) {
        val viewState = currentViewState

        val itemList = viewState.realtimeConditions

        // Select-all toggles one category: if 2 of 3 items in it are selected, all 3 become
        // selected, and a second click clears all 3. A category with no items gives true here but
        // changes nothing.
        val isAllSelected = itemList
            .filter {
                it.condition.category == category
            }
            .all { item ->
                item.selected == true
            }

        val updated = itemList.map {
            if (it.condition.category == category) {
                it.copy(selected = !isAllSelected)
            } else {
                it
            }
        }
        _state.value = viewState.copy(
            realtimeConditions = updated
        )
    }

    /**
     * Same toggle as clickRealtimeAllSelect, applied only to chip conditions.
     */
    fun clickChipAllSelect(category: ConditionCategory) {
        val viewState = currentViewState
        val itemList = viewState.chipConditions
        val isAllSelected = itemList
            .filter {
                it.condition.category == category
            }
            .all { item ->
                item.selected == true
            }

        val updated = itemList.map {
            if (it.condition.category == category) {
                it.copy(selected = !isAllSelected)
            } else {
                it
            }
        }
        _state.value = viewState.copy(
            chipConditions = updated
        )
    }

    fun setRealtimeConditionState(condition: Condition) {
        val viewState = currentViewState
        val itemList = viewState.realtimeConditions
        // Flips every item equal to the given condition and leaves the rest as they are; a
        // condition not in the list still republishes an unchanged state.
        val updated = itemList.map {
            if (it.condition == condition) {
                it.copy(selected = !it.selected)
            } else {
                it
            }
        }
        _state.value = viewState.copy(
            realtimeConditions = updated
        )
    }

    fun setChipConditionState(condition: Condition) {
        val viewState = currentViewState
        val itemList = viewState.chipConditions
        val updated = itemList.map {
            if (it.condition == condition) {
                it.copy(selected = !it.selected)
            } else {
                it
            }
        }
        _state.value = viewState.copy(
            chipConditions = updated
        )
    }
}
