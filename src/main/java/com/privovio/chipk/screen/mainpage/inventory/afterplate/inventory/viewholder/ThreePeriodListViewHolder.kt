/*
 * Fills one list row of the after-plate inventory with one-, five- and twenty-day main force
 * legends, the closing price, and the absolute and percentage change in separate views. bindTo
 * sets the name and id, then the three legend images, then calls setPrice, setUpAndDownPrice and
 * setUpAndDownPricePercentage. Each helper reads only the item and writes only its own view. The
 * price and the absolute change are colored from upAndDownPrice, and the percentage from its own
 * value.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.getUpAndDownDrawable
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryAdapter
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.BaseViewHolder
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener

class ThreePeriodListViewHolder(
    view: View,
    itemClickListener: ItemClickListener<AfterPlateInventoryAdapter.Item>?
) : BaseViewHolder<AfterPlateInventoryAdapter.Item>(view, itemClickListener) {
    override fun bindTo(item: AfterPlateInventoryAdapter.Item) {
        super.bindTo(item)
        itemView.findViewById<TextView>(R.id.stock_name_textView).text = item.name
        itemView.findViewById<TextView>(R.id.stock_id_textView).text = item.id
        // The list row uses the small-size drawables, and all three periods share the item's one
        // mainForceSetting. There is no Word check, so an image is always set.
        itemView.findViewById<ImageView>(R.id.one_day_main_force_imageView)
            .setImageResource(
                getSmallSizeLegendDrawable(item.oneDayMainForce, item.mainForceSetting)
            )
        itemView.findViewById<ImageView>(R.id.five_day_main_force_imageView)
            .setImageResource(
                getSmallSizeLegendDrawable(item.fiveDayMainForce, item.mainForceSetting)
            )
        itemView.findViewById<ImageView>(R.id.twenty_day_main_force_imageView)
            .setImageResource(
                getSmallSizeLegendDrawable(item.twentyDayMainForce, item.mainForceSetting)
            )
        val priceTextView: TextView = itemView.findViewById(R.id.price_textView)
        setPrice(priceTextView, item)
        val upAndDownPriceTextView: TextView = itemView.findViewById(R.id.up_and_down_price_textView)
        setUpAndDownPrice(upAndDownPriceTextView, item)
        val upAndDownPercentageTextView: TextView =
            itemView.findViewById(R.id.up_and_down_percentage_textView)
        setUpAndDownPricePercentage(upAndDownPercentageTextView, item)
    }

    private fun setUpAndDownPricePercentage(
        textView: TextView,
        item: AfterPlateInventoryAdapter.Item
    ) {
        val upAndDownPercentage = item.upAndDownPercentage
        // orDefault supplies the text when the percentage is null, and the percent sign is
        // appended in either case. For example, "2.34" becomes 2.34%.
        textView.text = "${upAndDownPercentage?.toNumberFormat(count = 2).orDefault()}%"
        // Colored by the percentage itself, unlike the price and the absolute change.
        textView.setTextColor(upAndDownPercentage.getRelativeNumberColor())
    }

    private fun setUpAndDownPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val upAndDownPrice = item.upAndDownPrice
        // setCompoundDrawables keeps the drawable's current bounds, so the drawable must already
        // have bounds set to appear. Only the left slot is filled.
        textView.setCompoundDrawables(upAndDownPrice.getUpAndDownDrawable(), null, null, null)
        // A null change becomes the orDefault text. The color and drawable extensions are called
        // on the nullable value without a safe call, so they also receive null.
        textView.text = upAndDownPrice?.toFormatStockPrice().orDefault()
        textView.setTextColor(upAndDownPrice.getRelativeNumberColor())
    }

    private fun setPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val closePrice = item.closePrice
        textView.text = closePrice?.toFormatStockPrice().orDefault()
        // The close price uses upAndDownPrice's color, so it matches the absolute change beside
        // it.
        textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
    }
}
