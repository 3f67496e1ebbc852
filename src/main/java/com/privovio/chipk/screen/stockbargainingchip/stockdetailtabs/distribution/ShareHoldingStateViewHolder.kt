/*
 * Fills one share-holding row with a color swatch, the holder name, a grouped share count, a
 * two-decimal percentage and a signed monthly change colored by direction. The public bind casts
 * to ShareHoldingState and hands off to the private overload, which looks each view up by id again
 * on every bind. The formatters live in the companion object, are created lazily and are shared by
 * all holders.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import java.text.DecimalFormat

class ShareHoldingStateViewHolder(parent: ViewGroup) : DistributionItemViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_share_holding_state, parent, false)
) {
    override fun bind(distributionItem: DistributionItem) {
        // Any item type other than ShareHoldingState throws ClassCastException here.
        bind(distributionItem as ShareHoldingState)
    }

    private fun bind(item: ShareHoldingState) {
        itemView.findViewById<View>(R.id.representing_color_view)
            .setBackgroundColor(item.shareHolder.getColorInt(itemView.context))
        itemView.findViewById<TextView>(R.id.share_holder_textView).apply {
            text = item.shareHolder.nameText
        }
        itemView.findViewById<TextView>(R.id.share_holding_textView).apply {
            // Grouped with the default locale's separator, for example 1234567 becomes 1,234,567.
            text = NUMBER_FORMATTER.format(item.holdingShare)
        }
        itemView.findViewById<TextView>(R.id.share_holding_percentage_textView).apply {
            // The quoted '%' is a literal, so there is no ×100 scaling and the value must already
            // be a percentage; for example, 12.5 shows as 12.50%.
            text = PERCENTAGE_FORMATTER.format(item.holdingSharePercentage)
        }
        itemView.findViewById<TextView>(R.id.share_holding_monthly_change_textView).apply {
            text = getMonthlyChangeText(item.holdingShareMonthlyChange)
        }
    }

    /**
     * Builds the monthly change text and colors all of it with one span chosen from the sign of
     * the raw value.
     */
    private fun getMonthlyChangeText(holdingShareMonthlyChange: Double): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            when {
                holdingShareMonthlyChange.isNaN() -> append("-")
                // Zero is tested before formatting so it shows without a sign. A nonzero value
                // that rounds to zero, such as 0.3, still shows +0 in the rise color.
                holdingShareMonthlyChange == 0.toDouble() -> append("0")
                else -> append(MONTHLY_CHANGE_FORMATTER.format(holdingShareMonthlyChange))
            }

            // Unknown or unchanged values stay white; rises and falls use the price colors
            val color = when {
                holdingShareMonthlyChange.isNaN() || holdingShareMonthlyChange == 0.toDouble() -> Color.WHITE
                holdingShareMonthlyChange > 0.toDouble() -> {
                    ContextCompat.getColor(itemView.context, R.color.price_go_up)
                }
                else -> {
                    ContextCompat.getColor(itemView.context, R.color.price_go_down)
                }
            }

            // The span covers the text from index 0 to its length after appending, so the single
            // color reaches every character.
            setSpan(
                ForegroundColorSpan(color),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        /**
         * Lazy initialization is synchronized by default, so each formatter is built at most once.
         */
        private val NUMBER_FORMATTER by lazy {
            DecimalFormat("#,##0")
        }

        private val PERCENTAGE_FORMATTER by lazy {
            DecimalFormat("0.00'%'")
        }

        private val MONTHLY_CHANGE_FORMATTER by lazy {
            // The positive and negative subpatterns put an explicit + or - before a whole number.
            // For example, 1500.0 gives +1500 and -3.6 rounds to -4.
            DecimalFormat("+0;-0")
        }
    }
}
