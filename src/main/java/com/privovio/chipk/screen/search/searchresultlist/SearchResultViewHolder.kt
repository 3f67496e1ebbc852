/*
 * Binds one search result row, showing the stock name and id, and reports a tap on the row body as
 * SELECT and a tap on the add button as ADD. The click handlers are set once in init and read the
 * listener field that bind replaces, so taps before the first bind do nothing.
 */
package com.privovio.chipk.screen.search.searchresultlist

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

/**
 * 搜尋結果清單每一個子項目配置的元件
 *
 */
class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var onPositionEventListener: ((SearchResultEvent, Int) -> Unit)? = null

    init {
        itemView.apply {
            findViewById<ConstraintLayout>(R.id.search_constraintLayout).setOnClickListener {
                // adapterPosition is read at tap time, so it gives the row's current place rather
                // than the place it had when bound.
                onPositionEventListener?.invoke(SearchResultEvent.SELECT, adapterPosition)
            }
            findViewById<ImageButton>(R.id.add_imageButton).setOnClickListener {
                onPositionEventListener?.invoke(SearchResultEvent.ADD, adapterPosition)
            }
        }
    }

    fun bind(resultItem: SearchResultItem, onPositionEventListener: ((SearchResultEvent, Int) -> Unit)?) {
        this.onPositionEventListener = onPositionEventListener

        itemView.findViewById<TextView>(R.id.stock_name_textView).apply {
            text = resultItem.stockName
        }
        itemView.findViewById<TextView>(R.id.stock_id_textView).apply {
            text = resultItem.stockId
        }
    }
}
