/*
 * Fills one row of the list layout for an after-hours stock with a single main-force period. The
 * as-cast bind feeds the private bind, which writes the name, id and price block and colours them.
 * It then puts the sign icon inside the price-change text and shows the one-day main force as
 * text. An icon for that force is chosen through the activity-scoped InventorySharedViewModel.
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

class ListAfterHoursStockOnePeriodViewHolder(viewGroup: ViewGroup) : InventoryStockViewHolder(viewGroup.inflate(R.layout.item_list_one_period_afterhours_stock_custom_group)) {

    /**
     * Items passed here must be AfterHoursStock; any other InventoryStock subtype makes the
     * as-cast throw ClassCastException.
     */
    override fun bind(inventoryStock: InventoryStock, changed: Boolean) {
        bind(inventoryStock as AfterHoursStock)
    }

    private fun bind(afterHoursStock: AfterHoursStock) {
        itemView.run {
            findViewById<TextView>(R.id.stock_name_list_textView).apply {
                text = afterHoursStock.stockName
            }
            findViewById<TextView>(R.id.stock_key_list_textView).apply {
                text = afterHoursStock.stockId
            }
            findViewById<TextView>(R.id.now_price_list_textView).apply {
                text = StockUtils.formatPrice(afterHoursStock.nowPrice)
            }
            findViewById<TextView>(R.id.price_changed_list_textView).apply {
                text = StockUtils.formatPriceChanged(
                    afterHoursStock.nowPrice,
                    afterHoursStock.priceChanged
                )
            }
            findViewById<TextView>(R.id.price_changed_percentage_list_textView).apply {
                val closePriceChangedPercentage =
                    StockUtils.formatQuoteChanged(afterHoursStock.quoteChanged)
                text = closePriceChangedPercentage
            }
            // get and set color
            val quoteChangeColor =
                CommonMethod.getQuoteChangeColor(afterHoursStock.quoteChanged)
            // The colour is computed once from quoteChanged and applied to all three price views,
            // so they always agree.
            findViewById<TextView>(R.id.now_price_list_textView).setTextColor(quoteChangeColor)
            findViewById<TextView>(R.id.price_changed_list_textView).setTextColor(quoteChangeColor)
            findViewById<TextView>(R.id.price_changed_percentage_list_textView).setTextColor(quoteChangeColor)

            // get and set icon
            StockUtils.getCustomGroupPriceChangedSignDrawableResource(afterHoursStock.quoteChanged)
                .run {
                    // The sign icon becomes the left compound drawable of the price-change text
                    // instead of a separate ImageView; 0 for top, right and bottom leaves those
                    // sides without a drawable.
                    findViewById<TextView>(R.id.price_changed_list_textView)
                        .setCompoundDrawablesWithIntrinsicBounds(this, 0, 0, 0)
                }

            // Both the text and the colour come from oneDayMainForce, so the label matches the
            // icon set below.
            findViewById<TextView>(R.id.main_force_list_textView).apply {
                text = afterHoursStock.oneDayMainForce.text
            }
            findViewById<TextView>(R.id.main_force_list_textView).apply {
                setTextColor(afterHoursStock.oneDayMainForce.color)
            }

            // ViewModelProvider keyed on the activity returns the same InventorySharedViewModel
            // instance to every holder in that activity; the item view's context must be a
            // FragmentActivity or this cast throws.
            val sharedViewModel = (context as FragmentActivity).run {
                ViewModelProvider(this).get(InventorySharedViewModel::class.java)
            }
            val mainForceDrawable = sharedViewModel.mainForceDrawable
            // getResource receives ONE_PERIOD and LIST, matching the layout this holder inflates,
            // along with the same oneDayMainForce used for the text above.
            findViewById<ImageView>(R.id.one_day_main_force_imageView).apply {
                setImageResource(
                    mainForceDrawable.getResource(
                        mainForce          = afterHoursStock.oneDayMainForce,
                        period    = MainForcePeriod.ONE_PERIOD,
                        layoutState = InventoryDisplayMode.LIST
                    )
                )
            }
        }
    }
}
