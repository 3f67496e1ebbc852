/*
 * Binds one popular-stock row in a RecyclerView. The constructor attaches a single click listener
 * to the row container once. Each bind call then swaps in the current callback and fills in the
 * name, id, price and change text, colouring them by the sign of priceChange. A click reports
 * adapterPosition at the moment it happens, so the reported index stays current after the row is
 * recycled or moved. Selection is shown only by setting isActivated on the container and on the
 * check image, which leaves the visual change to their drawables.
 */
package com.privovio.chipk.screen.mainpage.firstaddstock

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import module.charts.getColor

/**
 * ChipK的first add stock view holder
 */
class FirstAddStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Kept between bind calls so the listener set once in init reaches the latest callback; it is
     * null until the first bind, and a click before then does nothing.
     */
    private var onPositionEventListener:((position:Int)->Unit)? = null

    init {
        itemView.findViewById<ConstraintLayout>(R.id.popular_stock_ConstraintLayout)
            .setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and it is passed on as is.
                onPositionEventListener?.invoke(adapterPosition)
            }
    }

    fun bind(popularStockItem: PopularStockItem,onPositionEventListener:(position:Int)->Unit){
        this.onPositionEventListener = onPositionEventListener
        val layout = itemView.findViewById<ConstraintLayout>(R.id.popular_stock_ConstraintLayout)
        layout.isActivated = popularStockItem.isSelected


        itemView.findViewById<TextView>(R.id.stock_name_textView).text = popularStockItem.stockName
        itemView.findViewById<TextView>(R.id.stock_id_textView).text = popularStockItem.stockId
        itemView.findViewById<TextView>(R.id.price_textView).text = popularStockItem.price.toFormatStockPrice()
        // The text is the formatted priceChange followed by the formatted quoteChange in
        // parentheses with a percent sign, each formatted with count = 2.
        itemView.findViewById<TextView>(R.id.price_change_textView).text = "${popularStockItem.priceChange.toNumberFormat(count = 2)}(${popularStockItem.quoteChange.toNumberFormat(count = 2)}%)"

        // Every branch sets both text colours and the arrow, so a recycled row does not keep the
        // previous stock's styling; a NaN priceChange matches no branch and leaves the old styling
        // in place.
        when {
            popularStockItem.priceChange > 0 -> {
                itemView.findViewById<TextView>(R.id.price_textView)
                    .setTextColor(getColor(R.color.color_ea272d))
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setTextColor(getColor(R.color.color_ea272d))
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_guide_up,
                        0,
                        0,
                        0
                    )
            }
            // This is an exact comparison, so any nonzero change, however small, takes the rising
            // or falling branch.
            popularStockItem.priceChange == 0.0 -> {
                itemView.findViewById<TextView>(R.id.price_textView)
                    .setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            popularStockItem.priceChange < 0 -> {
                itemView.findViewById<TextView>(R.id.price_textView)
                    .setTextColor(getColor(R.color.color_39b54a))
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setTextColor(getColor(R.color.color_39b54a))
                itemView.findViewById<TextView>(R.id.price_change_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_guide_down,
                        0,
                        0,
                        0
                    )
            }

        }

        val selectStateImageView = itemView.findViewById<ImageView>(R.id.select_state_imageView)
        // This uses the same flag as the container, so the check image and the row background
        // change together.
        selectStateImageView.isActivated = popularStockItem.isSelected

    }

}
