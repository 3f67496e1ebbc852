/*
 * Fills one grid cell for an after-hours stock that shows a single main-force period. The bind
 * called by the adapter casts the item to AfterHoursStock and hands it to the private bind. That
 * bind writes the name and id, the one-day main-force text and colour, an optional battery icon
 * and the price block. The icon style comes from the activity-scoped InventorySharedViewModel, so
 * every cell reads the same mainForceDrawable setting at bind time.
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
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStockViewHolder
import module.StockUtils
import module.chipk.CommonMethod

class GridAfterHoursStockOnePeriodViewHolder(viewGroup: ViewGroup) : InventoryStockViewHolder(viewGroup.inflate(R.layout.item_grid_one_period_afterhours_stock_custom_group)) {

    /**
     * Items passed here must be AfterHoursStock; any other InventoryStock subtype makes the
     * as-cast throw ClassCastException.
     */
    override fun bind(inventoryStock: InventoryStock, changed: Boolean) {
        bind(inventoryStock as AfterHoursStock)
    }

    private fun bind(afterHoursStock: AfterHoursStock) {
        itemView.run {
            // Name and id share one view with a single space between them, so stockName "Alpha"
            // and stockId "1234" read "Alpha 1234".
            findViewById<TextView>(R.id.stock_name_afterhours_stock_textView).text =
                "${afterHoursStock.stockName} ${afterHoursStock.stockId}"
            findViewById<TextView>(R.id.mainforce_afterhours_stock_textView).apply {
                text = afterHoursStock.oneDayMainForce.text
            }
            findViewById<TextView>(R.id.mainforce_afterhours_stock_textView).apply {
                setTextColor(afterHoursStock.oneDayMainForce.color)
            }

            // ViewModelProvider keyed on the activity returns the same InventorySharedViewModel
            // instance to every holder in that activity; the item view's context must be a
            // FragmentActivity or this cast throws.
            val sharedViewModel = (context as FragmentActivity).run {
                ViewModelProvider(this).get(InventorySharedViewModel::class.java)
            }
            val mainForceDrawable = sharedViewModel.mainForceDrawable
            // In WORD mode the one-day force is shown only as text, so resource 0 clears the
            // battery image; without it, a view bound earlier in another mode would keep its old
            // icon.
            if (mainForceDrawable == MainForceDrawable.WORD) {
                findViewById<ImageView>(R.id.battery_afterhours_stock_imageView).apply {
                    setImageResource(0)
                }
            }else{
                findViewById<ImageView>(R.id.battery_afterhours_stock_imageView).apply {
                    setImageResource(
                        mainForceDrawable.getResource(
                            mainForce          = afterHoursStock.oneDayMainForce,
                            period    = MainForcePeriod.ONE_PERIOD,
                            layoutState = InventoryDisplayMode.GRID
                        )
                    )
                }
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
            // This layout wraps the formatted percentage in parentheses, so a formatted value v
            // appears as (v).
            findViewById<TextView>(R.id.quote_changed_afterhours_stock_textView).apply {
                val closePriceChangedPercentage =
                    StockUtils.formatQuoteChanged(afterHoursStock.quoteChanged)
                text = "($closePriceChangedPercentage)"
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
