package com.privovio.chipk.screen.mainpage.inventory.stocks.realtime

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStockViewHolder
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.item_grid_realtime_stock_custom_group.view.*
import module.FlashUtils
import module.StockUtils
import module.chipk.CommonMethod
import module.displayRealtimeChart

/**
 * The grid cell of a held stock on the real-time inventory page.
 */
class GridRealtimeStockViewHolder(
    viewGroup: ViewGroup
) : InventoryStockViewHolder(
    viewGroup.inflate(
        R.layout.item_grid_realtime_stock_custom_group
    )
) {
    /**
     * 1.名稱
     * 2.代號
     * 3.股價
     * 4.股價變動
     * 5.蠟燭線圖
     * 6.即時走勢圖
     * 7.大戶控盤
     */
    override fun bind(
        inventoryStock: InventoryStock,
        priceChanged: Boolean
    ) {
        // Only RealtimeStock items may reach this holder. Any other InventoryStock subtype makes
        // this cast throw ClassCastException.
        bind(inventoryStock as RealtimeStock, priceChanged)
    }

    private fun bind(
        realtimeStock: RealtimeStock,
        changed: Boolean
    ) = itemView.run {
        //股名
        stock_name_realtime_stock_textView.text = realtimeStock.stockName
        stock_id_textView.text = realtimeStock.stockId
        //股價
        now_price_realtime_stock_textView.text =
            StockUtils.formatPrice(realtimeStock.nowPrice)
        //股價變動
        val df = DecimalFormat("0.00'%'")
        // quoteChanged is already a percent; the quoted '%' in the pattern adds a literal sign and
        // does not multiply by 100. For example, 1.234 becomes "1.23%". A NaN quote shows "-", and
        // the "\n" puts the percent below the price change.
        price_changed_realtime_stock_textView.text =
            StockUtils.formatPriceChanged(realtimeStock.nowPrice, realtimeStock.priceChanged).plus("\n")
                .plus(if (realtimeStock.quoteChanged.isNaN()) "-" else df.format(realtimeStock.quoteChanged))
        // One colour derived from quoteChanged is shared by the price, the change text and the
        // limit-price background, so all three always agree.
        val color = CommonMethod.getQuoteChangeColor(realtimeStock.quoteChanged)
        now_price_realtime_stock_textView.setTextColor(color)
        price_changed_realtime_stock_textView.setTextColor(color)
        val drawable =
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(realtimeStock.quoteChanged)
        quote_changed_realtime_stock_imageView.setImageResource(drawable)
        // At limit up or limit down, the colour moves from the text to the background. Both
        // branches set the background, so a recycled view never keeps a highlight from an earlier
        // row.
        if (StockUtils.isPriceEqual(
                realtimeStock.nowPrice,
                realtimeStock.limitUp
            ) || StockUtils.isPriceEqual(realtimeStock.nowPrice, realtimeStock.limitDown)
        ) {
            // This overrides the text colour set above, so it must come after that call.
            now_price_realtime_stock_textView.setTextColor(Color.WHITE)
            now_price_realtime_stock_textView.setBackgroundColor(color)
        } else {
            now_price_realtime_stock_textView.setBackgroundColor(Color.TRANSPARENT)
        }
        //蠟燭線圖
        candlestick_realtime_stock_candlestickView.drawPrice(
            realtimeStock.highestPrice,
            realtimeStock.lowestPrice,
            realtimeStock.openPrice,
            realtimeStock.nowPrice
        )
        //即時走勢圖
        realtime_chart_imageView.displayRealtimeChart(
            realtimeStock.stockId,
            realtimeStock.tickTimeInSeconds
        )
        //大戶控盤
        setGridInvestorStatus(investor_status_textView, realtimeStock.investorStatus)
        // A running flash is cancelled when nothing changed, so a reused holder does not carry
        // over an animation from another row.
        if (changed) {
            FlashUtils.animateViewAlpha(flash_view)
        } else {
            FlashUtils.cancelAlphaAnimation(flash_view)
        }
    }

    private fun setGridInvestorStatus(
        investorStatusTextView: TextView,
        investorStatus: Int
    ) {
        // There is no else branch. A status outside the four constants leaves the text, colour and
        // icon from the last bind.
        when (investorStatus) {
            RealtimeStock.NO_TRADE -> {
                investorStatusTextView.apply {
                    text = "-"
                    setTextColor(Color.parseColor("#a3a3a3"))
                    // The start icon is cleared here because a recycled view may still show one
                    // from a controlling state.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            RealtimeStock.RETAIL_INVESTOR_CONTROLLING -> {
                investorStatusTextView.apply {
                    text = "散戶控盤"
                    setTextColor(Color.parseColor("#a3a3a3"))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.light_gray,
                        0,
                        0,
                        0
                    )
                }
            }
            RealtimeStock.MAJOR_INVESTOR_CONTROLLING -> {
                investorStatusTextView.apply {
                    text = "大戶控盤"
                    setTextColor(Color.parseColor("#ff9023"))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.light_orange,
                        0,
                        0,
                        0
                    )
                }
            }
            RealtimeStock.EVENLY_CONTROLLING -> {
                investorStatusTextView.apply {
                    // The even state shows no label and no icon, unlike NO_TRADE, which shows "-".
                    text = ""
                    setTextColor(Color.parseColor("#a3a3a3"))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }
}
