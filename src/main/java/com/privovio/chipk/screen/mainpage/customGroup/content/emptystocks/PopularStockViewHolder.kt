/*
 * Fills one popular-stock row from a PopularStockItem and reports taps on its add icon as the
 * holder's adapter position. The tap handler is set once, but it reads a listener field that bind
 * stores and recycle clears, so taps reach the adapter only while the row is bound.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.grid.getContentSpan
import module.charts.getColor

class PopularStockViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    /**
     * This is null before bind and after recycle, and the tap handler checks it for null before
     * calling it.
     */
    private var onPositionEventListener:((Int)->Unit)? = null

    /**
     * The handler is registered once per holder rather than on each bind, so rebinding never
     * stacks handlers.
     */
    init {
        itemView.findViewById<ImageView>(R.id.is_added_imageView)
            .setOnClickListener {
                onPositionEventListener?.invoke(adapterPosition)
            }
    }

    fun bind(item: PopularStockItem,onPositionEventListener:((Int)->Unit)){
        this.onPositionEventListener = onPositionEventListener

        itemView.findViewById<TextView>(R.id.stock_order_textView).apply {
            text = item.order.toString()
        }
        itemView.findViewById<TextView>(R.id.stock_name_textView).apply {
            text = item.stockName
        }
        itemView.findViewById<TextView>(R.id.stock_id_textView).apply {
            text = item.stockId
        }
        itemView.findViewById<TextView>(R.id.price_textView).apply {
            text = item.price.toFormatStockPrice()
        }
        itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
            // Both change texts are formatted with two decimals and colored by
            // getRelativeNumberColor, and the quote change also gets a trailing percent sign.
            text = getContentSpan(item.priceChange.toNumberFormat(false, 2),item.priceChange.getRelativeNumberColor())
        }
        itemView.findViewById<TextView>(R.id.quote_changed_textView).apply {
            text = getContentSpan(item.quoteChange.toNumberFormat(false, 2) + "%",item.quoteChange.getRelativeNumberColor())
        }

        // Each branch sets both the price color and the left drawable, so a reused view drops the
        // previous row's look. For example, -0.3 gives color_39b54a with icon_guide_down, and 0.0
        // gives color_ffffff with no drawable.
        if (item.priceChange > 0){
            itemView.findViewById<TextView>(R.id.price_textView).apply {
                setTextColor(getColor(R.color.color_ea272d))
            }
            itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_guide_up,0,0,0)
            }
        }else if (item.priceChange == 0.0){
            itemView.findViewById<TextView>(R.id.price_textView).apply {
                setTextColor(getColor(R.color.color_ffffff))
            }
            itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
        }else if (item.priceChange < 0){
            itemView.findViewById<TextView>(R.id.price_textView).apply {
                setTextColor(getColor(R.color.color_39b54a))
            }
            itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_guide_down,0,0,0)
            }
        }

        // This is set on each bind so a reused row does not keep the previous stock's selected
        // state.
        itemView.findViewById<ImageView>(R.id.is_added_imageView).isActivated = item.isSelected
    }

    fun recycle(){
        onPositionEventListener = null
    }
}
