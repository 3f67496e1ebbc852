/*
 * Renders one row for a master broker pick. A locked row shows a looping lock animation in place
 * of the broker name. The average profit rate is coloured by its sign, and the win rate is shown
 * as a whole-number percentage. A click listener is installed once in init and calls whichever
 * callback the latest bind supplied. recycle clears that callback until the next bind.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemMasterBrokerPickStockBinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.extension.toNumberFormat
import module.toColorSpan

/**
 * 主力分點主推股相關資訊ViewHolder
 */
class MasterBrokerPickStockViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 位置事件監聽器
     */
    private var onPositionClickedListener: ((position: Int) -> Unit)? = null

    private val binding = ItemMasterBrokerPickStockBinding.bind(itemView)

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects the row's current position and
            // not the position it had when bound; RecyclerView can report NO_POSITION while the
            // holder is being removed.
            onPositionClickedListener?.invoke(adapterPosition)
        }
        with(binding) {
            // The animation is set up and started once when the holder is created, not on each
            // bind, so it keeps looping across rebinds; bind only toggles its visibility.
            brokerNameLockLottieAnimationView.setAnimation(R.raw.b_unlock)
            brokerNameLockLottieAnimationView.repeatCount = LottieDrawable.INFINITE
            brokerNameLockLottieAnimationView.playAnimation()
        }
    }

    fun bind(
        item: MasterBrokerPickStockItem,
        onPositionEventListener: ((Int) -> Unit)?
    ) {
        this.onPositionClickedListener = onPositionEventListener
        with(binding) {
            // The name text is still set on locked rows, but it stays hidden while the animation
            // is shown.
            brokerNameLockLottieAnimationView.isVisible = item.isLock
            brokerNameTextView.isVisible = !item.isLock
            brokerNameTextView.text = item.brokerName
            // The formatted string is built before the NaN check, but it is used only in the
            // non-NaN branches.
            val avgProfitRate = "${(item.avgProfitRate.toNumberFormat(count = 2))}%"
            avgProfitRateTextView.text = when {
                // NaN shows "-" in white; a positive rate uses color_ea272d, a negative rate uses
                // color_39b54a, and exactly zero uses white.
                item.avgProfitRate.isNaN() -> {
                    "-".toColorSpan(Color.WHITE)
                }
                item.avgProfitRate > 0 -> {
                    avgProfitRate.toColorSpan(getColor(R.color.color_ea272d))
                }
                item.avgProfitRate < 0 -> {
                    avgProfitRate.toColorSpan(getColor(R.color.color_39b54a))
                }
                else -> {
                    avgProfitRate.toColorSpan(Color.WHITE)
                }
            }
            winRateTextView.text = "${(item.winRate.toNumberFormat(count = 0))}%"
        }
    }

    private fun getColor(@ColorRes colorResId: Int): Int {
        return itemView.context.getColorCompat(colorResId)
    }

    /**
     * 當ViewHolder被移除時回收資源
     */
    fun recycle() {
        // Dropping the callback releases the holder's reference to the adapter-supplied lambda;
        // clicks in the meantime invoke nothing until bind sets a new one.
        onPositionClickedListener = null
    }
}
