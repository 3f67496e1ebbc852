/*
 * Binds one search result row. It fills the name and key text views from a StockTag and wires the
 * row's button to report that tag through the weakly held ILabelStock.
 */
package com.privovio.community.page.labelstock

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.variable.forum.post.head.StockTag
import java.lang.ref.WeakReference

/**
 * 單一的標記股票搜尋結果 ViewHolder
 */
class LabelStockSearchViewHolder(view: View, private val iLabelStock: WeakReference<ILabelStock>) :
    RecyclerView.ViewHolder(view) {

    fun onBind(data: StockTag) {
        itemView.findViewById<TextView>(R.id.label_stock_name_textView).text = data.stockName
        itemView.findViewById<TextView>(R.id.label_stock_key_textView).text = data.stockKey

        // The listener is replaced on each bind, so a recycled row reports its current tag. If the
        // reference has been cleared, a click does nothing.
        itemView.findViewById<Button>(R.id.label_stock_label_button).setOnClickListener {
            iLabelStock.get()?.labelStock(data)
        }
    }
}
