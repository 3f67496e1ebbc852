/*
 * Binds one after-hours stock into a grid cell that shows only the one-day main force. The base
 * bind casts the row to AfterhoursStock and passes it to the private bind. That method fills in
 * the name and id, the main-force text and battery image, the close price, the price change and
 * the percentage change. It then colours them all from the percentage change and marks limit-price
 * hits.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.afterhours

import android.graphics.Color
import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStock
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStockViewHolder
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupSetting
import com.privovio.chipk.screen.mainpage.customGroup.setting.LayoutState
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import kotlinx.android.synthetic.main.item_grid_one_period_afterhours_stock_custom_group.view.*
import module.StockUtils
import module.chipk.CommonMethod

/**
 * Hands the one-period grid layout, inflated through viewGroup.inflate, to the base view holder.
 */
class GridAfterhoursStockOnePeriodViewHolder(
    viewGroup: ViewGroup
) : CustomGroupStockViewHolder(
    viewGroup.inflate(R.layout.item_grid_one_period_afterhours_stock_custom_group)
) {
    override fun bind(
        customGroupStock: CustomGroupStock,
        setting: CustomGroupSetting,
        changed: Boolean
    ) {
        // The cast throws ClassCastException if this holder is given any other CustomGroupStock
        // subtype, and the changed flag is ignored, so every bind redraws the whole cell.
        bind(customGroupStock as AfterhoursStock, setting)
    }

    private fun bind(afterhoursStock: AfterhoursStock, setting: CustomGroupSetting) {
        itemView.apply {
            // Only the one-day value is shown, as text in that MainForce's colour; the five- and
            // twenty-day values are never read here.
            mainforce_afterhours_stock_textView.apply {
                text = afterhoursStock.oneDayMainForce.text
                setTextColor(afterhoursStock.oneDayMainForce.color)
            }
        }

        // Name and id share one view, so name ABC with id 1234 shows as "ABC 1234".
        itemView.stock_name_afterhours_stock_textView.text =
            "${afterhoursStock.stockName} ${afterhoursStock.stockId}"

        // Every type other than WORD picks the image for the one-day value with ONE_PERIOD and
        // GRID, whatever period the row itself carries.
        when (val mainForceDrawableType = setting.mainForceDrawableType) {
            // Word style shows no battery image
            MainForceDrawableType.WORD -> itemView.battery_afterhours_stock_imageView.setImageResource(
                0
            )
            else -> itemView.battery_afterhours_stock_imageView.setImageResource(
                mainForceDrawableType.getResource(
                    afterhoursStock.oneDayMainForce,
                    Period.ONE_PERIOD,
                    LayoutState.GRID
                )
            )
        }

        itemView.close_price_afterhours_stock_textView.text =
            StockUtils.formatPrice(afterhoursStock.nowPrice)

        itemView.price_changed_afterhours_stock_textView.text =
            StockUtils.formatPriceChanged(afterhoursStock.nowPrice, afterhoursStock.priceChanged)
        val formatQuoteChanged = StockUtils.formatQuoteChanged(afterhoursStock.quoteChanged)
        // The percentage is wrapped in parentheses here, while the three-period cell shows it
        // bare.
        itemView.quote_changed_afterhours_stock_textView.text = "($formatQuoteChanged)"

        // This single colour, derived from the percentage change, is reused for both change texts
        // and for the close price text or its background.
        val quoteChangeColor = CommonMethod.getQuoteChangeColor(afterhoursStock.quoteChanged)
        itemView.price_changed_afterhours_stock_textView.setTextColor(quoteChangeColor)
        itemView.quote_changed_afterhours_stock_textView.setTextColor(quoteChangeColor)

        // A limit-price hit inverts the close price into white text on the change colour. Both
        // branches set the text and background colours, so a reused holder never keeps the look of
        // an earlier row.
        if (afterhoursStock.hitLimitPrice) {
            itemView.close_price_afterhours_stock_textView.apply {
                setTextColor(Color.WHITE)
                setBackgroundColor(quoteChangeColor)
            }
        } else {
            itemView.close_price_afterhours_stock_textView.apply {
                setTextColor(quoteChangeColor)
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // The sign icon beside the percentage is chosen from quoteChanged alone.
        val customGroupPriceChangedSignDrawableResource =
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(afterhoursStock.quoteChanged)
        itemView.quote_changed_afterhours_stock_imageView.setImageResource(
            customGroupPriceChangedSignDrawableResource
        )

    }
}
