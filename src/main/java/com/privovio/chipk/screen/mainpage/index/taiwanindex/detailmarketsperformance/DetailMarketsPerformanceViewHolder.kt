/*
 * Binds one market performance row, showing the industry name, price, price change and quote
 * change percentage. All three numbers take the color derived from the quote change, and a flash
 * animation plays or is cancelled. The click listener is installed once in init and reads a field
 * that bind replaces on every call and recycle clears. Clicks therefore reach only the latest
 * callback.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor

import java.text.DecimalFormat

import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.FlashUtils
import module.StockUtils

/**
 * 市場表現 RecyclerView ViewHolder
 */
class DetailMarketsPerformanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var onPositionEventListener: ((position: Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since bind. It is
            // RecyclerView.NO_POSITION (-1) when the holder has no adapter position.
            onPositionEventListener?.invoke(adapterPosition)
        }
    }

    fun bind(
        item: DetailMarketsPerformanceItem,
        onPositionEventListener: ((position: Int) -> Unit),
        flash: Boolean
    ) {
        this.onPositionEventListener = onPositionEventListener

        itemView.apply {
            //判斷是否需要閃動
            FlashUtils.flashOrCancelAnimation(flash, findViewById(R.id.flash_view))

            // 產業類別
            findViewById<TextView>(R.id.industry_name_textView).text =
                item.industry.displayName

            // One color from the quote change also tints price and price change, so the price text
            // follows the sign of the quote change.
            @ColorInt val colorInt = item.industryQuoteChanged.getRelativeNumberColor()
            // 股價
            findViewById<TextView>(R.id.price_textView).apply {
                // A zero price shows "-", while zero changes below show "0.00" and "0.00%".
                text = formatValue(
                    value = item.industryPrice,
                    formatter = DECIMAL_FORMATTER_HUNDREDTHS,
                    defaultText = "-"
                )
                setTextColor(colorInt)
            }
            // 股價漲跌
            findViewById<TextView>(R.id.price_changed_textView).apply {
                text = formatValue(
                    value = item.industryPriceChanged,
                    formatter = DECIMAL_FORMATTER_HUNDREDTHS,
                    defaultText = "0.00"
                )
                setTextColor(colorInt)
                val drawable =
                    StockUtils.getPriceChangedSignDrawableResource(item.industryPriceChanged)
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
            }
            // 股價漲跌幅
            findViewById<TextView>(R.id.quote_changed_textView).apply {
                text = formatValue(
                    value = item.industryQuoteChanged,
                    formatter = DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE,
                    defaultText = "0.00%"
                )
                setTextColor(colorInt)
            }
        }
    }

    private fun formatValue(value: Double, formatter: DecimalFormat, defaultText: String): String {
        // Zero and NaN both yield the default text. For example, a NaN quote change shows "0.00%",
        // and -0.0 also matches because it equals 0.0.
        return if (value == 0.0 || value.isNaN()) {
            defaultText
        } else {
            formatter.format(value)
        }
    }

    /**
     * 回收
     */
    fun recycle() {
        // After this, clicks on the recycled view do nothing until bind sets a new listener.
        onPositionEventListener = null
    }
}
