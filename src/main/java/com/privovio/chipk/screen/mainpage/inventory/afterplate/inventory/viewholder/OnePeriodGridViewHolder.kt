/*
 * Fills one grid cell of the after-plate inventory from an AfterPlateInventoryAdapter.Item,
 * showing only the one-day main force. bindTo sets the name and id directly. It then passes the
 * views it looks up to setMainForce, setPrice and setPriceChange, in that order. Each helper reads
 * the same item and writes only the views it is given, so the helpers share no state. The closing
 * price and the change text are both colored from upAndDownPrice, so within a cell they always
 * carry the same color.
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

class OnePeriodGridViewHolder(
    view: View,
    itemClickListener: ItemClickListener<AfterPlateInventoryAdapter.Item>?
) : BaseViewHolder<AfterPlateInventoryAdapter.Item>(view, itemClickListener) {
    /**
     * The base bind runs first. Every id looked up here must exist in this holder's layout,
     * because a missing view gives null and the non-null use or assignment then throws.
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
        val priceChangeTextView: TextView = itemView.findViewById(R.id.price_changed_textView)
        setPriceChange(priceChangeTextView, item)
    }

    private fun setPriceChange(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val upAndDownPrice = item.upAndDownPrice
        val upAndDownPercentage = item.upAndDownPercentage
        // A safe call turns a missing price or percentage into null, and orDefault supplies the
        // text for that case, so one half can be blank while the other still shows. For example,
        // if the formatters return "1.50" and "2.34", the cell reads 1.50 on the first line and
        // (2.34%) on the second.
        val pair =
            "${upAndDownPrice?.toFormatStockPrice().orDefault()}\n(${
                upAndDownPercentage?.toNumberFormat(count = 2).orDefault()
            }%)"
        textView.text = pair
        // These extensions are called without a safe call, so they also receive a null
        // upAndDownPrice and must cope with it.
        textView.setTextColor(upAndDownPrice.getRelativeNumberColor())
        // setCompoundDrawables keeps the drawable's existing bounds, so the returned drawable
        // needs its bounds set or nothing is drawn. Only the left slot is used and the other three
        // are cleared.
        textView.setCompoundDrawables(upAndDownPrice.getUpAndDownDrawable(), null, null, null)
    }

    private fun setPrice(textView: TextView, item: AfterPlateInventoryAdapter.Item) {
        val closePrice = item.closePrice
        textView.text = closePrice?.toFormatStockPrice().orDefault()
        // The close price takes its color from upAndDownPrice, not from its own value, so it
        // matches the change text.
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
        // mainForce.color is a color resource id, resolved against the view's context.
        textView.setTextColor(ContextCompat.getColor(textView.context, mainForce.color))
        // With the Word legend the image is hidden, leaving only the colored text. Any other
        // legend calls visible() again, because the same holder can be rebound after an earlier
        // item hid the image.
        if(mainForceSetting.legend == Legend.Word){
            imageView.gone()
        }else{
            imageView.visible()
            imageView.setImageResource(getSmallSizeLegendDrawable(mainForce, mainForceSetting))
        }
    }
}
