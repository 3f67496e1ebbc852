/*
 * Shows StockIndex rows from item_news_international through DawnReportStockIndexViewHolder and
 * tells each holder whether it is the final row. Diffing uses NewsIndexItemCallBack, which matches
 * rows by stockName rather than stockId and compares contents with equals.
 */
package com.privovio.chipk.screen.dawnreport.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.dawnreport.StockIndex

class DawnReportStockIndexAdapter : ListAdapter<StockIndex, DawnReportStockIndexViewHolder>(
    NewsIndexItemCallBack()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DawnReportStockIndexViewHolder {
        return DawnReportStockIndexViewHolder(
            view = parent.inflate(R.layout.item_news_international)
        )
    }

    /**
     * isLastItem is derived from itemCount at bind time, so in a list of 5 only position 4
     * receives true.
     */
    override fun onBindViewHolder(holder: DawnReportStockIndexViewHolder, position: Int) {
        holder.onBind(
            item = getItem(position),
            isLastItem = position == itemCount - 1
        )
    }

    /**
     * Two indices with the same stockName count as one row. StockIndex is a data class, so
     * areContentsTheSame compares all six fields.
     */
    private class NewsIndexItemCallBack : DiffUtil.ItemCallback<StockIndex>() {

        override fun areItemsTheSame(
            oldItem: StockIndex,
            newItem: StockIndex
        ): Boolean {
            return oldItem.stockName == newItem.stockName
        }

        override fun areContentsTheSame(
            oldItem: StockIndex,
            newItem: StockIndex
        ): Boolean {
            return oldItem == newItem
        }
    }
}
