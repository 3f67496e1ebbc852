/*
 * Binds one after-hours stock into a grid cell that shows all three main-force periods. The base
 * bind casts the row to AfterhoursStock and hands it to the private bind. That method sets the
 * name and id in separate views, draws an image and styles a label for each of the one-, five- and
 * twenty-day values. It then fills and colours the price fields the same way as the one-period
 * cell. Every view is set on each bind, so a reused holder carries nothing over from an earlier
 * row.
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
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import kotlinx.android.synthetic.main.item_grid_three_period_afterhours_stock_custom_group.view.*
import module.StockUtils
import module.chipk.CommonMethod

/**
 * Hands the three-period grid layout, inflated through viewGroup.inflate, to the base view holder.
 */
class GridAfterhoursStockThreePeriodViewHolder(
    viewGroup: ViewGroup
) : CustomGroupStockViewHolder(
    viewGroup.inflate(R.layout.item_grid_three_period_afterhours_stock_custom_group)
) {
    override fun bind(
        customGroupStock: CustomGroupStock,
        setting: CustomGroupSetting,
        changed: Boolean
    ) {
        // Rows that are not AfterhoursStock make the cast throw ClassCastException; the changed
        // flag is not used.
        bind(customGroupStock as AfterhoursStock, setting)
    }

    private fun bind(afterhoursStock: AfterhoursStock, setting: CustomGroupSetting) {
        itemView.apply {
            stock_name_afterhours_stock_textView.text = afterhoursStock.stockName
            stock_id_textView.text = afterhoursStock.stockId

            // The drawable type is read from the current setting, not from the row's own
            // mainForceDrawableType field, so a changed setting shows on the next bind.
            val mainForceDrawableType = setting.mainForceDrawableType

            // Each period image is requested with THREE_PERIOD and GRID regardless of the row's
            // period. Unlike in the one-period cell, WORD gets no special case here, so
            // getResource alone decides the image for every type.
            one_day_main_force_imageView.setImageResource(
                mainForceDrawableType.getResource(
                    afterhoursStock.oneDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.GRID
                )
            )

            five_day_main_force_imageView.setImageResource(
                mainForceDrawableType.getResource(
                    afterhoursStock.fiveDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.GRID
                )
            )

            twenty_day_main_force_imageView.setImageResource(
                mainForceDrawableType.getResource(
                    afterhoursStock.twentyDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.GRID
                )
            )

            // The drawable type, not this holder, decides how each period label looks for its
            // MainForce, one call per period.
            mainForceDrawableType.setGridTextStyle(
                afterhoursStock.oneDayMainForce,
                one_day_textView
            )

            mainForceDrawableType.setGridTextStyle(
                afterhoursStock.fiveDayMainForce,
                five_day_textView
            )

            mainForceDrawableType.setGridTextStyle(
                afterhoursStock.twentyDayMainForce,
                twenty_day_textView
            )

            close_price_afterhours_stock_textView.text =
                StockUtils.formatPrice(afterhoursStock.nowPrice)

            price_changed_afterhours_stock_textView.text =
                StockUtils.formatPriceChanged(
                    afterhoursStock.nowPrice,
                    afterhoursStock.priceChanged
                )

            // The percentage is shown without the parentheses that the one-period cell adds.
            quote_changed_afterhours_stock_textView.text =
                StockUtils.formatQuoteChanged(afterhoursStock.quoteChanged)

            // This colour drives only the change texts and the close price's text or background;
            // the main-force views are styled separately above.
            val quoteChangeColor = CommonMethod.getQuoteChangeColor(afterhoursStock.quoteChanged)

            price_changed_afterhours_stock_textView.setTextColor(quoteChangeColor)
            quote_changed_afterhours_stock_textView.setTextColor(quoteChangeColor)

            // A limit-price hit gives white text on the change colour. Both branches reset the
            // text and background colours, which a reused holder needs.
            if (afterhoursStock.hitLimitPrice) {
                close_price_afterhours_stock_textView.apply {
                    setTextColor(Color.WHITE)
                    setBackgroundColor(quoteChangeColor)
                }
            } else {
                close_price_afterhours_stock_textView.apply {
                    setTextColor(quoteChangeColor)
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }

            // The sign icon depends only on quoteChanged.
            val customGroupPriceChangedSignDrawableResource =
                StockUtils.getCustomGroupPriceChangedSignDrawableResource(afterhoursStock.quoteChanged)

            quote_changed_afterhours_stock_imageView.setImageResource(
                customGroupPriceChangedSignDrawableResource
            )
        }
    }
}
