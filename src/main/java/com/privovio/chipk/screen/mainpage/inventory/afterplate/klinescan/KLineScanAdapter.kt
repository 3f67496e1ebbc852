/*
 * Shows K-line scan results in a RecyclerView list: each row has a kind label, stock name and id,
 * close price, a streak of up or down days, and a chart image loaded with Glide. ListAdapter diffs
 * submitted lists with DIFF_CALLBACK, and rows bind through ItemViewHolder.bindTo. The chart's
 * cache signature is built from the GMT+8 date and whether the current time is before 14:05.
 * Because of this, a cached chart is reused within one part of the day and fetched again once the
 * next part starts.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.model.IntegerVersionSignature

import java.util.Calendar
import java.util.TimeZone

import kotlin.collections.joinToString

class KLineScanAdapter(
    private val glide: RequestManager
) : ListAdapter<KLineScanAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Called with the adapter position and its Item when a row is tapped; rows ignore taps while
     * this is null.
     */
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the layout id returned by getItemViewType is handled; any other view type throws.
        return when (viewType) {
            R.layout.order_item_inventory_after_plate_k_line_scan -> {
                ItemViewHolder(parent.inflate(R.layout.order_item_inventory_after_plate_k_line_scan))
            }
            else -> throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ItemViewHolder -> holder.bindTo(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so rows share one type.
        return R.layout.order_item_inventory_after_plate_k_line_scan
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val kind_textView = view.findViewById<TextView>(R.id.kind_textView)
        val stock_name_textView = view.findViewById<TextView>(R.id.stock_name_textView)
        val stock_id_textView = view.findViewById<TextView>(R.id.stock_id_textView)
        val price_textView = view.findViewById<TextView>(R.id.price_textView)
        val quantity_day_textView = view.findViewById<TextView>(R.id.quantity_day_textView)
        val k_bar_imageView = view.findViewById<ImageView>(R.id.k_bar_imageView)

        init {
            itemView.setOnClickListener {

                val position = adapterPosition
                // A row being removed or not yet laid out has no position, and getItem would fail
                // on it.
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        /**
         * 今日 14:05 (GMT+8)，用來決定圖片快取版本
         */
        private val targetTime: Calendar get() = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
            set(Calendar.HOUR_OF_DAY, 14)
            set(Calendar.MINUTE, 5)
        }

        fun bindTo(item: Item) {
            // Puts one character of the kind on each line to stack the label vertically, so "AB"
            // becomes "A\nB".
            kind_textView.text = item.kind.toCharArray().joinToString("\n")
            stock_name_textView.text = item.name
            stock_id_textView.text = item.id

            // Formats the price to two decimals; a null price falls back to orDefault's text.
            price_textView.text = item.closePrice?.toNumberFormat(count = 2).orDefault()
            // Colours the price by the sign of upAndDownPrice rather than by the close price
            // itself.
            price_textView.setTextColor(item.upAndDownPrice.getRelativeNumberColor())

            setQuantity(item)

            glide.load(itemView.context.getString(R.string.k_line_scan_chart_url, item.id))
                .signature(IntegerVersionSignature(getImageCacheVersion(targetTime)))
                .into(k_bar_imageView)
        }

        private fun setQuantity(item: Item) {
            val text = item.quantityDay?.let {
                // A negative count uses the continue_down text with its minus sign dropped, so -3
                // appears as 3; zero or above uses continue_up.
                if (it < 0) {
                    itemView.context.getString(R.string.continue_down, it.toNumberFormat(negativePrefix = ""))
                } else {
                    itemView.context.getString(R.string.continue_up, it.toNumberFormat(positivePrefix = ""))
                }
            }
            quantity_day_textView.text = text.orDefault()
            // The colour follows the sign of quantityDay, and a null count still goes through
            // getRelativeNumberColor.
            quantity_day_textView.setTextColor(item.quantityDay.getRelativeNumberColor())
        }

        private fun getImageCacheVersion(targetTime: Calendar): Int {
            val today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))

            // Calendar.MONTH is zero-based, so March adds 200 and the result is YEAR*10000 + month
            // index*100.
            val dateNum = (today.get(Calendar.YEAR) * 10000) + (today.get(Calendar.MONTH) * 100)

            // 過了目標時間後改用不同的版本號，讓圖片快取失效
            return if (today.before(targetTime)) {
                // Before the target time the version ends in the day of the month (1..31). From
                // the target time on it ends in the day of the month plus 50 (51..81), so the number
                // differs and Glide fetches the chart again.
                dateNum + today.get(Calendar.DAY_OF_MONTH)
            } else {
                // The added 50 keeps this version apart from the morning one, because a day of the
                // month never exceeds 31.
                dateNum + today.get(Calendar.DAY_OF_MONTH) + 50
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    // Rows are matched by kind plus id, so the same stock id under two kinds
                    // counts as two different rows.
                    return oldItem.kind == newItem.kind && oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    // Data class equality compares all six fields, so any change in price, streak
                    // or name rebinds the row.
                    return oldItem == newItem
                }
            }
    }

    data class Item(
        val kind: String,
        val id: String,
        val name: String,
        val upAndDownPrice: Double? = null,
        val closePrice: Double? = null,
        val quantityDay: Int? = null
    )

}
