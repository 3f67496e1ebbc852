/*
 * Shows a list of stocks that each carry up to four moving averages, marking every average with an
 * up, down or placeholder label based on the close price. The list is submitted through
 * ListAdapter, which diffs old and new Items with DIFF_CALLBACK. Each row is bound by
 * ItemViewHolder, which reports taps through onItemClick.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor

class AverageScanAdapter : ListAdapter<AverageScanAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Set by the owner of the adapter and called from each row's click listener with the tapped
     * position and item; while it is null, taps do nothing.
     */
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType always returns this layout id, so the else branch is reached only if
        // that method changes.
        return when (viewType) {
            R.layout.order_item_inventory_after_plate_average_scan -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_item_inventory_after_plate_average_scan, parent, false)
                ItemViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("未知類型")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is ItemViewHolder) {
            holder.bindTo(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly.
        return R.layout.order_item_inventory_after_plate_average_scan
    }

    /**
     * Declared inner so the click listener can reach the adapter's onItemClick and getItem.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val kind_textView = view.findViewById<TextView>(R.id.kind_textView)
        private val stock_name_textView = view.findViewById<TextView>(R.id.stock_name_textView)
        private val stock_id_textView = view.findViewById<TextView>(R.id.stock_id_textView)
        private val ma1_textView = view.findViewById<TextView>(R.id.ma1_textView)
        private val ma2_textView = view.findViewById<TextView>(R.id.ma2_textView)
        private val ma3_textView = view.findViewById<TextView>(R.id.ma3_textView)
        private val ma4_textView = view.findViewById<TextView>(R.id.ma4_textView)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or the list is
                // still being laid out; calling getItem then would index out of range.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        fun bindTo(item: Item) {
            // Show the kind vertically, one character per line
            kind_textView.text = item.kind.toCharArray().joinToString("\n")
            stock_name_textView.text = item.name
            stock_id_textView.text = item.id

            setMaTextView(ma1_textView, item.ma1, item.closePrice)
            setMaTextView(ma2_textView, item.ma2, item.closePrice)
            setMaTextView(ma3_textView, item.ma3, item.closePrice)
            setMaTextView(ma4_textView, item.ma4, item.closePrice)
        }

        private fun setMaTextView(textView: TextView, ma: Double?, closePrice: Double?) {
            // When either value is missing, no comparison is possible, so the row shows the
            // placeholder in a fixed colour.
            if (ma == null || closePrice == null) {
                textView.text = "一"
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_ffffff))
                return
            }

            // Example: a close of 10.5 against an MA of 10.0 gives 0.5, which shows the up string;
            // 9.8 against 10.0 gives -0.2, which shows down.
            val result = closePrice - ma
            textView.text = when {
                result == 0.0 -> {
                    "一"
                }

                result > 0 -> {
                    textView.context.getString(R.string.up)
                }

                result < 0 -> {
                    textView.context.getString(R.string.down)
                }

                else -> {
                    "一"
                }
            }
            // The colour comes from the same difference as the label, so a label and its colour
            // always agree.
            textView.setTextColor((closePrice - ma).getRelativeNumberColor())
        }
    }

    data class Item(
        val kind: String,
        val id: String,
        val name: String,
        val ma1: Double? = null,
        val ma2: Double? = null,
        val ma3: Double? = null,
        val ma4: Double? = null,
        val closePrice: Double? = null
    )

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // A row is identified by kind and id together, so one stock id listed under two
                // kinds is treated as two separate rows.
                return oldItem.kind == newItem.kind && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Data class equality compares every field, so a change to any MA or to the close
                // price rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
