/*
 * Renders one row of the deal list. The row holds the tick time as HH:mm:ss, the buy, sell and
 * trade prices, and the volume. Each price is coloured by StockUtils against the row's own
 * reference price and its limit-up and limit-down values, so rows are coloured independently. The
 * volume colour comes from the deal's state rather than from any price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemDealBinding
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.stockbargainingchip.variable.DealPrice
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import module.StockUtils
import module.TimeUtils
import variable.Const

class DealViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_deal)) {

    private val binding = ItemDealBinding.bind(itemView)

    fun bind(deal: Deal) {
        // tickTime is read as Unix seconds, not milliseconds.
        val calendar = TimeUtils.getCalendarFromUnixTime(deal.tickTime, TimeUnit.SECONDS)
        // The formatter uses its default time zone, so the displayed clock time follows the device
        // zone.
        binding.dealTimeTextView.text = dealTimeFormat.format(calendar.time)

        val referencePrice = deal.referencePrice
        val limitUp = deal.limitUp
        val limitDown = deal.limitDown

        // Both quote sides go through the same helper, so the market-price label and the dash
        // placeholder look alike on either side.
        binding.buyPriceTextView.setDealPrice(
            dealPrice = deal.buyPrice,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown
        )
        binding.sellPriceTextView.setDealPrice(
            dealPrice = deal.sellPrice,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown
        )

        binding.dealPriceTextView.text =
            StockUtils.getFormatPriceWithColor(
                deal.tradePrice,
                referencePrice,
                limitUp,
                limitDown
            )
        binding.dealVolumeTextView.text = deal.tickVolume.toString()
        // The text shows the volume, but its colour comes from the deal's bid, ask or neutral
        // state.
        binding.dealVolumeTextView.setTextColor(deal.dealState.color)
    }

    private fun TextView.setDealPrice(
        dealPrice: DealPrice,
        referencePrice: Double,
        limitUp: Double,
        limitDown: Double
    ) {
        // Market shows the localized market-price label, and None shows a dash. A Normal price
        // gets the same colouring as the trade price.
        text = when (dealPrice) {
            DealPrice.Market -> {
                context.getString(R.string.market_price)
            }
            is DealPrice.Normal -> {
                StockUtils.getFormatPriceWithColor(
                    dealPrice.price,
                    referencePrice,
                    limitUp,
                    limitDown
                )
            }
            DealPrice.None -> {
                context.getString(R.string.dash)
            }
        }
    }

    companion object {
        /**
         * A single formatter kept in the companion is shared by every holder instead of being
         * created on each bind.
         */
        private val dealTimeFormat = SimpleDateFormat("HH:mm:ss", Const.DEFAULT_LOCALE)
    }
}
