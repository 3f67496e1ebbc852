/*
 * Turns column definitions and data items into cell states: one header row from the columns, and
 * one content row per data item.
 */
package com.privovio.chipk.screen.grid

data class GridData<T>(
    val gridItems: List<GridCell<T>>,
    val data: List<T>
) {
    fun toTitleGridViewStates(): List<GridViewState> {
        return gridItems.map {
            GridViewState(it.horizontalWeight, it.title, it.titleTextAppearance)
        }
    }

    /**
     * For example, 3 columns and 2 items give 2 rows of 3 cells each, in column order.
     */
    fun toContentGridViewStates(): List<List<GridViewState>> {
        return data.map { t ->
            gridItems.map {
                GridViewState(it.horizontalWeight, it.getContent(t), it.contentTextAppearance)
            }
        }
    }
}
