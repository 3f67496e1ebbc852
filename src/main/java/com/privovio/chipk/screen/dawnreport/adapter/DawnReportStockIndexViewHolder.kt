/*
 * Shows one stock index row: name, date, close price, price change, an up or down mark and the
 * percentage change, all colored by the sign of the percentage. A NaN close price means there is
 * no quote, so the price fields show dashes in white. Futures IDs format prices through
 * INTEGER_FORMATTER, and other IDs go through StockUtils.formatIndexPrice. The divider is hidden
 * on the last row.
 */
package com.privovio.chipk.screen.dawnreport.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemNewsInternationalBinding
import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.extension.toMM_dd
import com.privovio.chipk.screen.dawnreport.StockIndex
import com.privovio.chipk.screen.dawnreport.isFutures
import java.text.SimpleDateFormat
import java.util.Locale
import module.INTEGER_FORMATTER
import module.StockUtils
import module.chipk.ColorCollection

class DawnReportStockIndexViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The binding is created once per holder and reused on every onBind as the holder is recycled.
     */
    val binding = ItemNewsInternationalBinding.bind(itemView)

    fun onBind(item: StockIndex, isLastItem: Boolean) {
        binding.nameTextView.text = item.stockName
        binding.dateTextView.text = formatDate(item.date)

        // The last row has no bottom line, so the list does not end with a divider.
        binding.bottomLineView.isVisible = !isLastItem

        // Every text is overwritten in this branch as well, so a recycled holder does not keep the
        // previous row's price.
        if (item.closePrice.isNaN()) {
            binding.priceTextView.text = "-"
            binding.priceChangedTextView.text = "-"
            binding.priceChangedMarkTextView.text = ""
            binding.priceChangedPercentageTextView.text = "-"

            val textColor = ColorCollection.PRICE_MAINTAIN_WHITE
            binding.priceTextView.setTextColor(textColor)
            binding.priceChangedTextView.setTextColor(textColor)
            binding.priceChangedPercentageTextView.setTextColor(textColor)
        } else {
            var closePriceText = ""
            var priceChangedText = ""
            if (item.stockId.isFutures()) {
                closePriceText = INTEGER_FORMATTER.format(item.closePrice)
                priceChangedText = INTEGER_FORMATTER.format(item.priceChanged)
            } else {
                closePriceText = StockUtils.formatIndexPrice(item.stockId, item.closePrice).toString()
                priceChangedText = StockUtils.formatIndexPrice(item.stockId, item.priceChanged).toString()
            }
            binding.priceTextView.text = closePriceText
            binding.priceChangedTextView.text = priceChangedText

            // Only the sign of priceChangedPercentage picks the mark, and the sign of priceChanged
            // is not checked. For example, +1.5 gives ▲, -0.3 gives ▼, and 0 gives no mark.
            val textMark = if (item.priceChangedPercentage > 0) {
                "▲"
            } else if (item.priceChangedPercentage < 0) {
                "▼"
            } else {
                ""
            }
            binding.priceChangedMarkTextView.text = textMark

            binding.priceChangedPercentageTextView.text = "(${StockUtils.formatQuoteChanged(item.priceChangedPercentage)})"

            // The same sign picks the color for all four price views, so zero shows white.
            val textColor = if (item.priceChangedPercentage > 0) {
                ColorCollection.PRICE_GO_UP
            } else if (item.priceChangedPercentage < 0) {
                ColorCollection.PRICE_GO_DOWN
            } else {
                ColorCollection.PRICE_MAINTAIN_WHITE
            }
            binding.priceTextView.setTextColor(textColor)
            binding.priceChangedMarkTextView.setTextColor(textColor)
            binding.priceChangedTextView.setTextColor(textColor)
            binding.priceChangedPercentageTextView.setTextColor(textColor)
        }
    }

    /**
     * Takes an eight-digit year, month and day string and returns it reformatted by toMM_dd
     * through the calendar's millis. An empty input returns "-".
     */
    private fun formatDate(date: String) : String {
        if (date.isEmpty()) {
            return "-"
        }
        val nstCalendar = nstCalendar
        val inputFormatter = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
        if (inputFormatter.parse(date) != null) {
            nstCalendar.time = inputFormatter.parse(date)!!
            return nstCalendar.timeInMillis.toMM_dd()
        } else {
            return "-"
        }
    }
}
