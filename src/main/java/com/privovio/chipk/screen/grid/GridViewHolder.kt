/*
 * Holds one inflated row with its own cell views, which rebinding a recycled row reuses; if the
 * root is not a ConstraintLayout, bind does nothing.
 */
package com.privovio.chipk.screen.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class GridViewHolder(viewGroup: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_grid, viewGroup, false)) {

    private val cells: MutableList<TextView> = mutableListOf()

    fun bind(gridViewStates: List<GridViewState>) {
        (itemView as? ConstraintLayout)?.setGridView(cells, gridViewStates)
    }
}
