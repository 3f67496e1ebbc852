/*
 * Every old and new row counts as a different item, so each submitted list makes DiffUtil remove
 * and reinsert all rows.
 */
package com.privovio.chipk.screen.grid

import androidx.recyclerview.widget.DiffUtil

class GridViewStateItemCallback : DiffUtil.ItemCallback<List<GridViewState>>() {

    override fun areItemsTheSame(
        oldItem: List<GridViewState>,
        newItem: List<GridViewState>
    ): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: List<GridViewState>,
        newItem: List<GridViewState>
    ): Boolean {
        return false
    }

}
