/*
 * Binds one row of an unexecuted-order list. The order side picks the constraint layout, the bar
 * colour and the bar alignment. The price kind decides the price text and its colours. The bar
 * width follows the order's bar percentage. A full bind sets every part and stops any running
 * flash. A partial bind applies only the payloads it is given, then checks that the bar colour
 * still matches the order side. Every view is looked up by id on each call.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.updateConstraintSet
import module.FlashUtils
import module.INTEGER_SIGNED_FORMATTER
import module.StockUtils

/**
 * The row is always inflated from the bid layout; ask rows get their constraints swapped in later
 * by bindOrderType.
 */
class UnexecutedOrderViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_unexecuted_bid, false)) {

    /**
     * cancelFlash runs last so that a recycled row does not keep fading a volume delta left over
     * from the item it showed before.
     */
    fun bind(item: UnexecutedOrder) {
        bindOrderType(item)
        bindVolume(item)
        bindPrice(item)
        bindBar(item)
        cancelFlash()
    }

    /**
     * A null or empty payload list binds nothing but still runs checkOrderType. A Volume payload
     * rebinds the absolute volume and then flashes its delta.
     */
    fun bindChanged(item: UnexecutedOrder, payloads: List<ChangePayload>?) {
        payloads?.forEach {
            when (it) {
                ChangePayload.OrderType -> {
                    bindOrderType(item)
                }
                ChangePayload.BarPercent -> {
                    bindBar(item)
                }
                is ChangePayload.Volume -> {
                    bindVolume(item)
                    bindVolumeChanged(it)
                }
                ChangePayload.Price -> {
                    bindPrice(item)
                }
            }
        }
        // Runs after the payloads so that a row whose side changed without an OrderType payload
        // still gets the bid or ask layout and bar colour.
        checkOrderType(item)
    }

    // Rebinds the order type when the bar colour no longer matches it.
    private fun checkOrderType(item: UnexecutedOrder) {
        // If the bar's background is not a ColorDrawable, the method returns without any check or
        // rebind.
        val orderType = ((itemView.findViewById(R.id.bar_view) as View)
            .background as? ColorDrawable)
            ?.color
            ?: return
        val expectedOrderTypeColor = when (item.orderType) {
            UnexecutedOrder.OrderType.Bid -> R.color.order_bid_bar
            UnexecutedOrder.OrderType.Ask -> R.color.order_ask_bar
        }
        if (ContextCompat.getColor(itemView.context, expectedOrderTypeColor) != (orderType)) {
            bindOrderType(item)
        }
    }

    private fun bindOrderType(item: UnexecutedOrder) {
        val rootConstraintLayout =
            itemView.findViewById<ConstraintLayout>(R.id.unexecuted_root_constraintLayout)
                ?: return

        // The constraints are copied from the bid or ask layout onto the current root, so the same
        // inflated views can show either side.
        val layoutId = when (item.orderType) {
            UnexecutedOrder.OrderType.Bid -> R.layout.item_unexecuted_bid
            UnexecutedOrder.OrderType.Ask -> R.layout.item_unexecuted_ask
        }
        rootConstraintLayout.updateConstraintSet(false) {
            clone(rootConstraintLayout.context, layoutId)
        }

        val barColor = when (item.orderType) {
            UnexecutedOrder.OrderType.Bid -> R.color.order_bid_bar
            UnexecutedOrder.OrderType.Ask -> R.color.order_ask_bar
        }
        rootConstraintLayout.findViewById<View>(R.id.bar_view)
            .setBackgroundResource(barColor)

        // A nonzero percentage below 0.01 is raised to 0.01, so 0.003 becomes 0.01 while 0.0 stays
        // 0.0. Larger values pass through with no upper cap.
        val barWidthPercentage = if (item.barPercentage == 0.0F) {
            0.0F
        } else {
            item.barPercentage.coerceAtLeast(minimumValue = 0.01F)
        }
        rootConstraintLayout.findViewById<ConstraintLayout>(R.id.bar_container)
            .updateConstraintSet {
                // A bias of 1.0 pushes the bar to the end side of its container for bids, and 0.0
                // pushes it to the start side for asks.
                when (item.orderType) {
                    UnexecutedOrder.OrderType.Bid -> {
                        setHorizontalBias(
                            rootConstraintLayout.findViewById<View>(R.id.bar_view).id,
                            1.0F
                        )
                    }
                    UnexecutedOrder.OrderType.Ask -> {
                        setHorizontalBias(
                            rootConstraintLayout.findViewById<View>(R.id.bar_view).id,
                            0.0F
                        )
                    }
                }
                constrainPercentWidth(
                    rootConstraintLayout.findViewById<View>(R.id.bar_view).id,
                    barWidthPercentage
                )
            }
    }

    /**
     * When the price is None, the volume also shows "-", whatever the volume value is.
     */
    private fun bindVolume(item: UnexecutedOrder) {
        itemView.findViewById<TextView>(R.id.volume_textView).text =
            if (item.price == UnexecutedOrder.Price.None) {
                "-"
            } else {
                item.volume.toString()
            }
    }

    private fun bindPrice(item: UnexecutedOrder) {
        // The background is cleared first so that a limit-up or limit-down highlight from an
        // earlier item or price does not stay on a normal price.
        itemView.findViewById<TextView>(R.id.price_textView)
            .setBackgroundColor(Color.TRANSPARENT)
        when (item.price) {
            is UnexecutedOrder.Price.Limit -> {
                val price = item.price.price
                itemView.findViewById<TextView>(R.id.price_textView).text =
                    StockUtils.formatPrice(price)
                val priceColor = StockUtils.getRelativePriceColor(price, item.referencePrice)
                // At limit up or limit down, the relative price colour fills the background and
                // the text turns white. Any other limit price is drawn in that colour on a clear
                // background.
                if (price == item.limitUp || price == item.limitDown) {
                    itemView.findViewById<TextView>(R.id.price_textView)
                        .setBackgroundColor(priceColor)
                    itemView.findViewById<TextView>(R.id.price_textView)
                        .setTextColor(Color.WHITE)
                } else {
                    itemView.findViewById<TextView>(R.id.price_textView).setTextColor(priceColor)
                }
            }
            UnexecutedOrder.Price.Market -> {
                itemView.findViewById<TextView>(R.id.price_textView).text = "市價"
                itemView.findViewById<TextView>(R.id.price_textView)
                    .setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.market_price)
                    )
            }
            UnexecutedOrder.Price.None -> {
                itemView.findViewById<TextView>(R.id.price_textView).text = "-"
                itemView.findViewById<TextView>(R.id.price_textView)
                    .setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Changes only the bar width, using the same 0.01 floor as bindOrderType. The bias and colour
     * set by bindOrderType stay as they are.
     */
    private fun bindBar(item: UnexecutedOrder) {
        val barWidthPercentage = if (item.barPercentage == 0.0F) {
            0.0F
        } else {
            item.barPercentage.coerceAtLeast(minimumValue = 0.01F)
        }
        itemView.findViewById<ConstraintLayout>(R.id.bar_container)
            .updateConstraintSet {
                constrainPercentWidth(
                    itemView.findViewById<View>(R.id.bar_view).id,
                    barWidthPercentage
                )
            }
    }

    /**
     * The delta is written with the signed formatter. Then both the delta text and the flash view
     * get an alpha animation.
     */
    private fun bindVolumeChanged(payload: ChangePayload.Volume) {
        itemView.findViewById<TextView>(R.id.volume_changed_textView).text =
            INTEGER_SIGNED_FORMATTER.format(payload.delta)
        FlashUtils.animateViewAlpha(itemView.findViewById<TextView>(R.id.volume_changed_textView))
        FlashUtils.animateViewAlpha(itemView.findViewById<View>(R.id.flash_view))
    }

    private fun cancelFlash() {
        FlashUtils.cancelAlphaAnimation(itemView.findViewById<TextView>(R.id.volume_changed_textView))
        FlashUtils.cancelAlphaAnimation(itemView.findViewById<View>(R.id.flash_view))
    }

    /**
     * Change markers for partial binds. Only Volume carries data: the signed change in volume
     * shown by bindVolumeChanged.
     */
    sealed class ChangePayload {
        data class Volume(
            val delta: Long
        ) : ChangePayload()

        object Price : ChangePayload()
        object BarPercent : ChangePayload()
        object OrderType : ChangePayload()
    }
}
