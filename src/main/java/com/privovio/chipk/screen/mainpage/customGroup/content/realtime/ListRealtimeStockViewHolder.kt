/*
 * Fills one list row from a RealtimeStock through the same path as the grid holder: bind casts and
 * delegates, and a private bind writes every child view of the recycled itemView. The row differs
 * in layout. The percentage gets its own text view, formatted by StockUtils.formatQuoteChanged.
 * The sign icon sits as a compound drawable on the change text. The limit highlight is skipped
 * when the price is 0.0. The investor status is written as stacked single characters with no icon.
 * The CustomGroupSetting argument is not used.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.realtime

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStock
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStockViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import kotlinx.android.synthetic.main.item_list_realtime_stock_custom_group.view.*
import module.FlashUtils
import module.StockUtils
import module.chipk.CommonMethod
import module.displayRealtimeChart

class ListRealtimeStockViewHolder(
    viewGroup: ViewGroup
) : CustomGroupStockViewHolder(
    viewGroup.inflate(
        R.layout.item_list_realtime_stock_custom_group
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
        customGroupStock: CustomGroupStock,
        setting: CustomGroupSetting,
        changed: Boolean
    ) {
        // Throws ClassCastException if given any CustomGroupStock other than a RealtimeStock.
        bind(customGroupStock as RealtimeStock, changed)
    }

    private fun bind(
        realtimeStock: RealtimeStock,
        changed: Boolean
    ) = itemView.run {
        //股名
        stock_name_list_textView.text = realtimeStock.stockName
        stock_key_list_textView.text = realtimeStock.stockId
        //股價
        now_price_list_textView.text =
            StockUtils.formatPrice(realtimeStock.nowPrice)
        //股價變動
        price_changed_list_textView.text =
            StockUtils.formatPriceChanged(realtimeStock.nowPrice, realtimeStock.priceChanged)
        // The percentage is formatted on its own here, not appended to the change text as in the
        // grid cell.
        price_changed_percentage_list_textView.text =
            StockUtils.formatQuoteChanged(realtimeStock.quoteChanged)
        val color = CommonMethod.getQuoteChangeColor(realtimeStock.quoteChanged)
        now_price_list_textView.setTextColor(color)
        price_changed_list_textView.setTextColor(color)
        price_changed_percentage_list_textView.setTextColor(color)
        val drawable =
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(realtimeStock.quoteChanged)
        // Puts the sign icon at the left of the change text and sets the other three sides to 0,
        // so no other compound drawable remains.
        price_changed_list_textView.setCompoundDrawablesWithIntrinsicBounds(
            drawable, 0, 0, 0
        )
        // A price of exactly 0.0 never gets the inverted limit style, even if isPriceEqual would
        // match it against a limit.
        if (realtimeStock.nowPrice != 0.0 && (StockUtils.isPriceEqual(
                realtimeStock.nowPrice,
                realtimeStock.limitUp
            ) || StockUtils.isPriceEqual(realtimeStock.nowPrice, realtimeStock.limitDown))
        ) {
            now_price_list_textView.setTextColor(Color.WHITE)
            now_price_list_textView.setBackgroundColor(color)
        } else {
            // Clears a highlight left by an earlier stock on this recycled row.
            now_price_list_textView.setBackgroundColor(Color.TRANSPARENT)
        }
        //蠟燭線圖
        candlestick_list_candlestickView.drawPrice(
            realtimeStock.highestPrice,
            realtimeStock.lowestPrice,
            realtimeStock.openPrice,
            realtimeStock.nowPrice
        )
        // The chart is keyed by stock id and the tick time, so a new tick for the same stock gives
        // a different request.
        realtime_chart_imageView.displayRealtimeChart(
            realtimeStock.stockId,
            realtimeStock.tickTimeInSeconds
        )
        setListInvestorStatus(investor_status_textView, realtimeStock.investorStatus)
        //filing flash
        if (changed) {
            FlashUtils.animateViewAlpha(flash_view)
        } else {
            FlashUtils.cancelAlphaAnimation(flash_view)
        }
    }

    /**
     * The text size is reset on every bind. Each label puts a line break after every character, so
     * the text stacks vertically, one character per line.
     */
    private fun setListInvestorStatus(investorStatusTextView: TextView, investorStatus: Int) {
        investorStatusTextView.textSize = 10f
        when (investorStatus) {
            RealtimeStock.NO_TRADE -> {
                investorStatusTextView.apply {
                    text = "-"
                    setTextColor(Color.parseColor("#a3a3a3"))
                }
            }
            RealtimeStock.RETAIL_INVESTOR_CONTROLLING -> {
                investorStatusTextView.apply {
                    text = "散\n戶\n控"
                    setTextColor(Color.parseColor("#a3a3a3"))
                }
            }
            RealtimeStock.MAJOR_INVESTOR_CONTROLLING -> {
                investorStatusTextView.apply {
                    text = "大\n戶\n控"
                    setTextColor(Color.parseColor("#ff9023"))
                }
            }
            RealtimeStock.EVENLY_CONTROLLING -> {
                investorStatusTextView.apply {
                    // A single U+3000 ideographic space is used instead of empty text, so the view
                    // still holds one full-width blank character.
                    text = "\u3000"
                    setTextColor(Color.parseColor("#a3a3a3"))
                }
            }
        }
    }
}
