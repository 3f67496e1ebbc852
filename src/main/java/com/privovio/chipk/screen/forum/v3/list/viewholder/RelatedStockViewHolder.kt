/*
 * Shows up to five related stocks as tag views under a title that names a stock, and reports which
 * slot was tapped. The listeners set in init send only the slot index. bind fills the slots in
 * order from relatedStocks, so a tapped index matches that position in the list bound last.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.list.ForumListItem
import com.privovio.chipk.screen.forum.v3.tag.StockTagView

class RelatedStockViewHolder(viewGroup: ViewGroup) : ForumListViewHolder(viewGroup.inflate(R.layout.item_related_stocks)) {
    init {
        val stockTagViews = listOf(
            itemView.findViewById<StockTagView>(R.id.stockTagView1),
            itemView.findViewById<StockTagView>(R.id.stockTagView2),
            itemView.findViewById<StockTagView>(R.id.stockTagView3),
            itemView.findViewById<StockTagView>(R.id.stockTagView4),
            itemView.findViewById<StockTagView>(R.id.stockTagView5),
        )

        for ((index, stockTagView) in stockTagViews.withIndex()) {
            stockTagView.setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewRelatedStock(index))
            }
        }
    }

    override fun bind(item: ForumListItem) {
        // The cast throws ClassCastException if any other ForumListItem type is bound here.
        val relatedStock = item as ForumListItem.RelatedStock
        itemView.findViewById<TextView>(R.id.related_stock_title_textView).run {
            text = context.getString(R.string.related_stock_title, relatedStock.stockName)
        }
        val stocks = relatedStock.relatedStocks
        val stockTagViews = listOf(
            itemView.findViewById<StockTagView>(R.id.stockTagView1),
            itemView.findViewById<StockTagView>(R.id.stockTagView2),
            itemView.findViewById<StockTagView>(R.id.stockTagView3),
            itemView.findViewById<StockTagView>(R.id.stockTagView4),
            itemView.findViewById<StockTagView>(R.id.stockTagView5),
        )
        for ((index, stockTagView) in stockTagViews.withIndex()) {
            // getOrNull returns null past the end of the list. With two stocks, slots 0 and 1 are
            // shown and slots 2 to 4 are hidden. Any stocks after the fifth are never shown.
            val stock = stocks.getOrNull(index)
            stockTagView.isVisible = stock != null
            stock?.run {
                // A hidden slot keeps the id and name it was last given, because only its
                // visibility changes.
                stockTagView.setTag(id, name)
            }
        }
    }
}
