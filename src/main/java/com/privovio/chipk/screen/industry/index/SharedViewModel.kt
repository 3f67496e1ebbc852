/*
 * Holds the selected sort strategy, starting at QuoteChange descending; nextStrategy replaces it
 * with whatever the tapped header derives from the current one.
 */
package com.privovio.chipk.screen.industry.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class SharedViewModel : ViewModel() {

    private val _state by lazy { MutableLiveData<SortStrategy>(SortStrategy.QuoteChange.Descend) }
    val state: LiveData<SortStrategy>
        get() = _state
    private val currentState: SortStrategy
        get() = _state.value!!

    fun nextStrategy(header: SortHeader) {
        _state.value = header.getNextStrategy(currentState)
    }

}
