/*
 * Immutable chart gesture flags plus an optional highlighted point.
 */
package module.charts.structures

data class ChartViewState(
    val isLongPressing: Boolean = false,
    val isHighlighting: Boolean = false,
    val highlightingX: Float? = null,
    val highlightingY: Float? = null
)
