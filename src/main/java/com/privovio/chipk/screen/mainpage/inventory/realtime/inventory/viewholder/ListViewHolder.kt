/*
 * Binds one RealtimeInventoryAdapter.Item onto a list row. It shows the same data as the grid
 * cell, but the change and the percentage sit in separate views and the investor status is stacked
 * one character per line. bindTo passes the item to private setters in a fixed order, and each
 * setter finds its child view by id. Lazy status strings and colors are resolved once per holder
 * and reused across rebinds. flash_view is exposed to FlashItemAnimator through IFlash.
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

class ListViewHolder(
    private val view: View,
    itemClickListener: ItemClickListener<RealtimeInventoryAdapter.Item>?
) : BaseViewHolder<RealtimeInventoryAdapter.Item>(view, itemClickListener), FlashItemAnimator.IFlash {

    /**
     * Both status labels are read on first use and reach the screen only after being split into
     * one character per line.
     */
    private val majorString: String by lazy { view.context.getString(R.string.major_control) }
    private val retailString: String by lazy { view.context.getString(R.string.retail_control) }
    private val investorMajorColor: Int by lazy {
        ContextCompat.getColor(
            view.context,
            R.color.color_ff9023
        )
    }
    private val investorRetailColor: Int by lazy {
        ContextCompat.getColor(
            view.context,
            R.color.color_a3a3a3
        )
    }

    /**
     * Each call repeats every findViewById; the base binding runs before any child is filled.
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
            setUpAndDownPrice(
                view.findViewById(R.id.up_and_down_price_textView),
                this
            )

            //漲跌幅
            setUpAndDownPricePercentage(
                view.findViewById(R.id.up_and_down_percentage_textView),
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
        // Colored by upAndDownPrice, matching the change view rather than the percentage view.
        textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
    }

    private fun setUpAndDownPricePercentage(
        textView: TextView,
        item: RealtimeInventoryAdapter.Item
    ) {
        // The percent sign is appended even when the percentage is null, so the view then shows
        // the orDefault value followed by %.
        val value = item.upAndDownPercentage?.toNumberFormat(count = 2).orDefault()
        textView.text = "$value%"
        // Unlike the price and change views, this color follows the percentage's own value.
        textView.setTextColor(item.upAndDownPercentage.getRelativeNumberColor())
    }

    private fun setUpAndDownPrice(
        textView: TextView,
        item: RealtimeInventoryAdapter.Item
    ) {
        val value = item.upAndDownPrice
        // setCompoundDrawables draws with the drawable's current bounds, so the icon appears only
        // if getUpAndDownDrawable returns it with bounds set; a null result leaves the left side
        // empty.
        textView.setCompoundDrawables(value.getUpAndDownDrawable(), null, null, null)
        textView.text = value?.toFormatStockPrice().orDefault()
        textView.setTextColor(value.getRelativeNumberColor())
    }

    /**
     * Looked up on each read; null when the layout lacks this id.
     */
    override val flashView: View?
        get() = view.findViewById(R.id.flash_view)

    private fun setCandlesTick(view: CandlestickView, item: RealtimeInventoryAdapter.Item) {
        // Missing prices become NaN instead of a real-looking 0, and the deal price serves as the
        // close.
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
                    // Joining the characters with line breaks stacks the label vertically: a
                    // two-character string "AB" becomes "A" over "B". No icon is set in this
                    // layout.
                    textView.text = majorString.toCharArray().joinToString(separator = "\n")
                    textView.setTextColor(investorMajorColor)
                }
                InvestorStatus.Retail -> {
                    textView.text = retailString.toCharArray().joinToString(separator = "\n")
                    textView.setTextColor(investorRetailColor)
                }
                InvestorStatus.Neutral -> {
                    // Uses four spaces instead of an empty string, unlike the grid holder; Neutral
                    // and any other status get the same blank text and the retail color.
                    textView.text = "    "
                    textView.setTextColor(investorRetailColor)
                }
                else -> {
                    textView.text = "    "
                    textView.setTextColor(investorRetailColor)
                }
            }
        }
    }

}
