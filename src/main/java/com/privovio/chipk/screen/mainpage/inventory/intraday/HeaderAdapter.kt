/*
 * Shows the current SortStrategy as the header row. Each click on a header is passed to the given
 * listener, which then decides the new strategy to submit. The view holder draws the sort icons
 * from the bound strategy.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * 當日漲跌個股統計標題欄
 */
class HeaderAdapter(
    private val onHeaderClickListener: (Header) -> Unit
) : ListAdapter<SortStrategy, IntradayHeaderViewHolder>(IntradayHeaderItemCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IntradayHeaderViewHolder {
        return IntradayHeaderViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IntradayHeaderViewHolder, position: Int) {
        holder.bind(item = getItem(position), onHeaderClickListener = onHeaderClickListener)
    }

    override fun onViewRecycled(holder: IntradayHeaderViewHolder) {
        super.onViewRecycled(holder)
        // Dropping the holder's listener means a recycled header cannot report clicks.
        holder.recycle()
    }

    class IntradayHeaderItemCallback : DiffUtil.ItemCallback<SortStrategy>() {
        /**
         * Every strategy counts as the same item. Because of this, submitting a new strategy
         * rebinds the row in place instead of removing it and adding another.
         */
        override fun areItemsTheSame(oldItem: SortStrategy, newItem: SortStrategy): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItem: SortStrategy, newItem: SortStrategy): Boolean {
            return oldItem == newItem
        }

    }
}
