/*
 * Binds one leaderboard row from a LeaderboardItem. A full bind fills in the rank, name, id, price
 * block and chart, and stops the flash view. bindChanged repaints only the parts flagged by the
 * companion payload tokens, and it flashes the row when the price changes. The click listener is
 * installed once in init and calls whatever callback bind last stored; recycle clears that
 * callback.
 */
package com.privovio.chipk.screen.leaderboard

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

import module.FlashUtils
import module.StockUtils
import module.displayRealtimeChart
import module.usecase.stockleaderboard.LeaderboardItem

class LeaderboardViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_leaderboard)) {

    /**
     * The lambda reads the field at click time, so it uses the callback from the latest bind and
     * does nothing after recycle has set it to null.
     */
    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, so it gives the row's current place
            // in the adapter rather than its place at bind time.
            onPositionEventListener?.invoke(LeaderboardEvent.ViewStock, adapterPosition)
        }
    }

    private var onPositionEventListener: ((LeaderboardEvent, Int) -> Unit)? = null

    fun bind(item: LeaderboardItem, onPositionEventListener: (LeaderboardEvent, Int) -> Unit) {
        this.onPositionEventListener = onPositionEventListener

        bindRank(item)

        val stockNameTextView = itemView.findViewById<TextView>(R.id.stock_name_textView)
        stockNameTextView.text = item.stockName

        val stockIdTextView = itemView.findViewById<TextView>(R.id.stock_id_textView)
        stockIdTextView.text = item.stockId

        bindPrice(item)

        bindChart(item)
        // A full bind stops any alpha animation on the flash view, so a reused view does not keep
        // fading from earlier data.
        FlashUtils.cancelAlphaAnimation(itemView.findViewById(R.id.flash_view))
    }

    /**
     * The tokens are plain Any instances, so contains matches them by identity only. Several
     * tokens can arrive together and each matching part is rebound; any other payload is ignored.
     */
    fun bindChanged(item: LeaderboardItem, changedPayloads: List<Any>) {
        val isPriceChanged = changedPayloads.contains(priceChangedPayload)
        val isVolumeChanged = changedPayloads.contains(volumeChangedPayload)
        val isRankingChanged = changedPayloads.contains(rankingChangedPayload)

        if (isPriceChanged) {
            bindPrice(item)
            // Only a price change triggers the flash; volume and rank updates repaint without it.
            FlashUtils.animateViewAlpha(itemView.findViewById(R.id.flash_view))
        }
        if (isVolumeChanged) {
            bindChart(item)
        }
        if (isRankingChanged) {
            bindRank(item)
        }
    }

    private fun bindRank(item: LeaderboardItem) {
        val rankTextView = itemView.findViewById<TextView>(R.id.rank_textView)
        rankTextView.text = item.rank.toString()
    }

    private fun bindChart(item: LeaderboardItem) {
        val chartImageView = itemView.findViewById<ImageView>(R.id.chart_imageView)
        chartImageView.displayRealtimeChart(
            stockId = item.stockId,
            tickTimeInSeconds = item.tickTimeInSeconds
        )
    }

    /**
     * A single colour derived from priceChanged drives both change texts and, in the normal case,
     * the price text.
     */
    private fun bindPrice(item: LeaderboardItem) {
        val priceTextView = itemView.findViewById<TextView>(R.id.price_textView)
        priceTextView.text = StockUtils.formatPrice(item.price)

        val quoteChangedTextView = itemView.findViewById<TextView>(R.id.price_changed_textView)
        quoteChangedTextView.text = StockUtils.formatPriceChanged(item.price, item.priceChanged)

        val quoteChangedPercentageTextView = itemView.findViewById<TextView>(R.id.price_changed_percentage_textView)
        quoteChangedPercentageTextView.text = StockUtils.formatQuoteChanged(item.priceChangedPercentage)

        val relativePriceColor = StockUtils.getRelativePriceColor(item.priceChanged)
        itemView.findViewById<TextView>(R.id.price_changed_textView).setTextColor(relativePriceColor)
        itemView.findViewById<TextView>(R.id.price_changed_percentage_textView).setTextColor(relativePriceColor)

        val textCompoundDrawable =
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(item.priceChanged)
        itemView.findViewById<TextView>(R.id.price_changed_textView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                textCompoundDrawable,
                0,
                0,
                0
            )
        // Highlight the price when it hits the limit up or limit down
        if (item.price.isNaN() || item.price != item.limitUp && item.price != item.limitDown) {
            itemView.findViewById<TextView>(R.id.price_textView)
                .setTextColor(relativePriceColor)
            itemView.findViewById<TextView>(R.id.price_textView)
                .setBackgroundColor(Color.TRANSPARENT)
        } else {
            itemView.findViewById<TextView>(R.id.price_textView)
                .setTextColor(Color.WHITE)
            itemView.findViewById<TextView>(R.id.price_textView)
                .setBackgroundColor(relativePriceColor)
        }
    }

    /**
     * Dropping the callback stops a reused view from reporting clicks until the next bind supplies
     * a new one.
     */
    fun recycle() {
        onPositionEventListener = null
    }

    /**
     * Each token is a distinct object and is compared by identity in bindChanged.
     */
    companion object {
        val priceChangedPayload = Any()
        val volumeChangedPayload = Any()
        val rankingChangedPayload = Any()
    }

}
