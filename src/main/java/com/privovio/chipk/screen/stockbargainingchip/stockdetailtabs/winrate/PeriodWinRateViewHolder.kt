/*
 * Binds one PeriodWinRateItem to a row with three parts: a text value, a bar whose height is a
 * percentage of its container, and a two-line period label. The adapter builds each holder through
 * the ViewGroup constructor and calls bind again whenever the row is reused.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.databinding.ItemWinRateBinding
import com.privovio.chipk.extension.toViewBinding
import com.privovio.chipk.extension.updateConstraintSet
import module.DECIMAL_FORMATTER_TENTHS_PERCENTAGE
import kotlin.math.sign

class PeriodWinRateViewHolder private constructor(private val binding: ItemWinRateBinding) : RecyclerView.ViewHolder(binding.root) {

    constructor(viewGroup: ViewGroup) : this(viewGroup.toViewBinding(ItemWinRateBinding::inflate))

    companion object {
        /**
         * WinRatePage頁的item上格式要取到用小數點後一位處理
         */
        private const val formatNumber = 10
    }

    fun bind(item: PeriodWinRateItem) {
        // A rate of zero, positive or negative, shows the insufficient-data text instead of a
        // number.
        val displayWinRate: String = if (item.winRate.sign == 0.toDouble()) {
            "資料\n不足"
        } else {
            DECIMAL_FORMATTER_TENTHS_PERCENTAGE.format(item.winRate * formatNumber)
        }
        binding.winRateTextView.text = displayWinRate

        // Uses the same scale as the text, so a rate of 5.0 gives text formatted from 50.0 and a
        // bar at half the container height.
        val barPercentage: Double = (item.winRate / formatNumber)

        binding.winRateBarContainerConstraintLayout.updateConstraintSet {
            constrainPercentHeight(
                binding.winRateBarView.id,
                barPercentage.toFloat()
            )
        }

        val periodName = "${item.period.displayName}\n${item.period.displayRange}"
        binding.periodNameTextView.text = periodName
    }
}
