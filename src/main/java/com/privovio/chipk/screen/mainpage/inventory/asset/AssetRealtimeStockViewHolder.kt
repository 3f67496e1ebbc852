/*
 * Binds one real-time inventory stock row: the name and id, the profit and profit rate, the
 * closing price with its change, and a trade-type label. Text colors come from
 * CommonMethod.getQuoteChangeColor. The profit rate sets the color of the ratio and profit views,
 * and the quote change sets the color of the three price views. When the closing price equals the
 * limit-up or limit-down price, the price shows white text on that color. The row flashes when its
 * data has changed.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import kotlinx.android.synthetic.main.item_asset.view.*

import module.FlashUtils
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.StockUtils
import module.chipk.CommonMethod

/**
 * 即時庫存
 *
 */
class AssetRealtimeStockViewHolder (viewGroup: ViewGroup) : AssetStockViewHolder(viewGroup.inflate(R.layout.item_asset)) {

    /**
     * Row holders are reused, so each styling step that one branch sets is undone by the other
     * branch. This covers the price background and the flash animation.
     */
    override fun bind(assetStock: AssetStock, changed: Boolean) {
        itemView.stock_name_textView.text = assetStock.stockName
        itemView.stock_id_textView.text = assetStock.stockId
        itemView.ratio_textView.text = StockUtils.formatQuoteChanged(assetStock.profitRate)
        itemView.profit_textView.text = "${INTEGER_FORMATTER_THOUSAND_GROUPING.format(assetStock.profit)}元"
        itemView.stock_price_textView.text = StockUtils.formatPrice(assetStock.closingPrice)
        itemView.up_and_down_value_textView.text = StockUtils.formatPriceChanged(assetStock.closingPrice, assetStock.priceChanged)
        itemView.up_and_down_percentage_textView.text = StockUtils.formatQuoteChanged(assetStock.quoteChanged)
        //change color
        CommonMethod.getQuoteChangeColor(assetStock.profitRate).let {
            itemView.ratio_textView.setTextColor(it)
            itemView.profit_textView.setTextColor(it)
        }
        CommonMethod.getQuoteChangeColor(assetStock.quoteChanged).let {
            itemView.stock_price_textView.setTextColor(it)
            itemView.up_and_down_value_textView.setTextColor(it)
            itemView.up_and_down_percentage_textView.setTextColor(it)
        }
        // drawLeft
        val drawableLeftResource = StockUtils.getCustomGroupPriceChangedSignDrawableResource(assetStock.quoteChanged)
        itemView.up_and_down_value_textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeftResource, 0, 0, 0)

        // 判断收盘价是否漲停板价格或跌停板价格,跟这个的背景是反白的
        if (StockUtils.isPriceEqual(assetStock.closingPrice, assetStock.limitUp) || StockUtils.isPriceEqual(assetStock.closingPrice, assetStock.limitDown)) {
            itemView.stock_price_textView.setTextColor(Color.WHITE)
            itemView.stock_price_textView.setBackgroundColor(CommonMethod.getQuoteChangeColor(assetStock.quoteChanged))
        } else {
            itemView.stock_price_textView.setBackgroundColor(Color.TRANSPARENT)
        }
        //kind
        itemView.kind_textView.setListInvestorStatus(assetStock.tradeType)
        // When changed is true, the alpha flash plays on flash_view. Otherwise any flash still
        // running from an earlier bind is cancelled.
        if (changed) {
            //flash View
            FlashUtils.animateViewAlpha(itemView.flash_view)
        } else {
            FlashUtils.cancelAlphaAnimation(itemView.flash_view)
        }
    }
    /**
     * Writes a label split over two lines at text size 10. The three known TradeType tags each map
     * to a fixed label, null maps to an "unknown" label, and any other code is shown as its plain
     * number.
     */
    private fun TextView.setListInvestorStatus(investorStatus: Int?) {
        this.textSize = 10f
        when (investorStatus) {

            TradeType.NOW.tag -> this.text = "現\n股"

            TradeType.LOAN.tag -> this.text = "融\n資"

            TradeType.STOCK.tag -> this.text="融\n券"


            null -> this.text = "未\n知"

            else -> this.text = "${investorStatus}"

        }
        // Every trade type gets the same text color.
        this.setTextColor(Color.parseColor("#ff9023"))
    }

}
