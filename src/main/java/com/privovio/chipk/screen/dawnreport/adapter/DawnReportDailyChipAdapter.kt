/*
 * Shows a list of DailyChipItem rows in a RecyclerView, each inflated from item_news_chip_change
 * and filled by DawnReportDailyChipViewHolder. Lists submitted to the ListAdapter are diffed with
 * DailyChipItemCallBack, which matches rows by subject and rebinds a row only when its items are
 * not equal.
 */
package com.privovio.chipk.screen.dawnreport.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.dawnreport.DailyChipItem

class DawnReportDailyChipAdapter : ListAdapter<DailyChipItem, DawnReportDailyChipViewHolder>(
    DailyChipItemCallBack()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DawnReportDailyChipViewHolder {
        return DawnReportDailyChipViewHolder(
            view = parent.inflate(R.layout.item_news_chip_change)
        )
    }

    override fun onBindViewHolder(holder: DawnReportDailyChipViewHolder, position: Int) {
        holder.onBind(
            item = getItem(position)
        )
    }

    /**
     * Rows are keyed by subject alone, so a changed value under the same subject is treated as the
     * same row and rebound in place rather than removed and reinserted.
     */
    private class DailyChipItemCallBack : DiffUtil.ItemCallback<DailyChipItem>() {

        override fun areItemsTheSame(
            oldItem: DailyChipItem,
            newItem: DailyChipItem
        ): Boolean {
            return oldItem.subject == newItem.subject
        }

        override fun areContentsTheSame(
            oldItem: DailyChipItem,
            newItem: DailyChipItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
