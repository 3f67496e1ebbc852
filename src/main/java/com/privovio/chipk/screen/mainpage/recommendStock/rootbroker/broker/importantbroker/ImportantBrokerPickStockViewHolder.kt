/*
 * Binds one ImportantBrokerPickStockItem to a RecyclerView row. A locked item shows a looping
 * unlock animation instead of the broker name, and both profit-and-loss figures are coloured by
 * sign. A row click passes the adapter position to a listener supplied at bind time, and recycle
 * clears that listener. The animation is set up once in init, so bind only switches visibility.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemImportantBrokerPickStockBinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.extension.toNumberFormat

import module.toColorSpan

class ImportantBrokerPickStockViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = ItemImportantBrokerPickStockBinding.bind(itemView)

    private var onPositionClickedListener: ((position: Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time, so the listener gets
            // the row's current adapter position even after items have moved.
            onPositionClickedListener?.invoke(adapterPosition)
        }
        with(binding) {
            brokerNameLockLottieAnimationView.setAnimation(R.raw.b_unlock)
            brokerNameLockLottieAnimationView.repeatCount = LottieDrawable.INFINITE
            brokerNameLockLottieAnimationView.playAnimation()
        }
    }

    fun bind(item: ImportantBrokerPickStockItem, onPositionEventListener: ((position: Int) -> Unit)?) {
        // Replaced on every bind, so a reused holder reports only to the latest listener. Passing
        // null turns clicks into no-ops.
        onPositionClickedListener = onPositionEventListener
        with(binding) {
            brokerNameLockLottieAnimationView.isVisible = item.isLock
            brokerNameTextView.isVisible = item.isLock.not()
            brokerNameTextView.text = item.brokerName
            profitLoss5dayTextView.text = item.profitAndLoss5Day.toFormatResult()
            profitLoss20dayTextView.text = item.profitAndLoss20Day.toFormatResult()
        }
    }

    /**
     * 數字上色
     */
    private fun Double.toFormatResult(): SpannableStringBuilder {
        // The number is formatted before its sign is checked. Positive values use color_ea272d and
        // negative values use color_39b54a, while NaN and zero stay white.
        val result = toNumberFormat(false, 1)
        return if (isNaN()) {
            result.toColorSpan(Color.WHITE)
        } else {
            when {
                this > 0 -> {
                    result.toColorSpan(getColor(R.color.color_ea272d))
                }
                this < 0 -> {
                    result.toColorSpan(getColor(R.color.color_39b54a))
                }
                else -> {
                    result.toColorSpan(Color.WHITE)
                }
            }
        }
    }

    private fun getColor(@ColorRes colorResId: Int): Int {
        return itemView.context.getColorCompat(colorResId)
    }

    /**
     * 回收資源
     */
    fun recycle() {
        onPositionClickedListener = null
    }
}
