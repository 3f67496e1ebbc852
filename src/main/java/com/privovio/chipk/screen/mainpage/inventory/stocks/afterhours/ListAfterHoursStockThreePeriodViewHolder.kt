/*
 * Fills one list row for an after-hours stock in the three-period list layout. It shows the name,
 * id, price, price change and percentage, all colored and signed by the quote change, plus three
 * main-force icons for the one-, five- and twenty-day periods. The generic bind override casts the
 * item and hands it to the private bind, which writes straight into the row's synthetic view
 * references. Icon resources come from a drawable mapper held by the activity-scoped
 * InventorySharedViewModel, so every row of that activity uses the same mapper.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStockViewHolder
import kotlinx.android.synthetic.main.item_list_three_period_afterhours_stock_custom_group.view.*
import module.StockUtils
import module.chipk.CommonMethod

class ListAfterHoursStockThreePeriodViewHolder(
    viewGroup: ViewGroup
) : InventoryStockViewHolder(viewGroup.inflate(R.layout.item_list_three_period_afterhours_stock_custom_group)) {
    /**
     * The changed flag is ignored, so every call rebinds all fields. The cast throws
     * ClassCastException for any other InventoryStock subtype, so the adapter must use this holder
     * only for AfterHoursStock items.
     */
    override fun bind(inventoryStock: InventoryStock, changed: Boolean) {
        bind(inventoryStock as AfterHoursStock)
    }

    private fun bind(afterHoursStock: AfterHoursStock) {
        itemView.apply {
            stock_name_list_textView.text = afterHoursStock.stockName
            stock_key_list_textView.text = afterHoursStock.stockId
            now_price_list_textView.text = StockUtils.formatPrice(afterHoursStock.nowPrice)
            price_changed_list_textView.text =
                StockUtils.formatPriceChanged(
                    afterHoursStock.nowPrice,
                    afterHoursStock.priceChanged
                )
            price_changed_percentage_list_textView.text =
                StockUtils.formatQuoteChanged(afterHoursStock.quoteChanged)
            // One color derived from the quote change is applied to the price and both change
            // texts, so the three always agree.
            val priceChangedResourceId =
                CommonMethod.getQuoteChangeColor(afterHoursStock.quoteChanged)
            now_price_list_textView.setTextColor(priceChangedResourceId)
            price_changed_list_textView.setTextColor(priceChangedResourceId)
            price_changed_percentage_list_textView.setTextColor(priceChangedResourceId)
            // Only the start slot gets the sign drawable; the zeros leave the other three
            // compound-drawable slots empty.
            val signDrawable =
                StockUtils.getCustomGroupPriceChangedSignDrawableResource(afterHoursStock.quoteChanged)
            price_changed_list_textView.setCompoundDrawablesWithIntrinsicBounds(
                signDrawable, 0, 0, 0
            )

            // This assumes the row's context is a FragmentActivity. Scoping the provider to the
            // activity returns the same view model instance for each row.
            val inventorySharedViewModel: InventorySharedViewModel = ViewModelProvider(
                context as FragmentActivity
            ).get(InventorySharedViewModel::class.java)

            val mainForceDrawable = inventorySharedViewModel.mainForceDrawable
            // All three icons pass THREE_PERIOD and LIST, so the mapper picks drawables for this
            // layout; only the main-force value differs between them.
            one_day_main_force_imageView.setImageResource(
                mainForceDrawable.getResource(
                    mainForce = afterHoursStock.oneDayMainForce,
                    period = MainForcePeriod.THREE_PERIOD,
                    layoutState = InventoryDisplayMode.LIST
                )
            )
            five_day_main_force_imageView.setImageResource(
                mainForceDrawable.getResource(
                    mainForce = afterHoursStock.fiveDayMainForce,
                    period = MainForcePeriod.THREE_PERIOD,
                    layoutState = InventoryDisplayMode.LIST
                )
            )
            twenty_day_main_force_imageView.setImageResource(
                mainForceDrawable.getResource(
                    mainForce = afterHoursStock.twentyDayMainForce,
                    period = MainForcePeriod.THREE_PERIOD,
                    layoutState = InventoryDisplayMode.LIST
                )
            )
        }

    }
}
