/*
 * Binds one popular stock row, using the id for the tag image and putting the name in the text
 * view. A click on the row layout sends the holder's current adapter position to the listener
 * stored by the latest bind.
 */
package com.privovio.chipk.screen.search.popularstocklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import module.displayStockTag

class PopularStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Replaced on each bind, so a recycled holder reports to the listener it was last bound with,
     * and it stays null until the first bind.
     */
    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        itemView.run {
            // Registered once in init rather than in bind, so recycling never adds click
            // listeners, and the field is read only at click time.
            findViewById<ConstraintLayout>(R.id.popular_stock_constraintLayout).setOnClickListener {
                onPositionEventListener?.invoke(adapterPosition)
            }
        }
    }

    fun bind(
        popularStockItem: PopularStockItem,
        onPositionEventListener: ((Int) -> Unit)?
    ) {
        this.onPositionEventListener = onPositionEventListener

        itemView.run {

            val imageView = findViewById<ImageView>(R.id.stock_trend_imageView)
            imageView.displayStockTag(popularStockItem.stockId)

            findViewById<TextView>(R.id.stock_name_textView).apply {
                text = popularStockItem.stockName
            }
        }
    }
}
