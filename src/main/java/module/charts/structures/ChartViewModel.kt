/*
 * Keeps one chart view state in LiveData and publishes a fresh copy on every change. Each setter
 * reads the current value, copies it with the new fields and assigns it back, so observers get a
 * new object every time. Starting a long press also turns highlighting on.
 */
package module.charts.structures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.chipk.model.rx.RxViewModel

abstract class ChartViewModel : RxViewModel() {
    private val _chartState by lazy {
        MutableLiveData(ChartViewState())
    }
    /**
     * The non-null assertion holds because the LiveData starts with a default ChartViewState and
     * no setter ever assigns null.
     */
    private val currentChartState: ChartViewState
        get() = _chartState.value!!

    val chartState: LiveData<ChartViewState>
        get() = _chartState

    /**
     * Example: from (false, false), true gives (true, true), then false gives (false, true).
     * Highlighting stays on until setHighlighting(false) is called.
     */
    fun setLongPressing(isLongPressing: Boolean) {
        _chartState.value = currentChartState.copy(
            isLongPressing = isLongPressing,
            isHighlighting = if (isLongPressing)
                true
            else
                currentChartState.isHighlighting
        )
    }

    fun setHighlighting(isHighlighting: Boolean) {
        _chartState.value = currentChartState.copy(
            isHighlighting = isHighlighting
        )
    }

    /**
     * Passing null for both x and y clears the highlighted point.
     */
    open fun setHighlightingXY(x: Float?, y: Float?) {
        _chartState.value = currentChartState.copy(
            highlightingX = x,
            highlightingY = y
        )
    }
}
