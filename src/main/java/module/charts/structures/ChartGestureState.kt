/*
 * Immutable flags for long-press and highlight gesture state on a chart.
 */
package module.charts.structures

data class ChartGestureState(
    val isLongPressing: Boolean = false,
    val isHighlighting: Boolean = false
)
