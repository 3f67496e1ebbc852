/*
 * Fills a grid cell for an after-hours stock that shows three main-force periods: one, five and
 * twenty days. After the as-cast to AfterHoursStock, the private bind writes the name and id into
 * separate views. It then takes mainForceDrawable from the activity-scoped
 * InventorySharedViewModel and uses it both to pick each period's icon and to style each period's
 * label. The price block follows, with price, change and percentage sharing one colour derived
 * from quoteChanged and a sign icon chosen from that same value.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStockViewHolder
import module.StockUtils
import module.chipk.CommonMethod

class GridAfterHoursStockThreePeriodViewHolder(viewGroup: ViewGroup) : InventoryStockViewHolder(viewGroup.inflate(R.layout.item_grid_three_period_afterhours_stock_custom_group)) {

    /**
     * Items passed here must be AfterHoursStock; any other InventoryStock subtype makes the
     * as-cast throw ClassCastException.
     */
    override fun bind(inventoryStock: InventoryStock, changed: Boolean) {
        bind(inventoryStock as AfterHoursStock)
    }

    private fun bind(afterHoursStock: AfterHoursStock) {
        itemView.run {
            findViewById<TextView>(R.id.stock_name_afterhours_stock_textView).text =
                afterHoursStock.stockName
            findViewById<TextView>(R.id.stock_id_textView).text = afterHoursStock.stockId

            // ViewModelProvider keyed on the activity returns the same InventorySharedViewModel
            // instance to every holder in that activity; the item view's context must be a
            // FragmentActivity or this cast throws.
            val sharedViewModel = (context as FragmentActivity).run {
                ViewModelProvider(this).get(InventorySharedViewModel::class.java)
            }
            val mainForceDrawable = sharedViewModel.mainForceDrawable
            // All three icons pass THREE_PERIOD and GRID, so only the mainForce argument differs
            // between them; each icon depends on its own period's value and on the shared drawable
            // setting.
            findViewById<ImageView>(R.id.one_day_main_force_imageView).apply {
                setImageResource(
                    mainForceDrawable.getResource(
                        mainForce          = afterHoursStock.oneDayMainForce,
                        period    = MainForcePeriod.THREE_PERIOD,
                        layoutState = InventoryDisplayMode.GRID
                    )
                )
            }
            findViewById<ImageView>(R.id.five_day_main_force_imageView).apply {
                setImageResource(
                    mainForceDrawable.getResource(
                        mainForce          = afterHoursStock.fiveDayMainForce,
                        period    = MainForcePeriod.THREE_PERIOD,
                        layoutState = InventoryDisplayMode.GRID
                    )
                )
            }
            findViewById<ImageView>(R.id.twenty_day_main_force_imageView).apply {
                setImageResource(
                    mainForceDrawable.getResource(
                        mainForce          = afterHoursStock.twentyDayMainForce,
                        period    = MainForcePeriod.THREE_PERIOD,
                        layoutState = InventoryDisplayMode.GRID
                    )
                )
            }

            // setGridTextStyle receives the label view and the matching period's main force: the
            // one-day label is styled from oneDayMainForce, the five-day label from
            // fiveDayMainForce and the twenty-day label from twentyDayMainForce. Keep each label
            // paired with its own field and with the icon above it.
            findViewById<TextView>(R.id.one_day_textView).run {
                mainForceDrawable.setGridTextStyle(afterHoursStock.oneDayMainForce, this)
            }
            findViewById<TextView>(R.id.five_day_textView).run {
                mainForceDrawable.setGridTextStyle(afterHoursStock.fiveDayMainForce, this)
            }
            findViewById<TextView>(R.id.twenty_day_textView).run {
                mainForceDrawable.setGridTextStyle(afterHoursStock.twentyDayMainForce, this)
            }

            findViewById<TextView>(R.id.close_price_afterhours_stock_textView).apply {
                text = StockUtils.formatPrice(afterHoursStock.nowPrice)
            }
            findViewById<TextView>(R.id.price_changed_afterhours_stock_textView).apply {
                text = StockUtils.formatPriceChanged(
                    afterHoursStock.nowPrice,
                    afterHoursStock.priceChanged
                )
            }
            // Unlike the one-period grid cell, this layout shows the formatted percentage without
            // parentheses.
            findViewById<TextView>(R.id.quote_changed_afterhours_stock_textView).apply {
                val closePriceChangedPercentage =
                    StockUtils.formatQuoteChanged(afterHoursStock.quoteChanged)
                text = closePriceChangedPercentage
            }

            // get and set color
            val quoteChangeColor =
                CommonMethod.getQuoteChangeColor(afterHoursStock.quoteChanged)
            // One colour derived from quoteChanged goes to all three price views so their sign
            // colour always agrees.
            findViewById<TextView>(R.id.close_price_afterhours_stock_textView).apply {
                setTextColor(quoteChangeColor)
            }
            findViewById<TextView>(R.id.price_changed_afterhours_stock_textView).apply {
                setTextColor(quoteChangeColor)
            }
            findViewById<TextView>(R.id.quote_changed_afterhours_stock_textView).apply {
                setTextColor(quoteChangeColor)
            }

            // get and set icon
            val customGroupPriceChangedSignDrawableResource =
                StockUtils.getCustomGroupPriceChangedSignDrawableResource(
                    afterHoursStock.quoteChanged
                )
            // The sign icon is picked from the same quoteChanged value as the colour, so arrow and
            // colour stay consistent.
            findViewById<ImageView>(R.id.quote_changed_afterhours_stock_imageView).apply {
                setImageResource(customGroupPriceChangedSignDrawableResource)
            }
        }
    }
}
