/*
 * Writes one DailyChipItem into its row: the subject as the title, and the value formatted and
 * colored by its sign.
 */
package com.privovio.chipk.screen.dawnreport.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemNewsChipChangeBinding
import com.privovio.chipk.screen.dawnreport.DailyChipItem
import java.text.DecimalFormat
import module.chipk.ColorCollection

class DawnReportDailyChipViewHolder(
    view: View
): RecyclerView.ViewHolder(view) {
    val binding = ItemNewsChipChangeBinding.bind(view)

    fun onBind(item: DailyChipItem) {
        binding.titleTextView.text = item.subject
        // NaN marks a missing value and shows "-". Otherwise "#.##" keeps at most two decimals and
        // drops trailing zeros, so 3.456 becomes "3.46" and 2.0 becomes "2".
        val valueStr: String = if (item.value.isNaN()) {
            "-"
        } else {
            DecimalFormat("#.##").format(item.value)
        }

        // Text color is set on every bind, so a recycled row never keeps an earlier color. Zero
        // and NaN both fall back to white.
        val valueColor = if (!item.value.isNaN() && item.value != 0.0) {
            if (item.value > 0) {
                ColorCollection.PRICE_GO_UP
            } else {
                ColorCollection.PRICE_GO_DOWN
            }
        } else {
            Color.WHITE
        }

        binding.valueTextView.apply {
            text = valueStr
            setTextColor(valueColor)
        }
    }
}
