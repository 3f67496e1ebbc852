/*
 * Draws the header row of the intraday list. It reports which column the user tapped and marks the
 * active sort column with the strategy's icon. The click handlers are attached once when the
 * holder is created and go through a listener field. bind replaces that field and recycle clears
 * it, so clicks made after recycle and before the next bind do nothing.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import kotlinx.android.synthetic.main.item_inventory_intraday_header.view.*

class IntradayHeaderViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_inventory_intraday_header)) {

    private var onHeaderClickListener: ((Header) -> Unit)? = null

    // The handlers read the field at click time, so rebinding only needs to swap the listener.
    init {
        itemView.apply {
            stockid_header_textView.setOnClickListener {
                sendHeaderClicked(Header.Stock)
            }

            volume_header_textView.setOnClickListener {
                sendHeaderClicked(Header.Volume)
            }

            price_changed_percentage_header_textView.setOnClickListener {
                sendHeaderClicked(Header.PriceChangedPercentage)
            }

            income_header_textView.setOnClickListener {
                sendHeaderClicked(Header.Income)
            }
        }
    }

    fun bind(
        item: SortStrategy,
        onHeaderClickListener: (Header) -> Unit
    ) {
        this.onHeaderClickListener = onHeaderClickListener
        // listOfNotNull drops any missing view, so only the header views that exist are updated.
        val views = listOfNotNull<TextView>(
            itemView.stockid_header_textView,
            itemView.volume_header_textView,
            itemView.price_changed_percentage_header_textView,
            itemView.income_header_textView
        )
        // Finds the column that the strategy sorts by. Default matches none, so every column gets
        // the normal icon.
        val view = when (item) {
            SortStrategy.Default -> null
            is SortStrategy.StockId -> itemView.stockid_header_textView
            is SortStrategy.Volume -> itemView.volume_header_textView
            is SortStrategy.PriceChangedPercentage -> itemView.price_changed_percentage_header_textView
            is SortStrategy.Income -> itemView.income_header_textView
        }
        // Only the end drawable is set; 0 leaves the other sides without a drawable. The active
        // column shows the strategy's own icon, and every other column is reset to
        // btn_sort_normal, so no icon is left over from an older strategy.
        views.forEach { textView ->
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (textView == view) {
                    item.getDrawableResourceId()
                } else {
                    R.drawable.btn_sort_normal
                },
                0
            )
        }
    }

    fun recycle() {
        onHeaderClickListener = null
    }

    private fun sendHeaderClicked(header: Header) {
        // When nothing is bound, the listener is null and the click is dropped.
        onHeaderClickListener?.invoke(header)
    }
}
