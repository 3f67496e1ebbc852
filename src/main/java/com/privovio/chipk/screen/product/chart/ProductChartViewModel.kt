/*
 * Keeps the chart screen's state in LiveData, storing the highlighted point as values copied from
 * an Entry's EntryExtraData. New chart data comes through setState, which keeps the long-press
 * flag and finds the highlighted point again by its x value. The other two setters change only the
 * press flag and the highlight, and all three build the highlight through getHighlightingState.
 */
package com.privovio.chipk.screen.product.chart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.chipk.model.EntryExtraData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class ProductChartViewModel : ViewModel() {

    private val _state by lazy { MutableLiveData(ProductChartViewState()) }
    val state: LiveData<ProductChartViewState> get() = _state

    /**
     * This is non-null because _state starts with a default state and the setters only ever write
     * copies.
     */
    private val currentState get() = _state.value!!

    fun setState(viewState: ProductChartViewState) {
        // 依新資料重新選取highlighting Entry
        val newHighlightingState =
            currentState.highlightingState?.x?.let { highlightingEntryX ->
                val entries = (0 until viewState.lineData.dataSetCount)
                    .mapNotNull { viewState.lineData.getDataSetByIndex(it) as? LineDataSet }
                    .mapNotNull { it.values }
                // Takes the first exact float match on x across all line data sets; if none is
                // found, the highlight is cleared.
                val newHighlightEntry = entries.flatten().find { it.x == highlightingEntryX }
                getHighlightingState(newHighlightEntry)
            }
        // Carrying isLongPressing over keeps an active long press through data refreshes.
        _state.value = viewState.copy(
            isLongPressing = currentState.isLongPressing,
            highlightingState = newHighlightingState
        )
    }

    /**
     * The default null entry clears the highlight.
     */
    fun setLongPressing(isLongPressing: Boolean, entry: Entry? = null) {
        _state.value = currentState.copy(
            isLongPressing = isLongPressing,
            highlightingState = getHighlightingState(entry)
        )
    }

    fun setHighlightEntry(entry: Entry?) {
        _state.value = currentState.copy(
            highlightingState = getHighlightingState(entry)
        )
    }

    private fun getHighlightingState(entry: Entry?) =
        if (entry?.data is EntryExtraData) {
            val entryData = entry.data as EntryExtraData
            ProductChartViewState.HighlightingState(
                x = entry.x,
                price = entryData.price,
                volume = entryData.volume,
                timeMs = entryData.timeInMilliseconds,
                referencePrice = entryData.referencePrice
            )
        } else {
            null
        }
}
