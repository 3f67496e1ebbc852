/*
 * Fills one list row of the after-plate inventory from an AfterPlateInventoryAdapter.Item, showing
 * only the one-day main force. Unlike the grid cell, the row gives the absolute change and the
 * percentage change separate text views, so bindTo calls setMainForce, setPrice, setUpAndDownPrice
 * and setUpAndDownPricePercentage in turn. Each helper reads only the item and writes only its own
 * views. The closing price and the absolute change are both colored from upAndDownPrice, while the
 * percentage is colored from its own value.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.getUpAndDownDrawable
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.extension.visible
import com.privovio.chipk.model.data.inventory.mainforce.Legend
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryAdapter
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.BaseViewHolder
import com.privovio.chipk.screen.mainpage.inventory.common.inventory.ItemClickListener

class OnePeriodListViewHolder(
    view: View,
    itemClickListener: ItemClickListener<AfterPlateInventoryAdapter.Item>?
) : BaseViewHolder<AfterPlateInventoryAdapter.Item>(view, itemClickListener) {
    /**
     * The base bind runs first. Every id looked up here must be present in the row layout, or the
     * lookup yields null and the non-null use throws.
     */
    override fun bindTo(item: AfterPlateInventoryAdapter.Item) {
        super.bindTo(item)
        itemView.findViewById<TextView>(R.id.stock_name_textView).text = item.name
        itemView.findViewById<TextView>(R.id.stock_id_textView).text = item.id
        val oneDayMainForceTextView: TextView = itemView.findViewById(R.id.one_day_main_force_textView)
        val oneDayMainForceImageView: ImageView =
            itemView.findViewById(R.id.one_day_main_force_imageView)
        setMainForce(oneDayMainForceTextView, oneDayMainForceImageView, item)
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
        // A null percentage becomes null through the safe call, and orDefault supplies the text
        // for that case. The percent sign is appended in either case, so a formatter result of
        // "2.34" shows as 2.34%.
        textView.text = "${upAndDownPercentage?.toNumberFormat(count = 2).orDefault()}%"
        // The color comes from upAndDownPercentage, not from upAndDownPrice. The two numbers would
        // only disagree in color if they differed in sign.
        textView.setTextColor(upAndDownPercentage.getRelativeNumberColor())
    }

    private fun setUpAndDownPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val upAndDownPrice = item.upAndDownPrice
        // setCompoundDrawables uses the drawable's current bounds, so the drawable from
        // getUpAndDownDrawable must already have bounds set to be visible. It goes only in the
        // left slot.
        textView.setCompoundDrawables(upAndDownPrice.getUpAndDownDrawable(), null, null, null)
        // A null change shows the orDefault text. The color and drawable extensions above and
        // below are called on the nullable value directly, so they also receive null.
        textView.text = upAndDownPrice?.toFormatStockPrice().orDefault()
        textView.setTextColor(upAndDownPrice.getRelativeNumberColor())
    }

    private fun setPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val closePrice = item.closePrice
        textView.text = closePrice?.toFormatStockPrice().orDefault()
        // The close price is colored by upAndDownPrice, so it matches the absolute change next to
        // it.
        textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())
    }

    private fun setMainForce(
        textView: TextView,
        imageView: ImageView,
        item: AfterPlateInventoryAdapter.Item
    ) {
        val mainForce = item.oneDayMainForce
        val mainForceSetting = item.mainForceSetting
        textView.setText(mainForce.text)
        // mainForce.color is a color resource id, resolved with the view's context.
        textView.setTextColor(ContextCompat.getColor(textView.context, mainForce.color))
        // The Word legend hides the image, leaving only text. Other legends call visible() again,
        // since a rebound holder may have hidden it for a previous item.
        if (mainForceSetting.legend == Legend.Word) {
            imageView.gone()
        } else {
            imageView.visible()
            imageView.setImageResource(getSmallSizeLegendDrawable(mainForce, mainForceSetting))
        }
    }
}
