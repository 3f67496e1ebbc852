/*
 * Keeps the industry list's sort order as LiveData and advances it when a column header is tapped.
 */
package com.privovio.chipk.screen.marketsperformance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.screen.marketsperformance.content.SortHeader

class MarketsPerformanceViewModel : ViewModel() {

    private val _state by lazy {
        MutableLiveData(MarketsPerformanceViewState())
    }

    val state: LiveData<MarketsPerformanceViewState> get() = _state

    /**
     * The LiveData starts with a default state and only ever receives non-null copies, so the !!
     * holds.
     */
    private val currentState: MarketsPerformanceViewState get() = _state.value!!

    /**
     * The header picks the next strategy from the current one. Setting value must happen on the
     * main thread.
     */
    fun nextStrategy(header: SortHeader) {
        _state.value = currentState.copy(
            sortStrategy = header.getNextStrategy(currentState.sortStrategy)
        )
    }

}
