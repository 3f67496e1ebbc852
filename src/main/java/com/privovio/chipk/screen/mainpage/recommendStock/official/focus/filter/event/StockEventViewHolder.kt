/*
 * Binds one stock event row: the price and change percentage share one color and get a sign icon,
 * and the row shows a realtime chart image and two lists of conditions. The stock name and id
 * appear only after an Rx lock check passes them to setAuth. Each bind disposes the previous check
 * and clears the name first. Otherwise a late result for the stock this recycled holder showed
 * before could fill in its name. The payload overload reruns the full bind, then flashes when
 * payloads exist, and dispose() stops a pending check.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.getStockEventIsLock
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.item_stock_event.view.*
import module.FlashUtils
import module.StockUtils
import module.displayRealtimeChartWithTimeStamp

class StockEventViewHolder(viewGroup: ViewGroup) : EventViewHolder(viewGroup.inflate(R.layout.item_stock_event)) {
    /**
     * The listener is replaced on every bind, so clicks go to whichever listener the most recent
     * bind supplied.
     */
    private var eventClickListener: EventClickListener? = null
    /**
     * Two separate instances of the same adapter, one per condition list, so each keeps its own
     * submitted list.
     */
    private val realtimeConditionAdapter = StockEventConditionAdapter()
    private val chipConditionAdapter = StockEventConditionAdapter()
    /**
     * The lock-check subscription for the stock currently bound; it is replaced on each bind and
     * disposed there and in dispose().
     */
    private var disposable: Disposable? = null

    init {
        itemView.realtime_condition_recyclerView.adapter = realtimeConditionAdapter
        itemView.chip_condition_recyclerView.adapter = chipConditionAdapter
        (itemView.realtime_condition_recyclerView as RecyclerView).itemAnimator = null
        (itemView.chip_condition_recyclerView as RecyclerView).itemAnimator = null

        itemView.click_view.setOnClickListener {
            // adapterPosition is NO_POSITION when the holder has been removed or its position is
            // not yet known, so the click is dropped then.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                eventClickListener?.onClick(adapterPosition)
            }
        }
        // Merge paths are off by default in Lottie; this enables them on API 19 and above so the
        // lock animation can render shapes that use them.
        itemView.lock_lottieAnimationView.enableMergePathsForKitKatAndAbove(true)
    }

    override fun bind(event: EventItem, eventClickListener: EventClickListener?) {
        this.eventClickListener = eventClickListener
        val stockEvent = event as StockEvent

        // Dispose before starting a new check, so an older result cannot call setAuth with the
        // previous stock.
        disposable?.dispose()
        // The name and id stay blank until setAuth receives the lock result.
        itemView.stock_name_textView.text = ""
        itemView.stock_id_textView.text = ""

        disposable = getStockEventIsLock(stockEvent)
            .subscribeBy(
                onSuccess = {
                    setAuth(it, stockEvent)
                }
            )

        // The color is computed once and applied to both the price and the percentage text.
        val changedPercentageColor = StockUtils.getRelativePriceColor(
            stockEvent.priceChangedPercentage
        )

        itemView.price_textView.text = StockUtils.formatPrice(stockEvent.price)
        itemView.price_textView.setTextColor(changedPercentageColor)

        itemView.price_change_percentage_textView.text = StockUtils.formatQuoteChanged(
            stockEvent.priceChangedPercentage
        )
        itemView.price_change_percentage_textView.setTextColor(changedPercentageColor)
        val drawableRes = StockUtils.getCustomGroupPriceChangedSignDrawableResource(
            stockEvent.priceChangedPercentage
        )
        // Only the start slot gets a drawable; 0 leaves the top, end and bottom slots empty.
        itemView.price_change_percentage_textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableRes,
            0,
            0,
            0
        )

        itemView.chart_imageView.displayRealtimeChartWithTimeStamp(
            stockEvent.stockId,
            stockEvent.tickTimeInSeconds,
            event.timeInMillisecond
        )

        realtimeConditionAdapter.submitList(
            stockEvent.realtimeConditions
        )
        chipConditionAdapter.submitList(
            stockEvent.chipConditions
        )

        // Always reset the flash here, so a recycled row does not keep flashing; the payload
        // overload decides afterwards whether to flash.
        FlashUtils.flashOrCancelAnimation(
            false,
            itemView.flash_view
        )
    }

    private fun setAuth(hasAuth: Boolean, stockEvent: StockEvent) {
        if (hasAuth) {
            itemView.locker_constraintLayout.visibility = View.GONE
            // Cancel only when the animation is running, which happens when a row that showed the
            // lock is rebound with access.
            if (itemView.lock_lottieAnimationView.isAnimating) {
                itemView.lock_lottieAnimationView.cancelAnimation()
            }
            itemView.stock_name_textView.text = stockEvent.stockName
            itemView.stock_id_textView.text = stockEvent.stockId
        } else {
            itemView.locker_constraintLayout.visibility = View.VISIBLE
            itemView.lock_lottieAnimationView.setAnimation(R.raw.b_unlock)
            // The lock animation loops until a later setAuth with access cancels it.
            itemView.lock_lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            itemView.lock_lottieAnimationView.playAnimation()
            // Blanked again so a locked stock keeps its name and id hidden.
            itemView.stock_name_textView.text = ""
            itemView.stock_id_textView.text = ""
        }
    }

    /**
     * Because the full bind resets the flash to off, the row ends flashing exactly when payloads
     * is non-empty.
     */
    override fun bind(
        event: EventItem,
        eventClickListener: EventClickListener?,
        payloads: List<Any>
    ) {
        bind(event = event, eventClickListener = eventClickListener)
        FlashUtils.flashOrCancelAnimation(
            payloads.isNotEmpty(),
            itemView.flash_view
        )
    }

    override fun dispose() {
        disposable?.dispose()
    }
}
