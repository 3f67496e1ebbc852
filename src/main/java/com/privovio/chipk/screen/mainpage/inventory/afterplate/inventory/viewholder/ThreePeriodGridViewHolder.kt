/*
 * Fills one grid cell of the after-plate inventory with three main force legends, for one, five
 * and twenty days, plus the closing price and its change. bindTo sets the name and id, sets the
 * three legend images, then calls setPrice and setPriceChange. This variant has no main force text
 * view and no Word check, so the images are set whatever the legend setting is. The price and the
 * change text both take their color from upAndDownPrice.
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

class ThreePeriodGridViewHolder(
    view: View,
    itemClickListener: ItemClickListener<AfterPlateInventoryAdapter.Item>?
) : BaseViewHolder<AfterPlateInventoryAdapter.Item>(view, itemClickListener) {
    override fun bindTo(item: AfterPlateInventoryAdapter.Item) {
        super.bindTo(item)
        itemView.findViewById<TextView>(R.id.stock_name_textView).text = item.name
        itemView.findViewById<TextView>(R.id.stock_id_textView).text = item.id
        // All three periods share the item's single mainForceSetting, so they always use the same
        // legend style. The grid uses the big-size drawables.
        itemView.findViewById<ImageView>(R.id.one_day_main_force_imageView)
            .setImageResource(
                getBigSizeLegendDrawable(item.oneDayMainForce, item.mainForceSetting)
            )
        itemView.findViewById<ImageView>(R.id.five_day_main_force_imageView)
            .setImageResource(
                getBigSizeLegendDrawable(item.fiveDayMainForce, item.mainForceSetting)
            )
        itemView.findViewById<ImageView>(R.id.twenty_day_main_force_imageView)
            .setImageResource(
                getBigSizeLegendDrawable(item.twentyDayMainForce, item.mainForceSetting)
            )
        val priceTextView: TextView = itemView.findViewById(R.id.price_textView)
        setPrice(priceTextView, item)
        val priceChangeTextView: TextView = itemView.findViewById(R.id.price_changed_textView)
        setPriceChange(priceChangeTextView, item)
    }

    private fun setPriceChange(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val upAndDownPrice = item.upAndDownPrice
        val upAndDownPercentage = item.upAndDownPercentage
        // Null values become the orDefault text through the safe calls, and the two halves go on
        // separate lines. For example, formatter results "1.50" and "2.34" give 1.50 above
        // (2.34%).
        val pair =
            "${upAndDownPrice?.toFormatStockPrice().orDefault()}\n(${
                upAndDownPercentage?.toNumberFormat(count = 2).orDefault()
            }%)"
        textView.text = pair
        // The color and drawable extensions are called on the nullable price without a safe call,
        // so they also handle the null case.
        textView.setTextColor(upAndDownPrice.getRelativeNumberColor())
        // setCompoundDrawables relies on the drawable's existing bounds, so the returned drawable
        // must have bounds set to show. Only the left slot is filled.
        textView.setCompoundDrawables(upAndDownPrice.getUpAndDownDrawable(), null, null, null)
    }

    private fun setPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val closePrice = item.closePrice
        textView.text = closePrice?.toFormatStockPrice().orDefault()
        // The close price takes the color of upAndDownPrice, so it matches the change text below
        // it.
        textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
    }
}
