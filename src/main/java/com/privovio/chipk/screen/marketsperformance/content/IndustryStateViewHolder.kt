/*
 * Binds one IndustryState row: its name, price and change values, a color and sign icon derived
 * from the change, a realtime chart, a pinned marker and an optional flash. Taps and long presses
 * become ItemEvent values. Each is passed, with the row's adapter position, to the listener given
 * in bind. recycle clears that listener, so events between recycle and the next bind are dropped.
 */
package com.privovio.chipk.screen.marketsperformance.content

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

import java.text.DecimalFormat

import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.FlashUtils
import module.StockUtils
import module.displayRealtimeChart

class IndustryStateViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_industry_state)) {

    init {
        itemView.setOnClickListener {
            sendItemEvent(ItemEvent.ShowDetail)
        }
        // Returning true consumes the long press, so a Pin event is not followed by a ShowDetail
        // tap.
        itemView.setOnLongClickListener {
            sendItemEvent(ItemEvent.Pin)
            true
        }
    }

    /**
     * This is null until bind and again after recycle, and sendItemEvent does nothing while it is
     * null.
     */
    private var onPositionEventListener: ((ItemEvent, Int) -> Unit)? = null

    fun bind(
        item: IndustryState,
        onPositionEventListener: ((ItemEvent, Int) -> Unit),
        flash: Boolean
    ) {
        this.onPositionEventListener = onPositionEventListener

        itemView.findViewById<TextView>(R.id.industry_name_textView).apply {
            text = item.industry.displayName
        }

        itemView.findViewById<TextView>(R.id.price_textView).apply {
            this.text = formatPrice(item.price)
        }

        itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
            this.text = formatValue(item.priceChanged, DECIMAL_FORMATTER_HUNDREDTHS)
        }

        itemView.findViewById<TextView>(R.id.price_changed_percentage_textView).apply {
            this.text = formatValue(item.priceChangedPercentage, DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE)
        }

        // One color, chosen from the percentage change, tints all three price fields, while the
        // sign icon below is chosen from the absolute change.
        val priceColor = StockUtils.getRelativePriceColor(item.priceChangedPercentage)
        itemView.findViewById<TextView>(R.id.price_textView).apply {
            setTextColor(priceColor)
        }

        itemView.findViewById<TextView>(R.id.price_changed_textView).apply {
            setTextColor(priceColor)
        }

        itemView.findViewById<TextView>(R.id.price_changed_percentage_textView).apply {
            setTextColor(priceColor)
        }

        itemView.findViewById<ImageView>(R.id.price_change_imageView).apply {
            setImageResource(StockUtils.getPriceChangedSignDrawableResource(item.priceChanged))
        }

        itemView.findViewById<ImageView>(R.id.chart_imageView).let { imageView ->
            imageView.displayRealtimeChart(item.industry.commKey, item.tickTimeInSeconds)
        }

        itemView.findViewById<ImageView>(R.id.pinned_imageView).apply {
            visibility = if (item.isPinned) View.VISIBLE else View.GONE
        }

        itemView.findViewById<View>(R.id.flash_view).also {
            FlashUtils.flashOrCancelAnimation(flash, it)
        }
    }

    /**
     * Zero is treated as no price: 0.0 shows "-", and so does NaN through formatValue; any other
     * value is formatted to hundredths.
     */
    private fun formatPrice(price: Double): String {
        return if (price == 0.0) {
            "-"
        } else {
            formatValue(price, DECIMAL_FORMATTER_HUNDREDTHS)
        }
    }

    /**
     * NaN marks a missing value and is shown as "-" rather than passed to the formatter.
     */
    private fun formatValue(value: Double, formatter: DecimalFormat): String {
        return if (value.isNaN()) "-" else formatter.format(value)
    }

    fun recycle() {
        onPositionEventListener = null
    }

    private fun sendItemEvent(itemEvent: ItemEvent) {
        // The position is read when the event fires rather than captured in bind, so it follows
        // moves made after binding.
        onPositionEventListener?.invoke(itemEvent, adapterPosition)
    }
}
