/*
 * Binds one RealtimeInventoryAdapter.Item onto a grid cell: investor status, candlestick, name,
 * id, price, a two-line change text and a realtime chart. bindTo is the entry point. It passes the
 * item to private setters, and each setter finds its own child view by id and writes its text,
 * color and drawables. Status strings and colors are lazy, so a recycled holder reads them from
 * resources once and reuses them on every rebind. As a FlashItemAnimator.IFlash, the holder
 * exposes flash_view for the animator.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.getUpAndDownDrawable
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.model.itemanimator.FlashItemAnimator
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.BaseViewHolder
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.RealtimeInventoryAdapter
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data.InvestorStatus
import com.privovio.mobilebackend.generalTools.CandlestickView
import module.displayRealtimeChart

class GridViewHolder(
    private val view: View,
    itemClickListener: ItemClickListener<RealtimeInventoryAdapter.Item>?
) : BaseViewHolder<RealtimeInventoryAdapter.Item>(view, itemClickListener), FlashItemAnimator.IFlash {

    /**
     * Read from the view's context on first access and kept for the whole lifetime of this holder.
     */
    private val majorString: String by lazy { view.context.getString(R.string.major_control) }

    private val retailString: String by lazy { view.context.getString(R.string.retail_control) }

    private val investorMajorColor: Int by lazy {
        ContextCompat.getColor(
            view.context,
            R.color.color_ff9023
        )
    }

    /**
     * The retail color also serves Neutral and every other status.
     */
    private val investorRetailColor: Int by lazy {
        ContextCompat.getColor(
            view.context,
            R.color.color_a3a3a3
        )
    }

    /**
     * No child view is cached, so every bind repeats each findViewById; the base binding runs
     * before any child is filled.
     */
    override fun bindTo(item: RealtimeInventoryAdapter.Item) {
        super.bindTo(item)
        item.run {
            //籌碼狀態
            setInvestor(
                view.findViewById(R.id.investor_status_textView),
                this
            )

            //蠟燭圖
            setCandlesTick(
                view.findViewById(R.id.candlesTickView),
                this
            )

            //股票名字
            view.findViewById<TextView>(R.id.stock_name_textView).text = name

            //股票ID
            view.findViewById<TextView>(R.id.stock_id_textView).text = id

            //股價
            setPrice(
                view.findViewById(R.id.stock_price_textView),
                this
            )

            //漲跌
            setPriceChange(
                view.findViewById(R.id.price_changed_textView),
                this
            )

            //走勢圖
            view.findViewById<ImageView>(R.id.realtime_chart_imageView).displayRealtimeChart(
                id,
                timeInSeconds
            )
        }
    }

    private fun setPrice(
        textView: TextView,
        item: RealtimeInventoryAdapter.Item
    ) {
        textView.text = item.dealPrice?.toFormatStockPrice().orDefault()
        // Colored by upAndDownPrice, not by the deal price, so the price and the change text share
        // one color.
        textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
    }

    /**
     * Looked up on each read; null when the layout has no view with this id.
     */
    override val flashView: View?
        get() = view.findViewById(R.id.flash_view)

    private fun setPriceChange(view: TextView, item: RealtimeInventoryAdapter.Item) {
        val up = item.upAndDownPrice?.toFormatStockPrice().orDefault()
        val per = item.upAndDownPercentage?.toNumberFormat(count = 2).orDefault()
        // Two lines in one view: a change formatting to 1.50 and a percentage formatting to 2.35
        // show as "1.50" above "2.35%". The percent sign is added even when the percentage is
        // null.
        view.text = "$up\n$per%"
        view.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
        // setCompoundDrawables uses the drawable's current bounds, so the icon from
        // getUpAndDownDrawable appears only if its bounds are already set.
        view.setCompoundDrawables(item.upAndDownPrice.getUpAndDownDrawable(), null, null, null)
    }

    private fun setCandlesTick(view: CandlestickView, item: RealtimeInventoryAdapter.Item) {
        // A missing price reaches drawPrice as NaN instead of a real-looking 0; the deal price
        // stands in as the close.
        val high = item.highestPrice?.toDouble() ?: Double.NaN
        val low = item.lowestPrice?.toDouble() ?: Double.NaN
        val open = item.openPrice?.toDouble() ?: Double.NaN
        val close = item.dealPrice?.toDouble() ?: Double.NaN

        view.drawPrice(high, low, open, close)
    }

    private fun setInvestor(textView: TextView, item: RealtimeInventoryAdapter.Item) {
        val investorStatus = item.investorStatus
        investorStatus.run {
            when (this) {
                InvestorStatus.Major -> {
                    textView.text = majorString
                    textView.setTextColor(investorMajorColor)
                    // The relative call puts the icon on the start side, so it flips in
                    // right-to-left layouts; the zeros leave the other sides empty.
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.light_orange,
                        0,
                        0,
                        0
                    )
                }
                InvestorStatus.Retail -> {
                    textView.text = retailString
                    textView.setTextColor(investorRetailColor)
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.light_gray,
                        0,
                        0,
                        0
                    )
                }
                InvestorStatus.Neutral -> {
                    textView.text = ""
                    textView.setTextColor(investorRetailColor)
                    // The icon is cleared here as well, because a recycled view may still carry
                    // the icon of a previously bound item.
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
                else -> {
                    textView.text = ""
                    textView.setTextColor(investorRetailColor)
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }
}
