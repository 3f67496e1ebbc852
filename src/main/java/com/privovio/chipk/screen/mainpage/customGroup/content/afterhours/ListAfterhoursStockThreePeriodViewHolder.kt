/*
 * Fills one after-hours stock row in the list layout that shows three main-force periods. The
 * price, change and limit styling follow the one-period holder, using the same color rules. Three
 * images are filled instead of a main-force label, one each for the one-day, five-day and
 * twenty-day values. As in the sibling holder, the public bind casts to AfterhoursStock, and its
 * changed flag is not read.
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
import kotlinx.android.synthetic.main.item_list_three_period_afterhours_stock_custom_group.view.*

import module.StockUtils
import module.chipk.CommonMethod

class ListAfterhoursStockThreePeriodViewHolder(viewGroup: ViewGroup) :
    CustomGroupStockViewHolder(
        viewGroup.inflate(
            R.layout.item_list_three_period_afterhours_stock_custom_group
        )
    ) {
    override fun bind(
        customGroupStock: CustomGroupStock,
        setting: CustomGroupSetting,
        changed: Boolean
    ) {
        // Passing a stock that is not an AfterhoursStock fails here with ClassCastException.
        bind(customGroupStock as AfterhoursStock, setting)
    }

    private fun bind(
        afterhoursStock: AfterhoursStock,
        setting: CustomGroupSetting
    ) {
        with(itemView) {
            stock_name_list_textView.text = afterhoursStock.stockName
            stock_key_list_textView.text = afterhoursStock.stockId
            now_price_list_textView.text =
                StockUtils.formatPrice(afterhoursStock.nowPrice)
            price_changed_list_textView.text = StockUtils.formatPriceChanged(
                afterhoursStock.nowPrice,
                afterhoursStock.priceChanged
            )
            price_changed_percentage_list_textView.text =
                StockUtils.formatQuoteChanged(afterhoursStock.quoteChanged)

            val quoteColor: Int =
                CommonMethod.getQuoteChangeColor(afterhoursStock.quoteChanged)
            // The change text and the percentage share the quote color, and the price uses it too
            // below.
            price_changed_list_textView.setTextColor(quoteColor)
            price_changed_percentage_list_textView.setTextColor(quoteColor)

            // A price at its limit is shown with inverted colors
            if (afterhoursStock.hitLimitPrice) {
                // When the price hits its limit, it is shown as white text on the quote color.
                now_price_list_textView.setTextColor(Color.WHITE)
                now_price_list_textView.setBackgroundColor(quoteColor)
            } else {
                // Resetting the background keeps a reused view from keeping an earlier row's limit
                // style.
                now_price_list_textView.setTextColor(quoteColor)
                now_price_list_textView.setBackgroundColor(Color.TRANSPARENT)
            }

            val priceChangedRes =
                StockUtils.getCustomGroupPriceChangedSignDrawableResource(afterhoursStock.quoteChanged)
            // The sign icon from quoteChanged goes on the start side only; the zeros leave the
            // other sides empty.
            price_changed_list_textView.setCompoundDrawablesWithIntrinsicBounds(
                priceChangedRes,
                0,
                0,
                0
            )

            // Unlike the one-period row, no main-force text is set here.
            val drawableType = setting.mainForceDrawableType
            // All three images pass Period.THREE_PERIOD, which matches this layout, and differ
            // only by the MainForce value given. A new period image would need its own view and a
            // call like these.
            one_day_main_force_imageView.setImageResource(
                drawableType.getResource(
                    afterhoursStock.oneDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.LIST
                )
            )
            five_day_main_force_imageView.setImageResource(
                drawableType.getResource(
                    afterhoursStock.fiveDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.LIST
                )
            )
            twenty_day_main_force_imageView.setImageResource(
                drawableType.getResource(
                    afterhoursStock.twentyDayMainForce,
                    Period.THREE_PERIOD,
                    LayoutState.LIST
                )
            )
        }
    }
}
