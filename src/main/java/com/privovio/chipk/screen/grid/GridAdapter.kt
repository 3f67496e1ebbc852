/*
 * Shows one grid row per list item, where each item is that row's list of cell states, and binding
 * hands the whole list to the row's holder.
 */
package com.privovio.chipk.screen.grid

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class GridAdapter : ListAdapter<List<GridViewState>, GridViewHolder>(GridViewStateItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        return GridViewHolder(parent)
    }

    override fun onBindViewHolder(
        holder: GridViewHolder,
        position: Int
    ) {
        val gridViewState = getItem(position)
        holder.bind(gridViewState)
    }

    /**
     * Payloads are ignored, so a partial rebind redraws every cell of the row just like a full
     * bind.
     */
    override fun onBindViewHolder(
        holder: GridViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val gridViewState = getItem(position)
        holder.bind(gridViewState)
    }
}
